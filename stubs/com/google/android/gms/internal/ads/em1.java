// Stand-in for a Google Mobile Ads internal proto builder.
package com.google.android.gms.internal.ads;

public class em1 {
    public Object b;

    public void b() {
    }

    public Object d() {
        return b;
    }
}
