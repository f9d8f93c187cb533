// Stand-in for a Google Play Billing params holder whose flag the app also uses for "may collect the ads id".
package com.android.billingclient.api;

public class d_2 {
    public boolean a;
}
