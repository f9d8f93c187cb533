// Stand-in for Google Play Billing product details (c: product id, h: subscription offers).
package com.android.billingclient.api;

import java.util.ArrayList;

public class k_2 {
    public final String c;
    public final String type;
    public final ArrayList<j_2> h = new ArrayList<>();

    public k_2(String productId, String type) {
        this.c = productId;
        this.type = type;
    }

    /**
     * One-time purchase offer; subscriptions have none.
     */
    public OneTimeOffer a() {
        return null;
    }

    public static class OneTimeOffer {
        public String a;
    }
}
