// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package com.google.android.gms.internal.ads;

public class kl {
    public static kl g;

    public Object v() {
        throw new UnsupportedOperationException();
    }
}
