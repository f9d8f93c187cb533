// Stand-in for Google Play Billing product details params.
package com.android.billingclient.api;

import g7.h_2;

public class c_2 {
    public final k_2 productDetails;
    public final String offerToken;

    public c_2(h_2 builder) {
        this.productDetails = (k_2) builder.b;
        this.offerToken = (String) builder.c;
    }
}
