// Stand-in for the Google Play Billing pending purchases params.
package purchases;

public class PendingPurchasesSettings {
    public PendingPurchasesSettings(int kind) {
    }
}
