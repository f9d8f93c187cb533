// Stand-in for the Google Play Billing product details listener.
package com.android.billingclient.api;

import results.ProductQueryResult;

public interface ProductDetailsResponseListener {
    void showPrices(ProductQueryResult result);
}
