/*
 * Reads the user's subscription state from the billing client and starts new subscription
 * purchases. The shared instance builds its subscription and product IDs from the app flavor, and
 * its billing client must be assigned before any method does work. A subscription query hands its
 * results to a SubscriptionPurchaseListener, which updates the stored subscription flag. Purchases
 * are acknowledged one at a time, and a purchase flow is checked with validateOffer before it is
 * launched. Failures while launching are recorded through AnalyticsReporter and are never thrown
 * to the caller.
 */
package subscriptions;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.emoji2.text.s_2;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.b_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.android.billingclient.api.g_2;
import com.android.billingclient.api.k_2;
import com.android.billingclient.api.q_2;
import com.google.android.gms.internal.ads.mt1;
import com.google.android.gms.internal.play_billing.p_2;
import com.google.android.gms.internal.play_billing.r_2;
import com.google.android.gms.internal.play_billing.v_2;

import app.analytics.AnalyticsReporter;

import app.ui.controls.ThemedActivity;

import config.AppConfig;

import g7.h_2;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import brivorio.miradio.activities.ActivityPrincipal;

import org.json.JSONObject;

import tasks.BillingTask;

import r8.h0_2;
import r8.w_2;

public final class SubscriptionBillingManager {
    public static SubscriptionBillingManager instance;
    public boolean initialized = false;
    /**
     * Stays null after the no-argument constructor, so every public method here returns early or
     * reports an error until something assigns it.
     */
    public Object billingClient;
    public final Object processing;
    public Object subscriptionId;
    public Object pendingCallback;
    public Object monthlyProductId;
    public Object annualProductId;

    public SubscriptionBillingManager(Context context) {
        this.processing = context;
        this.billingClient = mt1.c;
    }

    public SubscriptionBillingManager() {
        this.processing = new AtomicBoolean(false);
        // For a flavor "Radio_FM" this gives "sus_radio_fm", with monthly product
        // "sus-radio-fm-mensual" and annual product "sus-radio-fm-anual"; underscores become
        // hyphens only in the product IDs.
        this.subscriptionId = "sus_" + AppConfig.getFlavor().toLowerCase();
        this.monthlyProductId = "sus-" + AppConfig.getFlavor().toLowerCase().replace("_", "-") + "-mensual";
        this.annualProductId = "sus-" + AppConfig.getFlavor().toLowerCase().replace("_", "-") + "-anual";
    }

    /**
     * Creates the instance lazily with the no-argument constructor, so the flavor-based IDs are
     * fixed on the first call.
     */
    public static SubscriptionBillingManager getInstance() {
        if (instance == null) {
            instance = new SubscriptionBillingManager();
        }
        return instance;
    }

    public void queryActiveSubscriptions(ActivityPrincipal activity) {
        b_2 client = (b_2) this.billingClient;
        // Does nothing unless the client is set and passes the same readiness check that
        // validateOffer reports as an error.
        if (client == null || !(client.y || client.z())) {
            return;
        }

        b_2 billingClient = (b_2) this.billingClient;
        SubscriptionPurchaseListener listener = new SubscriptionPurchaseListener(this, activity);
        // The listener gets the outcome either from the scheduled query or, when scheduling
        // returns null, from the branch below, so the stored flag is updated in both cases.
        if (b_2.g(new q_2(billingClient, listener, "subs"), 30000L, new BillingTask(billingClient, 10, listener), billingClient.m(), billingClient.f()) == null) {
            // The query could not be scheduled: report the error with an empty purchase list
            g_2 billingResult = billingClient.p();
            billingClient.C(25, 9, billingResult);
            p_2 ignored = r_2.b;
            listener.b(billingResult, v_2.e);
        }
    }

    public void acknowledgePurchase(Purchase purchase, ThemedActivity activity) {
        b_2 client = (b_2) this.billingClient;
        if (client == null || !(client.y || client.z())) {
            return;
        }

        JSONObject purchaseJson = purchase.c;
        // The "token" field wins when present; a purchase JSON with only "purchaseToken" uses that
        // value, and one with neither yields an empty string.
        String purchaseToken = purchaseJson.optString("token", purchaseJson.optString("purchaseToken"));

        if (purchaseToken == null) {
            throw new IllegalArgumentException("Purchase token must be set");
        }
        s_2 params = new s_2();
        params.a = purchaseToken;
        ((b_2) this.billingClient).a(params, new AcknowledgePurchaseListener(this, purchase, activity, 0));
    }

    public void initBillingFlow(k_2 productDetails, String offerToken, Activity activity) {
        try {
            // A non-null message means the offer can't be bought; it is recorded with a prefix and
            // the flow is never started.
            String validationError = validateOffer(productDetails, offerToken);
            if (validationError != null) {
                Exception validationException = new Exception("IniciarProcesoCompra: ".concat(validationError));
                AnalyticsReporter.getInstance(activity).recordException(validationException);
                return;
            }

            h_2 builder = new h_2('\0', 13);
            builder.b = productDetails;

            // Lógica para establecer el token de oferta manualmente si es necesario
            if (productDetails.a() != null) {
                String baseOfferToken = productDetails.a().a;
                if (baseOfferToken != null) {
                    builder.c = baseOfferToken;
                }
            }

            // validateOffer has already rejected null and whitespace-only tokens, so this check
            // only fires for an empty token if validation changes.
            if (TextUtils.isEmpty(offerToken)) {
                throw new IllegalArgumentException("offerToken can not be empty");
            }
            // The caller's token replaces any token taken from the product details just above.
            builder.c = offerToken;

            if (((k_2) builder.b) == null) {
                throw new NullPointerException("ProductDetails is required for constructing ProductDetailsParams.");
            }
            h0_2 productDetailsParamsList = w_2.M(new c_2(builder));

            android.support.v4.media.session.r_2 paramsBuilder = new android.support.v4.media.session.r_2(12, false);
            d_2 obfuscatedParams = new d_2();
            obfuscatedParams.a = true;
            paramsBuilder.b = obfuscatedParams;
            paramsBuilder.c = new ArrayList(productDetailsParamsList);

            e_2 flowParams = paramsBuilder.f();

            g_2 billingResult = ((b_2) this.billingClient).c(activity, flowParams);

            // A non-zero result is only recorded, so the caller gets no sign that the flow failed
            // to open.
            if (billingResult.a != 0) {
                Exception launchException = new Exception("LaunchBillingFlow: " + billingResult.c);
                AnalyticsReporter.getInstance(activity).recordException(launchException);
            }

        } catch (NoClassDefFoundError | Exception e) {
            Exception finalException = new Exception("IniciarProcesoCompra: " + e.getMessage());
            AnalyticsReporter.getInstance(activity).recordException(finalException);
        }
    }

    /**
     * Returns null when the purchase may proceed, otherwise a Spanish error message; checks run in
     * order client, offer list, token, so the first failing one is reported.
     */
    public String validateOffer(k_2 productDetails, String offerToken) {
        b_2 client = (b_2) this.billingClient;
        if (client == null || !(client.y || client.z())) {
            return "BillingClient es nulo o no está listo.";
        }

        if (productDetails.h == null || productDetails.h.isEmpty()) {
            return "getSubscriptionOfferDetails() es nulo o vacío.";
        }
        if (offerToken == null || offerToken.trim().isEmpty()) {
            return "tokenOferta es nula o vacía.";
        }
        return null;
    }
}
