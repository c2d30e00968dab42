/*
 * Wraps a Google Play BillingClient around one one-time (INAPP) product. It connects on
 * construction, and after BillingSetupListener sees a successful setup it queries both owned
 * purchases and the product's details. The cached ProductDetails drive launcher(), which opens the
 * purchase screen. Purchase updates and owned-purchase queries both pass through handlePurchase,
 * which acknowledges new purchases and reports ownership through OnListener.onPro. The isReleased
 * and isBillingFlowLaunching flags are shared between UI calls and billing callbacks, and
 * release() must be called to silence later callbacks and close the connection.
 */
package com.elrirel.library.versionpro;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.android.billingclient.api.QueryPurchasesParams;

import unnamed.BillingBridge;

public class BillingManager implements PurchasesUpdatedListener, AcknowledgePurchaseResponseListener {

    /**
     * Callbacks to the owner. onPro can fire more than once: for each owned purchase found and
     * after each acknowledgement. onError has an empty default, so callers may ignore failures.
     */
    public interface OnListener {

        void onPro();

        void onPrice(String price);

        default void onError() {
        }
    }

    private final BillingClient billingClient;
    private final OnListener onListener;
    /**
     * Set only by release(). Every entry point and handler checks it first, so nothing reaches the
     * listener after teardown. It is volatile so that a write on one thread is seen by callbacks
     * on another.
     */
    private volatile boolean isReleased;
    /**
     * True from just before launchBillingFlow until one of these clears it: a purchase update, a
     * failed launch, a disconnect or release. While true it blocks a second flow from repeated
     * taps.
     */
    private volatile boolean isBillingFlowLaunching;
    /**
     * Details of the product to sell, set by handleDetailsQueried and cleared on failures and
     * disconnects. Null means launcher must query again before it can buy.
     */
    private ProductDetails mProductDetails;
    private final String productId;

    public BillingManager(Context context, String productId, OnListener listener) {
        this.onListener = listener;
        this.productId = productId;
        // The listener is this object, so purchase results arrive in onPurchasesUpdated. Pending
        // one-time purchases are enabled, which is why handlePurchase has to skip PENDING ones.
        billingClient = BillingClient.newBuilder(context)
                .setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
        // The connection is asynchronous, so queries wait until BillingSetupListener sees a
        // successful setup.
        billingClient.startConnection(new BillingSetupListener(this));
    }

    /**
     * Static hooks that forward to private members for code outside the instance. The raw List is
     * passed on unchecked as a List of Purchase.
     */
    public static void deliverPurchases(BillingManager manager, BillingResult bResult, List list) {
        manager.handleProductsQueried(bResult, list);
    }

    public static void deliverDetails(BillingManager manager, BillingResult bResult, QueryProductDetailsResult result) {
        manager.handleDetailsQueried(bResult, result);
    }

    public static boolean isReleased(BillingManager manager) {
        return manager.isReleased;
    }

    public static void resetLaunching(BillingManager manager) {
        manager.isBillingFlowLaunching = false;
    }

    public static void resetProductDetails(BillingManager manager) {
        manager.mProductDetails = null;
    }

    public static void requestDetail(BillingManager manager) {
        manager.queryDetail();
    }

    public static void requestProducts(BillingManager manager) {
        manager.queryProduct();
    }

