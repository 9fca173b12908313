/*
 * Stand-in for play-services-wallet's FullWalletRequest (the request to pay a chosen masked
 * wallet). Only the builder calls the app makes.
 */
package com.google.android.gms.wallet;

public final class FullWalletRequest {

    /**
     * Stored only; play-services-wallet's FullWalletRequest also offers getters for them.
     */
    private String googleTransactionId;
    private Cart cart;

    private FullWalletRequest() {
    }

    public static Builder newBuilder() {
        return new FullWalletRequest().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setGoogleTransactionId(String googleTransactionId) {
            FullWalletRequest.this.googleTransactionId = googleTransactionId;
            return this;
        }

        public Builder setCart(Cart cart) {
            FullWalletRequest.this.cart = cart;
            return this;
        }

        public FullWalletRequest build() {
            return FullWalletRequest.this;
        }
    }
}
