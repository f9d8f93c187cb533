// Stand-in for a Google Mobile Ads internal signals task.
package com.google.android.gms.internal.ads;

import java.util.ArrayList;

public class lu0 implements Runnable {
    public lu0(Object owner, boolean flag, ArrayList formats, mi networkInfo, ri networkType) {
    }

    @Override
    public void run() {
    }
}
