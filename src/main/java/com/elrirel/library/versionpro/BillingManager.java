package com.elrirel.library.versionpro;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

import unnamed.TaskRunnable;
import unnamed.FrozenList;
import unnamed.MediaLibrary;
import unnamed.MessengerHolder;
import unnamed.Event;
import unnamed.DatabaseCallback;
import unnamed.ProductQuery;
import unnamed.AcknowledgeCallback;
import unnamed.SettingsStore;
import unnamed.FrozenListIterator;
import unnamed.AcknowledgeListener;
import unnamed.Logger3;
import unnamed.MediaLibraryScanner;
import unnamed.ClientBuilder;
import unnamed.Logger4;
import unnamed.RegularFrozenList;
import unnamed.ExtendedStoreClient;
import unnamed.StoreClient;
import unnamed.StoreClientImpl;
import unnamed.PurchasesQueryTask;
import unnamed.DetailsParams;
import unnamed.OfferDetails;
import unnamed.PurchaseRecord;
import unnamed.UpdateParams;
import unnamed.FunctionBase2;
import unnamed.ProductInfo;
import unnamed.PurchaseUpdateListener;
import unnamed.BillingBridge;
import unnamed.Purchase;
import unnamed.FailureReason;

public class BillingManager implements PurchaseUpdateListener, AcknowledgeListener {

    public interface OnListener {

        void onPro();

        void onPrice(String price);

        default void onError() {
        }
    }

    private final StoreClient billingClient;
    private final OnListener onListener;
    private volatile boolean isReleased;
    private volatile boolean isBillingFlowLaunching;
    private ProductInfo mProductDetails;
    private final String productId;

    public BillingManager(Context context, String productId, OnListener listener) {
        this.onListener = listener;
        this.productId = productId;
        ClientBuilder builder = new ClientBuilder(context);
        builder.listener = this;
        builder.pendingPurchases = new Event(23);
        // Logger3.fail always throws; the throw only ends the path for the compiler
        if (context == null) {
            Logger3.fail("Please provide a valid Context.");
            throw null;
        }
        if ((BillingManager) builder.listener == null) {
            Logger3.fail("Please provide a valid listener for purchases updates.");
            throw null;
        }
        if ((Event) builder.pendingPurchases == null) {
            Logger3.fail("Pending purchases for one-time products must be supported.");
            throw null;
        }
        BillingManager updateListener = (BillingManager) builder.listener;
        Event pendingPurchases = (Event) builder.pendingPurchases;
        StoreClientImpl client;
        if (updateListener != null) {
            client = builder.isExtended()
                    ? new ExtendedStoreClient(pendingPurchases, context, updateListener, builder)
                    : new StoreClientImpl(pendingPurchases, context, updateListener, builder);
        } else {
            client = builder.isExtended()
                    ? new ExtendedStoreClient(pendingPurchases, context, builder)
                    : new StoreClientImpl(pendingPurchases, context, builder);
        }
        billingClient = client;
        ((StoreClientImpl) billingClient).startConnection(new BillingSetupListener(this));
    }

    public static void deliverPurchases(BillingManager manager, Purchase bResult, List list) {
        manager.handleProductsQueried(bResult, list);
    }

