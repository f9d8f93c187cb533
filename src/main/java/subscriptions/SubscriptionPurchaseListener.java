/*
 * Receives the results of a subscription query and turns them into the stored subscription flag.
 * If any returned purchase does not have purchaseState 4, the flag is set true. Otherwise it is
 * set false, and a cancellation event is logged if the user was subscribed before. Either way, a
 * package-limited broadcast tells the app the result. restorePurchases instead sends each purchase
 * to the manager to be acknowledged.
 */
package subscriptions;

import android.content.Intent;
import android.os.Bundle;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.l_2;

import app.analytics.AnalyticsReporter;

import config.AppConfig;

import settings.AppSettings;

import java.util.ArrayList;
import java.util.List;

import brivorio.miradio.activities.ActivityPrincipal;

public final class SubscriptionPurchaseListener implements l_2 {

    public final SubscriptionBillingManager manager;
    public final ActivityPrincipal activity;

    public SubscriptionPurchaseListener(SubscriptionBillingManager manager, ActivityPrincipal activity) {
        this.manager = manager;
        this.activity = activity;
    }

    @Override
    public void b(g_2 billingResult, List purchases) {
        // On a failed query the stored flag and the broadcast are left untouched, so an error
        // never clears an active subscription.
        if (billingResult.a != 0) {
            return;
        }
        boolean hasActiveProduct = false;
        for (Purchase purchase : (List<Purchase>) purchases) {
            ArrayList<String> skus = purchase.a();
            // Product IDs of each purchase are read but not used
            for (String sku : skus) {
            }
            // One qualifying purchase is enough; an empty list leaves the flag false and marks the
            // user unsubscribed.
            if (!isPending(purchase)) {
                hasActiveProduct = true;
            }
        }
        if (hasActiveProduct) {
            AppSettings.getInstance().setSubscriptionActive(activity, true);
        } else {
            // The cancellation event fires only on a change from subscribed to not subscribed, not
            // on every empty result.
            if (AppSettings.getInstance().isSubscribed(this.activity)) {
                Bundle bundle = new Bundle();
                bundle.putString("Accion", "Suscripción Cancelada: " + (String) this.manager.subscriptionId);
                AnalyticsReporter.getInstance(this.activity).logEvent(bundle, "Usuario");
            }
            AppSettings.getInstance().setSubscriptionActive(activity, false);
        }
        // Limiting the intent to this app's package means only this app's receivers see the flag
        // and the flavor.
        Intent intent = new Intent("Activity.Comprobar.Suscripcion.Activa").setPackage(this.activity.getPackageName());
        intent.putExtra("Boolean_Extra", hasActiveProduct)
                .putExtra("App_Flavor", AppConfig.getFlavor());
        this.activity.sendBroadcast(intent);
    }

    private static boolean isPending(Purchase purchase) {
        // A purchase with no JSON, or with no purchaseState field (defaults to 1), counts as not
        // pending.
        return purchase.c != null && purchase.c.optInt("purchaseState", 1) == 4;
    }

    public void restorePurchases(g_2 billingResult, List purchases) {
        // Acknowledges every purchase in the list, one call each; a failed result or a null list
        // does nothing.
        if (billingResult.a == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                this.manager.acknowledgePurchase(purchase, activity);
            }
        }
    }
}
