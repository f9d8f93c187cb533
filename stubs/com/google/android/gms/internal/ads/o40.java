// Stand-in for a Google Mobile Ads internal signals result.
package com.google.android.gms.internal.ads;

import android.os.Bundle;

public class o40 {
    public Bundle a;
}
