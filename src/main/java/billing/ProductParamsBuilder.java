/*
 * Reacts to the billing client's connection state on behalf of SubscriptionBillingManager. On a
 * successful connection it queries active subscriptions for the activity, and on a disconnect it
 * marks the manager as not ready.
 */
package billing;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.g_2;

import brivorio.miradio.activities.ActivityPrincipal;

import subscriptions.SubscriptionBillingManager;

/**
 * Kind 12: billing connection listener. Once connected, the active subscriptions are checked.
 */
public final class ProductParamsBuilder implements BillingClientStateListener {

    public final SubscriptionBillingManager manager;
    public final ActivityPrincipal activity;
    public final int kind;
    /**
     * flag is stored but not read here.
     */
    public boolean flag;

    public ProductParamsBuilder(SubscriptionBillingManager manager, ActivityPrincipal activity, int kind, boolean flag) {
        this.manager = manager;
        this.activity = activity;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void onBillingSetupFinished(g_2 billingResult) {
        // Response code 0 is the billing library's OK. Any other code leaves initialized unchanged
        // and starts no query.
        if (billingResult.a == 0) {
            manager.initialized = true;
            manager.queryActiveSubscriptions(activity);
        }
    }

    @Override
    public void onBillingServiceDisconnected() {
        // Only the flag is cleared. No reconnection is attempted here.
        manager.initialized = false;
    }
}
