/*
 * Closes out a consent request. It clears the waiting, form and in-progress flags so that ads and
 * later consent requests can proceed, then reads the stored consent again. When GDPR applied to
 * the earlier state and the new state differs, it drops a loading interstitial and reloads the
 * banner. In every case it passes the config from buildAdsConfig to analytics.
 */
package id;

import android.app.Activity;

import com.huawei.hms.ads.banner.BannerView;

import app.analytics.AnalyticsReporter;

import ads.AdManager;

public final class ConsentRefresher {
    public final ConsentManager consentManager;
    public final ConsentState consentState;
    public final Activity activity;

    public ConsentRefresher(Activity activity, ConsentState consentState, ConsentManager consentManager) {
        this.consentManager = consentManager;
        this.consentState = consentState;
        this.activity = activity;
    }

    public final void refreshAds() {
        AdManager.getInstance().waitingForConsent = false;
        this.consentManager.formShown = false;
        ConsentManager.inProgress.set(false);
        ConsentState newConsentState = ConsentManager.readConsentState(this.activity);
        // The comparison is against the state given to the constructor and uses
        // ConsentState.equals, so a change in any level or message counts.
        if (this.consentState.gdprApplies && !newConsentState.equals(this.consentState)) {
            AdManager ad = AdManager.getInstance();
            if (ad.loading) {
                ad.interstitial = null;
                ad.loading = false;
            }
            BannerView banner = ad.banner;
            if (banner != null) {
                banner.loadAd(ad.paramBuilder.build());
            }
        }
        AnalyticsReporter.getInstance(this.activity).applyConsent(this.activity, ConsentManager.buildAdsConfig(this.activity));
    }
}
