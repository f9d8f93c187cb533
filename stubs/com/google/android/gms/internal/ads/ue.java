// Stand-in for a Google Mobile Ads internal logger modifier.
package com.google.android.gms.internal.ads;

public class ue {
    public ue(int kind, Object value) {
    }
}
