// Stand-in for the Google Play Billing alternative client; it behaves like the plain one.
package com.android.billingclient.api;

import android.content.Context;

public class w_2 extends b_2 {
    public w_2(Object pendingPurchases, Context context, l_2 listener, a_2 builder) {
        super(pendingPurchases, context, listener, builder);
    }

    public w_2(Object pendingPurchases, Context context, a_2 builder) {
        super(pendingPurchases, context, builder);
    }
}
