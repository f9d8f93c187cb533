// Stand-in for the Google Play Billing purchases query: it answers the purchases a test added, on the main thread.
package com.android.billingclient.api;

import java.util.List;
import java.util.concurrent.Callable;

public class q_2 implements Callable<Object> {
    private final b_2 client;
    private final l_2 listener;
    private final String productType;

    public q_2(b_2 client, l_2 listener, String productType) {
        this.client = client;
        this.listener = listener;
        this.productType = productType;
    }

    @Override
    public Object call() {
        final List<Purchase> found = b_2.purchases(productType);
        client.handler.post(() -> listener.b(client.p(), found));
        return null;
    }
}
