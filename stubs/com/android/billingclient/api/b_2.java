// Stand-in for the Google Play Billing client: it answers unpaid. A small catalogue answers product queries, no
// purchase flow ever completes, and purchase queries return only what a test itself added with addPurchase.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import billing.ProductDetailsQuery;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import results.ProductQueryResult;

public class b_2 {
    private static final String TAG = "BillingStandIn";
    private static final List<Purchase> purchases = new ArrayList<>();

    public final l_2 listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean y;

    public b_2(Object pendingPurchases, Context context, l_2 listener, a_2 builder) {
        this.listener = listener;
    }

    public b_2(Object pendingPurchases, Context context, a_2 builder) {
        this(pendingPurchases, context, null, builder);
    }

    /**
     * The only way a purchase appears: a test's own call.
     */
    public static void addPurchase(Purchase purchase) {
        purchases.add(purchase);
    }

    public static void clearPurchases() {
        purchases.clear();
    }

    static List<Purchase> purchases(String productType) {
        return "subs".equals(productType) ? new ArrayList<>(purchases) : new ArrayList<>();
    }

    /**
     * The catalogue: the app's subscription with its monthly and annual plans, priced in euros.
     */
    static k_2 catalogue(String productId, String productType) {
        if (!"subs".equals(productType) || !"sus_miradio_es".equals(productId)) {
            return null;
        }
        final k_2 product = new k_2(productId, productType);
        product.h.add(new j_2("sus-miradio-es-mensual", "sus-miradio-es-mensual:oferta", new i(2_990_000L, "EUR")));
        product.h.add(new j_2("sus-miradio-es-anual", "sus-miradio-es-anual:oferta", new i(29_990_000L, "EUR")));
        return product;
    }

    public boolean z() {
        return y;
    }

    public void e(BillingClientStateListener stateListener) {
        y = true;
        Log.i(TAG, "startConnection");
        // The library binds to the Play service and can report a failure or a disconnect; here
        // setup always finishes with code 0, posted to the main looper.
        handler.post(() -> stateListener.onBillingSetupFinished(new g_2(0, "")));
    }

    public void b() {
        y = false;
        Log.i(TAG, "endConnection");
    }

    public void d(ProductDetailsQuery query, ProductDetailsResponseListener responseListener) {
        final List<k_2> found = new ArrayList<>();
        for (Object product : query.products) {
            final ProductDetailsQuery.Product wanted = (ProductDetailsQuery.Product) product;
            final k_2 details = catalogue(wanted.productId, wanted.productType);
            if (details != null) {
                found.add(details);
            }
        }
        Log.i(TAG, "queryProductDetails -> " + found.size() + " products");
        handler.post(() -> responseListener.showPrices(new ProductQueryResult(new g_2(0, ""), found)));
    }

    public g_2 c(Activity activity, e_2 params) {
        if (!y) {
            return new g_2(-1, "Service disconnected");
        }
        Log.i(TAG, "launchBillingFlow: no purchase completes here");
        if (listener != null) {
            // No purchase screen opens, unlike the library: the purchases listener always gets
            // USER_CANCELED (1) with an empty list, while the call itself returns OK.
            handler.post(() -> listener.b(new g_2(1, "User canceled"), new ArrayList<>()));
        }
        return new g_2(0, "");
    }

    public void a(androidx.emoji2.text.s_2 params, AcknowledgePurchaseResponseListener ackListener) {
        boolean known = false;
        for (Purchase purchase : purchases) {
            known |= params.a != null && params.a.equals(purchase.c.optString("purchaseToken"));
        }
        // Unlike the library, which asks Play, only tokens added through addPurchase are
        // acknowledged; any other token gives ITEM_NOT_OWNED (8).
        final g_2 result = known ? new g_2(0, "") : new g_2(8, "Item not owned");
        handler.post(() -> ackListener.onAcknowledgePurchaseResponse(result));
    }

    /**
     * Runs callable on executor; if it has not finished after timeoutMillis, it is cancelled and onTimeout runs on
     * handler.
     */
    public static Future g(Callable callable, long timeoutMillis, Runnable onTimeout, Handler handler, Executor executor) {
        final FutureTask task = new FutureTask(callable);
        executor.execute(task);
        handler.postDelayed(() -> {
            if (!task.isDone()) {
                task.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return task;
    }

    public Handler m() {
        return handler;
    }

    public Executor f() {
        return Runnable::run;
    }

    public g_2 p() {
        return y ? new g_2(0, "") : new g_2(-1, "Service disconnected");
    }

    public void C(int reason, int operation, g_2 result) {
        Log.w(TAG, "reason " + reason + ", operation " + operation + ": " + result);
    }
}
