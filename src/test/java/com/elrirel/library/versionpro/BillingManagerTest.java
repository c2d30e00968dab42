package com.elrirel.library.versionpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    static final String PRODUCT = "com.player.remove.all.ad";

    /** Records what BillingManager tells its screen. */
    static final class Screen implements BillingManager.OnListener {
        String price;
        boolean pro;
        int errors;

        @Override
        public void onPro() {
            pro = true;
        }

        @Override
        public void onPrice(String price) {
            this.price = price;
        }

        @Override
        public void onError() {
            errors++;
        }
    }

    /** A store that sells the product and completes the purchase, unacknowledged at first. */
    static final class PaidStore implements BillingClient.Store {
        final List<String> acknowledged = new ArrayList<>();

        @Override
        public BillingResult connect() {
            return new BillingResult(BillingClient.BillingResponseCode.OK, "");
        }

        @Override
        public List<Purchase> ownedPurchases() {
            return Collections.emptyList();
        }

        @Override
        public List<ProductDetails> productDetails(List<String> productIds) {
            return productIds.contains(PRODUCT)
                    ? List.of(new ProductDetails(PRODUCT, "$1.99", "offer")) : List.of();
        }

        @Override
        public BillingResult launch(Activity activity, ProductDetails details, PurchasesUpdatedListener listener) {
            try {
                listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                        List.of(new Purchase("{\"purchaseToken\":\"token-1\",\"purchaseState\":0,\"acknowledged\":false}", "")));
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
            return new BillingResult(BillingClient.BillingResponseCode.OK, "");
        }

        @Override
        public BillingResult acknowledge(String purchaseToken) {
            acknowledged.add(purchaseToken);
            return new BillingResult(BillingClient.BillingResponseCode.OK, "");
        }
    }

    @After
    public void unpaid() {
        BillingClient.store = BillingClient.UNAVAILABLE;
    }

    @Test
    public void unpaidBillingNeverCompletesAPurchase() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Screen screen = new Screen();
        BillingManager manager = new BillingManager(activity, PRODUCT, screen);
        shadowOf(Looper.getMainLooper()).idle();
        manager.launcher(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(screen.price);
        assertEquals(1, screen.errors);
        assertFalse(screen.pro);
    }

    @Test
    public void paidStorePurchaseIsAcknowledgedAndMakesPro() {
        PaidStore store = new PaidStore();
        BillingClient.store = store;
        Activity activity = Robolectric.buildActivity(Activity.class).create().get();
        Screen screen = new Screen();
        BillingManager manager = new BillingManager(activity, PRODUCT, screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("$1.99", screen.price);
        assertFalse(screen.pro);
        manager.launcher(activity);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of("token-1"), store.acknowledged);
        assertTrue(screen.pro);
    }

    @Test
    public void proBroadcastReachesTheListenerOnlyWhenPro() {
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> heard = new ArrayList<>();
        new ReviewPro.Builder(home, PRODUCT, heard::add).build().launcher();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PRODUCT, ((ReviewPro.Builder) started.getParcelableExtra(ReviewPro.DATA)).getProductId());

        app.sendBroadcast(new Intent(ReviewPro.ACTION).setPackage(app.getPackageName()).putExtra(ReviewPro.IS_PRO, true));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), heard);

        new ReviewPro.Builder(home, PRODUCT, heard::add).build().launcher();
        app.sendBroadcast(new Intent(ReviewPro.ACTION).setPackage(app.getPackageName()).putExtra(ReviewPro.IS_PRO, false));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), heard);
    }
}
