/*
 * Acknowledges every returned purchase whose JSON does not already mark it as acknowledged, using
 * the manager's acknowledgePurchase.
 */
package callbacks;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.l_2;

import app.ui.controls.ThemedActivity;

import java.util.List;

import subscriptions.SubscriptionBillingManager;

/**
 * Kind 1: acknowledges the subscriptions that are still waiting for it.
 */
public final class SubscriptionCallback implements l_2 {

    public final SubscriptionBillingManager manager;
    public final int kind;
    public final ThemedActivity activity;

    public SubscriptionCallback(SubscriptionBillingManager manager, int kind, ThemedActivity activity) {
        this.manager = manager;
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void b(g_2 billingResult, List purchases) {
        // A non-zero response code or a null list does nothing.
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                // A missing "acknowledged" key is treated as false, so that purchase is
                // acknowledged.
                if (!purchase.c.optBoolean("acknowledged", false)) {
                    manager.acknowledgePurchase(purchase, activity);
                }
            }
        }
    }
}
