// Stand-in for the Google Play Billing product details query params.
package billing;

import java.util.List;

public class ProductDetailsQuery {
    public final List products;

    /**
     * Unlike the Play Billing library, whose builder throws on an empty product list, this stub
     * accepts any list.
     */
    public ProductDetailsQuery(cache.CacheHolder builder) {
        this.products = (List) builder.productList;
    }

    public static class Product {
        public final String productId;
        public final String productType;

        public Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }
    }
}
