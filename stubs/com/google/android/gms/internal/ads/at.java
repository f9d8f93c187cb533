// Stand-in for a Google Mobile Ads internal executor.
package com.google.android.gms.internal.ads;

public interface at {
    void d(Runnable runnable);
}
