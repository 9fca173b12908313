/*
 * Stand-in for play-services-wallet's MaskedWalletRequest (what the wallet button asks the user
 * to choose). Only the builder calls the app makes.
 */
package com.google.android.gms.wallet;

public final class MaskedWalletRequest {

    /**
     * None of these is ever read back: the stub has no getters, where the library's
     * MaskedWalletRequest has one for each.
     */
    private String merchantName;
    private boolean phoneNumberRequired;
    private boolean shippingAddressRequired;
    private String currencyCode;
    private String estimatedTotalPrice;
    private Cart cart;
    private PaymentMethodTokenizationParameters paymentMethodTokenizationParameters;

    private MaskedWalletRequest() {
    }

    public static Builder newBuilder() {
        return new MaskedWalletRequest().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setMerchantName(String merchantName) {
            MaskedWalletRequest.this.merchantName = merchantName;
            return this;
        }

        public Builder setPhoneNumberRequired(boolean required) {
            phoneNumberRequired = required;
            return this;
        }

        public Builder setShippingAddressRequired(boolean required) {
            shippingAddressRequired = required;
            return this;
        }

        public Builder setCurrencyCode(String currencyCode) {
            MaskedWalletRequest.this.currencyCode = currencyCode;
            return this;
        }

        public Builder setEstimatedTotalPrice(String estimatedTotalPrice) {
            MaskedWalletRequest.this.estimatedTotalPrice = estimatedTotalPrice;
            return this;
        }

        public Builder setCart(Cart cart) {
            MaskedWalletRequest.this.cart = cart;
            return this;
        }

        public Builder setPaymentMethodTokenizationParameters(PaymentMethodTokenizationParameters params) {
            paymentMethodTokenizationParameters = params;
            return this;
        }

        public MaskedWalletRequest build() {
            return MaskedWalletRequest.this;
        }
    }
}
