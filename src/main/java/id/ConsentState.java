/*
 * Holds the three ad-consent levels computed by readConsentState, each with the message of the
 * check that decided it, plus whether GDPR applies.
 */
package id;

import java.util.Objects;

public final class ConsentState {
    public boolean fullConsent;
    public String fullConsentMessage;
    public boolean basicConsent;
    public String basicConsentMessage;
    public boolean personalizedConsent;
    public String personalizedConsentMessage;
    public boolean gdprApplies;

    /**
     * Equal only when all seven fields match, messages included. A changed message alone can
     * therefore make ConsentRefresher reload ads.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == null || obj.getClass() != ConsentState.class) {
            return false;
        }
        ConsentState consentState = (ConsentState) obj;
        return (this.fullConsent == consentState.fullConsent && Objects.equals(this.fullConsentMessage, consentState.fullConsentMessage) && this.basicConsent == consentState.basicConsent && Objects.equals(this.basicConsentMessage, consentState.basicConsentMessage) && this.personalizedConsent == consentState.personalizedConsent && Objects.equals(this.personalizedConsentMessage, consentState.personalizedConsentMessage) && this.gdprApplies == consentState.gdprApplies);
    }
}
