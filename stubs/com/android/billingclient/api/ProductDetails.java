/*
 * Stand-in for Google Play Billing's product details (see BillingClient): a one-time product with
 * its price and offer token.
 */
package com.android.billingclient.api;

public final class ProductDetails {

    /**
     * No getProductId here, unlike the library's ProductDetails, so the id is stored but
     * unreadable.
     */
    private final String productId;
    private final OneTimePurchaseOfferDetails offer;

    public ProductDetails(String productId, String formattedPrice, String offerToken) {
        this.productId = productId;
        this.offer = new OneTimePurchaseOfferDetails(formattedPrice, offerToken);
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return offer;
    }

    public static final class OneTimePurchaseOfferDetails {
        private final String formattedPrice;
        private final String offerToken;

        OneTimePurchaseOfferDetails(String formattedPrice, String offerToken) {
            this.formattedPrice = formattedPrice;
            this.offerToken = offerToken;
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getOfferToken() {
            return offerToken;
        }
    }
}
