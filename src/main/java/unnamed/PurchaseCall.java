/*
 * A Callable that asks the billing service for a buy-intent Bundle. It uses the client's current
 * service and the calling app's package name. Every outcome comes back as a Bundle, never as a
 * thrown exception. A missing service and each kind of failure are mapped to their own response
 * and reason, so the caller only needs to inspect the returned Bundle.
 */
package unnamed;

import android.os.BaseBundle;
import android.os.Bundle;
import android.os.DeadObjectException;

import java.util.concurrent.Callable;

public final class PurchaseCall implements Callable {
    public final BillingConnection client;
    public final int apiVersion;
    public final String sku;
    public final String type;
    public final Bundle extras;

    public PurchaseCall(BillingConnection client, int apiVersion, String sku, String type, PurchaseParams params, Bundle extras) {
        this.client = client;
        this.apiVersion = apiVersion;
        this.sku = sku;
        this.type = type;
        this.extras = extras;
    }

    @Override
    public final Object call() {
        BaseBundle billingResult;
        BillingConnection client = this.client;
        int apiVersion = this.apiVersion;
        String sku = this.sku;
        String type = this.type;
        Bundle extras = this.extras;
        try {
            BillingService service;
            // The service reference is read under client.lock, but the remote call uses this local
            // copy outside the lock, so the lock is not held during the call.
            synchronized (client.lock) {
                service = client.service;
            }
            if (service == null) {
                // A null service means there is no live connection, so the disconnected response
                // is returned without any call.
                return BillingResults.toBundle(BillingResponses.SERVICE_DISCONNECTED, BillingErrorReason.SERVICE_RESET_TO_NULL);
            }
            String packageName = client.context.getPackageName();
            return ((BillingServiceProxy) service).getBuyIntent(apiVersion, packageName, sku, type, extras);
        } catch (DeadObjectException e) {
            BillingResponse response = BillingResponses.SERVICE_DISCONNECTED;
            BillingErrorReason reason = BillingErrorReason.LAUNCH_BILLING_FLOW_EXCEPTION;
            String details = ExceptionFormatter.format(e);
            billingResult = BillingResults.toBundle(response, reason);
            if (details != null) {
                // Extra details are attached only when the formatter produces text; otherwise the
                // Bundle holds just the response and the reason.
                billingResult.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        } catch (Exception e) {
            // Any other failure becomes an internal-error response with the same launch-flow
            // reason.
            BillingResponse response = BillingResponses.INTERNAL_ERROR;
            BillingErrorReason reason = BillingErrorReason.LAUNCH_BILLING_FLOW_EXCEPTION;
            String details = ExceptionFormatter.format(e);
            billingResult = BillingResults.toBundle(response, reason);
            if (details != null) {
                billingResult.putString("ADDITIONAL_LOG_DETAILS", details);
            }
        }
        return billingResult;
    }
}
