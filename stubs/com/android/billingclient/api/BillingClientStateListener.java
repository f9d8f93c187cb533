// Stand-in for the Google Play Billing connection listener.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(g_2 billingResult);

    void onBillingServiceDisconnected();
}
