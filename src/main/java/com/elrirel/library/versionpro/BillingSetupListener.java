/*
 * Connection listener for BillingManager. After a successful setup it asks for owned purchases and
 * then product details. On disconnect it clears the cached details and the launching flag, so the
 * next buy attempt re-queries; nothing here reconnects.
 */
package com.elrirel.library.versionpro;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

final public class BillingSetupListener implements BillingClientStateListener {
    public final BillingManager manager;

    public BillingSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onBillingSetupFinished(BillingResult billingResult) {
        BillingManager manager = this.manager;
        if (!BillingManager.isReleased(manager)) {
            if (billingResult.getResponseCode() == 0) {
                BillingManager.requestProducts(manager);
                BillingManager.requestDetail(manager);
            }
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        BillingManager manager = this.manager;
        BillingManager.resetProductDetails(manager);
        BillingManager.resetLaunching(manager);
    }
}
