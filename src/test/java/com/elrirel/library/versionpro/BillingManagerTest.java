/*
 * Runs BillingManager and ReviewPro against the static BillingClient.store. Any test may replace
 * that store, and the @After method puts it back to UNAVAILABLE so no store carries into the next
 * test. Screen records the manager's three callbacks. PaidStore offers the one product, completes
 * a purchase at once and records each acknowledgement. Every purchase follows the same order:
 * build the manager, idle the main looper, call launcher, then idle again. The tests check that no
 * store gives one error and no price, that a paid purchase is acknowledged and makes both the
 * screen and the "app_pro" setting pro, and that ReviewPro's listener hears the broadcast only
 * when is_pro is true.
 */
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

import com.elrirel.musicplayer.activity.HomeActivity;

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

import unnamed.HomeCallbacks;
import unnamed.SettingsStore;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

    /**
     * The one product PaidStore sells; a details query that doesn't contain this id gets an empty
     * list.
     */
    static final String PRODUCT = "com.player.remove.all.ad";

    /** Records what BillingManager tells its screen. */
    public static final class Screen implements BillingManager.OnListener {
        public String price;
        public boolean pro;
        /**
         * Counts onError calls; the unpaid test expects exactly one.
         */
        public int errors;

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
    public static final class PaidStore implements BillingClient.Store {
        /**
         * Tokens handed to acknowledge, in call order. The paid test expects the list to be
         * exactly "token-1", so an acknowledgement sent twice would fail it.
         */
        final List<String> acknowledged = new ArrayList<>();

        @Override
        public BillingResult connect() {
            return new BillingResult(BillingClient.BillingResponseCode.OK, "");
        }

        @Override
        public List<Purchase> ownedPurchases() {
            // Nothing is owned beforehand, so pro can only come from the purchase that launch
            // completes.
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
                // Calls the listener before returning, with OK and one purchase whose JSON has
                // purchaseState 0 and acknowledged false, so the manager sees a bought but not yet
                // acknowledged purchase.
                listener.onPurchasesUpdated(new BillingResult(BillingClient.BillingResponseCode.OK, ""),
                        List.of(new Purchase("{\"purchaseToken\":\"token-1\",\"purchaseState\":0,\"acknowledged\":false}", "")));
            } catch (JSONException e) {
                // launch can't throw the checked JSONException, so a bad literal fails the test as
                // an AssertionError.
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

    /**
     * Home's "PRO version" (HomeCallbacks case 19 builds the same ReviewPro with HomeCallbacks 3 as
     * its listener; its item strings are hidden) up to the purchase screen, then ProActivity's part
     * past its hidden layout: its BillingManager for the product it was handed, the buy button, and
     * the REVIEW_PRO broadcast with is_pro that it sends when it closes.
     */
    public static Screen buyPro(HomeActivity home) {
        new ReviewPro.Builder(home, PRODUCT, new HomeCallbacks(home, 3)).build().launcher();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), started.getComponent().getClassName());
        // The product id is read back from the parcelable in the started intent, so the manager
        // below gets the id that came through the intent rather than the constant.
        ReviewPro.Builder data = started.getParcelableExtra(ReviewPro.DATA);
        Screen screen = new Screen();
        BillingManager manager = new BillingManager(home, data.getProductId(), screen);
        // Runs what the constructor posted to the main looper before the purchase is launched.
        shadowOf(Looper.getMainLooper()).idle();
        manager.launcher(home);
        shadowOf(Looper.getMainLooper()).idle();
        // Released before the close broadcast, in the order ProActivity closes.
        manager.release();
        // Sends the close broadcast with whatever the screen heard, limited to this package, so
        // HomeCallbacks 3 is told pro only if onPro was called.
        home.sendBroadcast(new Intent(ReviewPro.ACTION).setPackage(home.getPackageName()).putExtra(ReviewPro.IS_PRO, screen.pro));
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @After
    public void unpaid() {
        // Runs after every test, whether it passed or failed.
        BillingClient.store = BillingClient.UNAVAILABLE;
    }

    @Test
    public void unpaidBillingNeverCompletesAPurchase() {
        // A bare Activity is enough here because nothing is broadcast.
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
    public void paidStorePurchaseIsAcknowledgedAndSetsAppPro() {
        PaidStore store = new PaidStore();
        BillingClient.store = store;
        // Only built, not created; buyPro uses it as a Context and as the activity that starts
        // ProActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).get();
        Screen screen = buyPro(home);
        assertEquals("$1.99", screen.price);
        assertEquals(List.of("token-1"), store.acknowledged);
        assertTrue(screen.pro);
        // The purchase also stores "app_pro", read back through the same SettingsStore.
        assertTrue(SettingsStore.getInstance(home).getBoolean("app_pro"));
    }

    @Test
    public void proBroadcastReachesTheListenerOnlyWhenPro() {
        Activity home = Robolectric.buildActivity(Activity.class).create().get();
        Application app = RuntimeEnvironment.getApplication();
        List<Boolean> heard = new ArrayList<>();
        // heard::add records each value the broadcast passes to the listener.
        new ReviewPro.Builder(home, PRODUCT, heard::add).build().launcher();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(ProActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(PRODUCT, ((ReviewPro.Builder) started.getParcelableExtra(ReviewPro.DATA)).getProductId());

        app.sendBroadcast(new Intent(ReviewPro.ACTION).setPackage(app.getPackageName()).putExtra(ReviewPro.IS_PRO, true));
        shadowOf(Looper.getMainLooper()).idle();
        // Exactly one true: the broadcast reached the listener once.
        assertEquals(List.of(true), heard);

        new ReviewPro.Builder(home, PRODUCT, heard::add).build().launcher();
        app.sendBroadcast(new Intent(ReviewPro.ACTION).setPackage(app.getPackageName()).putExtra(ReviewPro.IS_PRO, false));
        shadowOf(Looper.getMainLooper()).idle();
        // Still only the first true, so the false broadcast doesn't reach the second listener.
        assertEquals(List.of(true), heard);
    }
}
