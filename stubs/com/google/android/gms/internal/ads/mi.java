// Stand-in for a Google Mobile Ads internal proto message.
package com.google.android.gms.internal.ads;

public class mi {
    public static em1 z() {
        return new em1();
    }

    public void A(int value) {
    }

    public void B(int value) {
    }
}
