/*
 * Adapts the billing client's product-details and purchase-query callbacks to a BillingManager.
 * Each callback passes its arguments unchanged, together with the manager given at construction,
 * to a static delivery method on BillingManager.
 */
package unnamed;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.elrirel.library.versionpro.BillingManager;

import java.util.List;

/**
 * Implementing both listener interfaces lets one instance be registered for both kinds of query.
 */
public final class BillingBridge implements ProductDetailsResponseListener, PurchasesResponseListener
{
	public final BillingManager billingManager;

	public BillingBridge(BillingManager billingManager) {
		this.billingManager = billingManager;
	}

	@Override
	public void onProductDetailsResponse(BillingResult result, QueryProductDetailsResult details) {
		BillingManager.deliverDetails(billingManager, result, details);
	}

	@Override
	public void onQueryPurchasesResponse(BillingResult result, List<Purchase> purchases) {
		BillingManager.deliverPurchases(billingManager, result, purchases);
	}
}
