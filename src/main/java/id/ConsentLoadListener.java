/*
 * Listens for a successful UMP consent-information update and then starts a ConsentRefresher with
 * the same activity, state and manager.
 */
package id;

import android.app.Activity;

import com.google.android.ump.ConsentInformation;

/**
 * Ends a UMP consent round once the consent information is up to date.
 */
public final class ConsentLoadListener implements ConsentInformation.OnConsentInfoUpdateSuccessListener {
    /**
     * The three references are kept only to pass them on unchanged.
     */
    public final Activity activity;
    public final ConsentState consentState;
    public final ConsentManager consentManager;

    public ConsentLoadListener(Activity activity, ConsentState consentState, ConsentManager consentManager) {
        this.activity = activity;
        this.consentState = consentState;
        this.consentManager = consentManager;
    }

    @Override
    public void onConsentInfoUpdateSuccess() {
        // A new refresher is built on every success callback, so repeated updates each trigger
        // refreshAds.
        new ConsentRefresher(activity, consentState, consentManager).refreshAds();
    }
}
