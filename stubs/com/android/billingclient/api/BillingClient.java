/*
 * Stand-in for Google Play Billing's client, which can't be had here. Only the members the app
 * calls. Every answer comes from the store in BillingClient.store, delivered on the main thread
 * as the real client does. The store here is Play's absence: it answers BILLING_UNAVAILABLE to
 * everything, so nothing is ever owned or bought (unpaid). Only a test puts another store in.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only a few response codes are defined here; the library's BillingResponseCode has more.
 */
public final class BillingClient {

    public interface BillingResponseCode {
        int OK = 0;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
    }

    public interface ProductType {
        String INAPP = "inapp";
    }

    /** Where the client's answers come from. */
    public interface Store {
        BillingResult connect();

        List<Purchase> ownedPurchases();

        List<ProductDetails> productDetails(List<String> productIds);

        /** Starts the purchase screen; a purchase that completes goes to the listener. */
        BillingResult launch(Activity activity, ProductDetails details, PurchasesUpdatedListener listener);

        BillingResult acknowledge(String purchaseToken);
    }

    /** No Play Store: nothing can be connected, queried or bought. */
    public static final Store UNAVAILABLE = new Store() {
        final BillingResult unavailable = new BillingResult(BillingResponseCode.BILLING_UNAVAILABLE,
                "Google Play Billing can't be reached.");

        @Override
        public BillingResult connect() {
            return unavailable;
        }

        @Override
        public List<Purchase> ownedPurchases() {
            return Collections.emptyList();
        }

        @Override
        public List<ProductDetails> productDetails(List<String> productIds) {
            return Collections.emptyList();
        }

        @Override
        public BillingResult launch(Activity activity, ProductDetails details, PurchasesUpdatedListener listener) {
            return unavailable;
        }

        @Override
        public BillingResult acknowledge(String purchaseToken) {
            return unavailable;
        }
    };

    public static volatile Store store = UNAVAILABLE;

    private final PurchasesUpdatedListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        // The context is ignored here, while the library's client uses it to bind to the Play
        // Store service.
        return new Builder();
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases(PendingPurchasesParams params) {
            return this;
        }

        /**
         * Pending purchases are not checked, whereas the library's build throws unless
         * enablePendingPurchases was called.
         */
        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        // The store answers at once on the calling thread, and onBillingServiceDisconnected is
        // never called, unlike the library, whose link to Play can drop.
        BillingResult result = store.connect();
        ready = result.getResponseCode() == BillingResponseCode.OK;
        handler.post(() -> stateListener.onBillingSetupFinished(result));
    }

    public void endConnection() {
        // Only clears the flag; the library also unbinds from the Play service.
        ready = false;
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Not connected.");
        List<Purchase> purchases = ready ? new ArrayList<>(store.ownedPurchases()) : new ArrayList<>();
        handler.post(() -> responseListener.onQueryPurchasesResponse(result, purchases));
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        BillingResult result = ready ? new BillingResult(BillingResponseCode.OK, "")
                : new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Not connected.");
        List<ProductDetails> details = ready ? new ArrayList<>(store.productDetails(params.productIds))
                : new ArrayList<>();
        handler.post(() -> responseListener.onProductDetailsResponse(result, new QueryProductDetailsResult(details)));
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Not connected.");
        }
        return store.launch(activity, params.productDetails, (result, purchases) ->
                handler.post(() -> listener.onPurchasesUpdated(result, purchases)));
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener responseListener) {
        BillingResult result = ready ? store.acknowledge(params.purchaseToken)
                : new BillingResult(BillingResponseCode.SERVICE_UNAVAILABLE, "Not connected.");
        handler.post(() -> responseListener.onAcknowledgePurchaseResponse(result));
    }
}
