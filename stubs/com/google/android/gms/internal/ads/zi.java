// Stand-in for a Google Mobile Ads internal proto message.
package com.google.android.gms.internal.ads;

public class zi {
    public static em1 A() {
        return new em1();
    }

    public void B(int value) {
    }

    public void C(int value) {
    }

    public void z(int value) {
    }
}
