// Stand-in for a Google Mobile Ads internal proto message.
package com.google.android.gms.internal.ads;

public class ek {
    public void H(si statistics) {
    }
}
