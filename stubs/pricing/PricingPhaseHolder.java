// Stand-in for the Google Play Billing pricing phases of an offer.
package pricing;

import java.util.ArrayList;

public class PricingPhaseHolder {
    public final ArrayList phaseList = new ArrayList();
}
