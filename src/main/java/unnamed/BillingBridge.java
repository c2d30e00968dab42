package unnamed;

import com.elrirel.library.versionpro.BillingManager;

import java.util.List;

/**
 * Forwards purchase calls to BillingManager's static methods, passing the held manager as the
 * first argument.
 */
public final class BillingBridge
{
	public final BillingManager billingManager;

	public BillingBridge(BillingManager billingManager) {
		this.billingManager = billingManager;
	}

	public void acknowledgePurchase(Purchase purchase, AcknowledgeCallback callback) {
		BillingManager.onDetailsQueried(billingManager, purchase, callback);
	}

	public void consumePurchases(Purchase purchase, List purchases) {
		BillingManager.onProductsQueried(billingManager, purchase, purchases);
	}
}
