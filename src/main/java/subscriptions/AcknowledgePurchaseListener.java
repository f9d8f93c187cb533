/*
 * Handles the billing library's answer to a purchase acknowledgement: on success it records the
 * subscription as active in the app settings and raises the manager's processing flag.
 */
package subscriptions;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.g_2;

import app.ui.controls.ThemedActivity;

import settings.AppSettings;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * An acknowledged purchase makes the user premium; processing then asks for the "Eres Premium" notice.
 */
public final class AcknowledgePurchaseListener implements AcknowledgePurchaseResponseListener {

    public final SubscriptionBillingManager manager;
    public final Purchase purchase;
    public final ThemedActivity activity;
    public final int kind;

    public AcknowledgePurchaseListener(SubscriptionBillingManager manager, Purchase purchase, ThemedActivity activity, int kind) {
        this.manager = manager;
        this.purchase = purchase;
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onAcknowledgePurchaseResponse(g_2 billingResult) {
        // Only a result whose a field is zero counts; any other value leaves the settings and the
        // flag as they were.
        if (billingResult.a == 0) {
            // The setting is saved before the flag is raised, in that order, so the flag is never
            // up while the subscription is still unrecorded.
            AppSettings.getInstance().setSubscriptionActive(activity, true);
            ((AtomicBoolean) manager.processing).set(true);
        }
    }
}
