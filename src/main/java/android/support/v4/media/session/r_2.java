/*
 * Gives one class several jobs. Which fields and methods apply depends on the constructor used.
 * The (int, boolean) form stores b and c for f() or j(), which turn them into billing-library
 * objects. The three-argument form uses kind 0 and listens for the Huawei consent result. It
 * writes the personalization flag into the AdManager's request builder and reloads its banner.
 * Both forms share the kind, b and c fields, and a caller must set b and c before calling f() or
 * j().
 */
package android.support.v4.media.session;

import android.util.Log;

import ads.AdManager;

import billing.ProductDetailsQuery;

import brivorio.miradio.activities.ActivityPrincipal;

import com.android.billingclient.api.e_2;
import com.huawei.hms.ads.banner.BannerView;
import com.huawei.hms.ads.consent.bean.AdProvider;
import com.huawei.hms.ads.consent.constant.ConsentStatus;
import com.huawei.hms.ads.consent.inter.Consent;
import com.huawei.hms.ads.consent.inter.ConsentUpdateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * One class, several roles chosen by kind: 12 builds billing flow params (b: subscription update params,
 * c: product details params), 13 builds a product of a product details query (b: product id, c: product type),
 * and the (AdManager, Consent, ActivityPrincipal) form listens to the Huawei consent update.
 */
public final class r_2 implements ConsentUpdateListener {

    public final int kind;
    public Object b;
    public Object c;
    public AdManager adManager;
    public Consent consent;
    public ActivityPrincipal activity;

    /**
     * The boolean argument is ignored. b and c stay null until the caller assigns them.
     */
    public r_2(int kind, boolean unused) {
        this.kind = kind;
    }

    public r_2(AdManager adManager, Consent consent, ActivityPrincipal activity) {
        this.kind = 0;
        this.adManager = adManager;
        this.consent = consent;
        this.activity = activity;
    }

    public e_2 f() {
        // c must hold an ArrayList, or the cast throws ClassCastException.
        return new e_2(b, (ArrayList) c);
    }

    public ProductDetailsQuery.Product j() {
        // b and c must both be Strings here, or the cast fails.
        return new ProductDetailsQuery.Product((String) b, (String) c);
    }

    /**
     * Personalized ads only with the user's consent, or when no consent is needed and none was given either way.
     */
    @Override
    public void onSuccess(ConsentStatus consentStatus, boolean isNeedConsent, List<AdProvider> adProviders) {
        // Example: with PERSONALIZED, isNeedConsent does not matter. With UNKNOWN and
        // isNeedConsent false, ads are personalized. With UNKNOWN and isNeedConsent true, or with
        // NON_PERSONALIZED, they are not.
        final boolean personalized = consentStatus == ConsentStatus.PERSONALIZED
                || (!isNeedConsent && consentStatus == ConsentStatus.UNKNOWN);
        // 0 requests personalized ads and 1 requests non-personalized ones, so the boolean is
        // inverted here.
        adManager.paramBuilder.setNonPersonalizedAd(personalized ? 0 : 1);
        final BannerView banner = adManager.banner;
        // With no banner yet, the flag is only stored in the builder and applies to whatever
        // request is built from it later.
        if (banner != null) {
            banner.loadAd(adManager.paramBuilder.build());
        }
    }

    @Override
    public void onFail(String errorDescription) {
        Log.w("Consent", "requestConsentUpdate: " + errorDescription);
        // On failure the builder falls back to non-personalized ads. No banner is reloaded here.
        adManager.paramBuilder.setNonPersonalizedAd(1);
    }
}
