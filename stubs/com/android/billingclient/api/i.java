// Stand-in for a Google Play Billing pricing phase (a: price in micros, b: ISO currency code).
package com.android.billingclient.api;

public class i {
    public final long a;
    public final String b;

    public i(long priceMicros, String currencyCode) {
        this.a = priceMicros;
        this.b = currencyCode;
    }
}
