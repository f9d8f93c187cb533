// Stand-in for Google Play Billing flow params (a: subscription update params, b: product details params).
package com.android.billingclient.api;

import java.util.ArrayList;

public class e_2 {
    public final Object a;
    public final ArrayList b;

    public e_2(Object subscriptionUpdate, ArrayList productDetailsParams) {
        this.a = subscriptionUpdate;
        this.b = productDetailsParams;
    }
}
