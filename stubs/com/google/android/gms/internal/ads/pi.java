// Stand-in for a Google Mobile Ads internal proto message.
package com.google.android.gms.internal.ads;

public class pi {
    public static pi O(byte[] data) throws qm1 {
        return new pi();
    }

    public int N() {
        return 0;
    }

    public long M() {
        return 0;
    }
}