    public static void deliverDetails(BillingManager manager, Purchase bResult, AcknowledgeCallback result) {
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

    private void queryProduct() {
        if (isReleased) return;
        BillingBridge listener = new BillingBridge(this);
        StoreClient clientToUse = billingClient;
        StoreClientImpl client = (StoreClientImpl) clientToUse;
        if (StoreClientImpl.execute(new PurchasesQueryTask(client, listener), 30000L, new TaskRunnable(19, client, listener), client.getHandler(), client.getExecutor()) == null) {
            Purchase fail = client.failureResult();
            client.logFailure(FailureReason.MISSING_RESULT_FROM_EXECUTE_ASYNC,
                    9,
                    fail);
            FrozenListIterator emptyIterator = FrozenList.EMPTY_ITERATOR;
            listener.onPurchasesResponse(fail, RegularFrozenList.EMPTY);
        }
    }

    private void queryDetail() {
        if (isReleased) return;
        List<ProductQuery> productList = new ArrayList<>();

        String type = "inapp";

        DatabaseCallback byId = new DatabaseCallback();
        byId.id = productId;
        byId.type = type;
        if (productId == null) {
            Logger3.fail("Product id must be provided.");
            return;
        }
        productList.add(new ProductQuery(byId));

        SettingsStore params = new SettingsStore(3);

        if (!productList.isEmpty()) {
            HashSet<String> productTypes = new HashSet<>();
            for (ProductQuery product : productList) {
                if (!"play_pass_subs".equals(product.productType)) {
                    productTypes.add(product.productType);
                }
            }
            if (productTypes.size() > 1) {
                Logger3.fail("All products should be of the same product type.");
                return;
            }
            params.productList = FrozenList.copyOf(productList);
            if (params.productList == null) {
                Logger3.fail("Product list must be set to a non empty list.");
                return;
            }
            MessengerHolder callback = new MessengerHolder(params);
            BillingBridge listener = new BillingBridge(this);
            billingClient.queryDetails(callback, listener);

        } else {
            Logger3.fail("Product list cannot be empty.");
        }

    }

    public void launcher(Activity activity) {
        if (isReleased || isBillingFlowLaunching) return;
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            onListener.onError();
            return;
        }
        if (!((StoreClientImpl) billingClient).isReady() || mProductDetails == null) {
            onListener.onError();
            queryDetail();
            return;
        }

        ArrayList productDetailsParamsList = new ArrayList();
        MediaLibrary newBuilder = new MediaLibrary(6, false);
        ProductInfo productDetails = mProductDetails;
        newBuilder.details = productDetails;
        if (productDetails.getOffer() != null) {
            String string = productDetails.getOffer().offerToken;
            if (string != null) {
                newBuilder.token = string;
            }
        }

        if (newBuilder.details == null) {
            Logger4.fail("ProductDetails is required for constructing ProductDetailsParams.");
            return;
        }
        productDetailsParamsList.add(new DetailsParams(newBuilder));
        ArrayList<DetailsParams> paramsList = new ArrayList<>(productDetailsParamsList);
        if (paramsList.isEmpty()) {
            Logger3.fail("Details of the products must be provided.");
            return;
        }

        Iterator<DetailsParams> it = paramsList.iterator();
        while (it.hasNext()) {
            if (it.next() == null) {
                Logger3.fail("ProductDetailsParams cannot be null.");
                return;
            }
        }

        MediaLibraryScanner newBuilder2 = new MediaLibraryScanner();
        newBuilder2.enabled = !paramsList.get(0).productDetails.json.optString("packageName").isEmpty();

        if (TextUtils.isEmpty(null) && TextUtils.isEmpty(null)) {
        } else {
            if (!TextUtils.isEmpty(null)) {
                Logger3.fail("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
                return;
            }
        }
        UpdateParams updateParams = new UpdateParams(0);

        newBuilder2.context = updateParams;
        newBuilder2.tracks = new ArrayList();
        newBuilder2.handler = FrozenList.copyOf(paramsList);

        isBillingFlowLaunching = true;

        Purchase billingResult;

        try {
            billingResult = billingClient.launchFlow(activity, newBuilder2);
        } catch (RuntimeException e) {
            isBillingFlowLaunching = false;
            mProductDetails = null;
            onListener.onError();
            queryDetail();
            return;
        }
        if (billingResult.responseCode != 0) {
            isBillingFlowLaunching = false;
            mProductDetails = null;
            onListener.onError();
            queryDetail();
        }

    }

    @Override
    public void onPurchasesUpdated(Purchase result, List<PurchaseRecord> purchaseList) {
        isBillingFlowLaunching = false;
        if (isReleased || result.responseCode != 0 || purchaseList == null) return;
        for (PurchaseRecord purchase : purchaseList) {
            handlePurchase(purchase);
        }
    }

    @Override
    public void onAcknowledgePurchaseResponse(Purchase result) {
        if (isReleased || result.responseCode != 0) return;
        onListener.onPro();
    }

    private void handlePurchase(PurchaseRecord purchase) {
        if (isReleased || purchase.json.optInt("purchaseState", 1) == 4)
            return;
        if (purchase.json.optBoolean("acknowledged", true)) {
            onListener.onPro();
        } else {
            JSONObject jSONObject = purchase.json;
            String optString = jSONObject.optString("token", jSONObject.optString("purchaseToken"));
            if (optString != null) {
                FunctionBase2 newBuilder = new FunctionBase2(4);
                newBuilder.token = optString;
                billingClient.acknowledge(newBuilder, this);
            } else
                Logger3.fail("Purchase token must be set");
        }
    }

    private void handleProductsQueried(Purchase billingResult,
                                       List<PurchaseRecord> purchases) {
        if (isReleased || billingResult.responseCode != 0 || purchases == null) return;
        for (PurchaseRecord purchase : purchases) {
            handlePurchase(purchase);
        }
    }

    private void handleDetailsQueried(Purchase billingResult,
                                      AcknowledgeCallback productDetailsResult) {
        if (isReleased) return;
        if (billingResult.responseCode != 0 || productDetailsResult == null || productDetailsResult.productDetailsList.isEmpty()) {
            mProductDetails = null;
            return;
        }

        List<ProductInfo> productDetailsList = productDetailsResult.productDetailsList;

        for (ProductInfo pd : productDetailsList) {
            OfferDetails offer = pd.getOffer();
            if (offer != null) {
                mProductDetails = pd;
                onListener.onPrice(offer.formattedPrice);
            }
        }
    }


    public void release() {
        isReleased = true;
        isBillingFlowLaunching = false;
        StoreClient bc = billingClient;
        if (((StoreClientImpl) bc).isReady())
            bc.endConnection();
    }

}
