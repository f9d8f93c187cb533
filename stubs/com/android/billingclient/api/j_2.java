// Stand-in for Google Play Billing subscription offer details (a: base plan id, b: offer token, c: pricing phases).
package com.android.billingclient.api;

import pricing.PricingPhaseHolder;

public class j_2 {
    public final String a;
    public final String b;
    public final PricingPhaseHolder c = new PricingPhaseHolder();

    public j_2(String basePlanId, String offerToken, i pricingPhase) {
        this.a = basePlanId;
        this.b = offerToken;
        c.phaseList.add(pricingPhase);
    }
}
