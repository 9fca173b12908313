/*
 * Stand-in for play-services-wallet's Cart (currency, total and line items of a wallet request).
 * Only the builder calls the app makes.
 */
package com.google.android.gms.wallet;

import java.util.ArrayList;
import java.util.List;

public final class Cart {

    /**
     * Keeps the builder's values without a getter, where play-services-wallet's Cart lets them be
     * read back.
     */
    private String currencyCode;
    private String totalPrice;
    private final List<LineItem> lineItems = new ArrayList<>();

    private Cart() {
    }

    public static Builder newBuilder() {
        return new Cart().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setCurrencyCode(String currencyCode) {
            Cart.this.currencyCode = currencyCode;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            Cart.this.totalPrice = totalPrice;
            return this;
        }

        public Builder setLineItems(List<LineItem> items) {
            lineItems.clear();
            lineItems.addAll(items);
            return this;
        }

        public Cart build() {
            return Cart.this;
        }
    }
}