    /**
     * Asks for purchases the user already owns, so a reinstall reaches onPro without buying again.
     * A BillingBridge built on this manager is the result listener.
     */
    private void queryProduct() {
        if (isReleased) return;
        BillingBridge listener = new BillingBridge(this);
        billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), listener);
    }

    private void queryDetail() {
        if (isReleased) return;
        List<QueryProductDetailsParams.Product> productList = new ArrayList<>();

        String type = BillingClient.ProductType.INAPP;

        // Without a product id no query is made, so this path never fills mProductDetails.
        if (productId == null) {
            return;
        }
        productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(productId).setProductType(type).build());

        BillingBridge listener = new BillingBridge(this);
        billingClient.queryProductDetailsAsync(QueryProductDetailsParams.newBuilder().setProductList(productList).build(), listener);
    }

    /**
     * Opens the purchase screen for the cached product. If the client is not ready or details are
     * missing, it reports onError and starts a fresh detail query so that a later tap can succeed.
     */
    public void launcher(Activity activity) {
        if (isReleased || isBillingFlowLaunching) return;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onListener.onError();
            return;
        }
        if (!billingClient.isReady() || mProductDetails == null) {
            onListener.onError();
            queryDetail();
            return;
        }

        ArrayList<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>();
        BillingFlowParams.ProductDetailsParams.Builder newBuilder = BillingFlowParams.ProductDetailsParams.newBuilder();
        ProductDetails productDetails = mProductDetails;
        newBuilder.setProductDetails(productDetails);
        // The offer token is attached only when the product has a one-time offer that carries one.
        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
            String string = productDetails.getOneTimePurchaseOfferDetails().getOfferToken();
            if (string != null) {
                newBuilder.setOfferToken(string);
            }
        }
        paramsList.add(newBuilder.build());

        // Set before the call so that a tap arriving during the launch is ignored.
        isBillingFlowLaunching = true;

        BillingResult billingResult;

        try {
            billingResult = billingClient.launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(paramsList).build());
        } catch (RuntimeException e) {
            isBillingFlowLaunching = false;
            mProductDetails = null;
            onListener.onError();
            queryDetail();
            return;
        }
        if (billingResult.getResponseCode() != 0) {
            isBillingFlowLaunching = false;
            mProductDetails = null;
            onListener.onError();
            queryDetail();
        }

    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchaseList) {
        // Cleared even on failure or cancellation, so the buy button works again.
        isBillingFlowLaunching = false;
        if (isReleased || result.getResponseCode() != 0 || purchaseList == null) return;
        for (Purchase purchase : purchaseList) {
            handlePurchase(purchase);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(BillingResult result) {
        if (isReleased || result.getResponseCode() != 0) return;
        onListener.onPro();
    }

    /**
     * Pending purchases are ignored until they complete. Already acknowledged ones unlock at once.
     * Others are acknowledged first, and onPro waits for onAcknowledgePurchaseResponse.
     */
    private void handlePurchase(Purchase purchase) {
        if (isReleased || purchase.getPurchaseState() == Purchase.PurchaseState.PENDING)
            return;
        if (purchase.isAcknowledged()) {
            onListener.onPro();
        } else {
            String optString = purchase.getPurchaseToken();
            if (optString != null) {
                billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(optString).build(), this);
            }
        }
    }

    private void handleProductsQueried(BillingResult billingResult,
                                       List<Purchase> purchases) {
        if (isReleased || billingResult.getResponseCode() != 0 || purchases == null) return;
        for (Purchase purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    private void handleDetailsQueried(BillingResult billingResult,
                                      QueryProductDetailsResult productDetailsResult) {
        if (isReleased) return;
        // Any failure or an empty list drops the cached details, so launcher requeries instead of
        // using stale ones.
        if (billingResult.getResponseCode() != 0 || productDetailsResult == null || productDetailsResult.getProductDetailsList().isEmpty()) {
            mProductDetails = null;
            return;
        }

        List<ProductDetails> productDetailsList = productDetailsResult.getProductDetailsList();

        // Each product with a one-time offer replaces the cache and reports its formatted price.
        // If several qualify, the last one is kept and onPrice fires once per product.
        for (ProductDetails pd : productDetailsList) {
            ProductDetails.OneTimePurchaseOfferDetails offer = pd.getOneTimePurchaseOfferDetails();
            if (offer != null) {
                mProductDetails = pd;
                onListener.onPrice(offer.getFormattedPrice());
            }
        }
    }


    /**
     * Marks the manager released first so that callbacks still in flight return early. It then
     * ends the connection only if the client is ready.
     */
    public void release() {
        isReleased = true;
        isBillingFlowLaunching = false;
        BillingClient bc = billingClient;
        if (bc.isReady())
            bc.endConnection();
    }

}
