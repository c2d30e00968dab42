package com.elrirel.library.versionpro;

import unnamed.ConnectionListener;
import unnamed.Purchase;

final public class BillingSetupListener implements ConnectionListener {
    public final BillingManager manager;

    public BillingSetupListener(BillingManager manager) {
        this.manager = manager;
    }

    @Override
    public final void onSetupFinished(Purchase billingResult) {
        BillingManager manager = this.manager;
        if (!BillingManager.isReleased(manager)) {
            if (billingResult.responseCode == 0) {
                BillingManager.requestProducts(manager);
                BillingManager.requestDetail(manager);
            }
        }
    }

    @Override
    public final void onServiceDisconnected() {
        BillingManager manager = this.manager;
        BillingManager.resetProductDetails(manager);
        BillingManager.resetLaunching(manager);
    }
}
