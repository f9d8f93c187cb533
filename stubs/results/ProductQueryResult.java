// Stand-in for the Google Play Billing product details query result.
package results;

import com.android.billingclient.api.g_2;
import com.android.billingclient.api.k_2;

import java.util.List;

public class ProductQueryResult {
    public final g_2 billingResult;
    public final List<k_2> products;

    public ProductQueryResult(g_2 billingResult, List<k_2> products) {
        this.billingResult = billingResult;
        this.products = products;
    }
}
