// Stand-in for a Google Mobile Ads internal proto message.
package com.google.android.gms.internal.ads;

import java.util.List;

public class si {
    public static em1 z() {
        return new em1();
    }

    public void E(String value) {
    }

    public void F() {
    }

    public void A(List values) {
    }

    public void B(int value) {
    }

    public void C(int value) {
    }

    public void D(long value) {
    }

    public void G(long value) {
    }

    public void H(int value) {
    }
}
