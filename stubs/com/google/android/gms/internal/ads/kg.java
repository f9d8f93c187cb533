// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package com.google.android.gms.internal.ads;

import android.os.IBinder;

public class kg {
    public IBinder b;
    public String c;
}
