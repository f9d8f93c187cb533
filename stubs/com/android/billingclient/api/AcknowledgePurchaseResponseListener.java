// Stand-in for the Google Play Billing acknowledge listener.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(g_2 billingResult);
}
