// Stand-in for the Google Play Billing client builder (a: pending purchases, c: purchases listener, d: flag).
package com.android.billingclient.api;

import android.content.Context;

public class a_2 {
    public Object a;
    public l_2 c;
    public boolean d;

    public a_2(Context context) {
    }

    /**
     * True for the alternative billing client; this build uses the plain one.
     */
    public boolean a() {
        return false;
    }
}
