// Stand-in for a Google Mobile Ads internal type (a role that nothing constructs).
package com.android.billingclient.api;

import java.util.HashMap;

public class o_2 {
    public String a;
    public boolean b;
    public Object c;

    public void i(String event, HashMap params) {
        throw new UnsupportedOperationException();
    }
}
