/*
 * Stand-in for Google Play Billing's product details query (see BillingClient).
 */
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {

    final List<String> productIds;

    private QueryProductDetailsParams(List<String> productIds) {
        this.productIds = productIds;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private final List<String> productIds = new ArrayList<>();

        public Builder setProductList(List<Product> products) {
            productIds.clear();
            for (Product product : products) {
                productIds.add(product.productId);
            }
            return this;
        }

        public QueryProductDetailsParams build() {
            if (productIds.isEmpty()) {
                throw new IllegalArgumentException("Product list must be set to a non empty list.");
            }
            return new QueryProductDetailsParams(productIds);
        }
    }

    public static final class Product {
        final String productId;

        private Product(String productId) {
            this.productId = productId;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;

            public Builder setProductId(String productId) {
                this.productId = productId;
                return this;
            }

            public Builder setProductType(String productType) {
                // The type is dropped and never checked, unlike the library, whose Product build
                // throws when no type was set.
                return this;
            }

            public Product build() {
                if (productId == null) {
                    throw new IllegalArgumentException("Product id must be provided.");
                }
                return new Product(productId);
            }
        }
    }
}
