// Stand-in for the Google Play Billing result (a: response code, c: debug message).
package com.android.billingclient.api;

public class g_2 {
    public final int a;
    public final String c;

    public g_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.c = debugMessage;
    }

    @Override
    public String toString() {
        return a + " " + c;
    }
}
