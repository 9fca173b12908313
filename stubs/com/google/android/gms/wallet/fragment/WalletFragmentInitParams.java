/*
 * Stand-in for play-services-wallet's WalletFragmentInitParams (the request or wallet a wallet
 * fragment starts from). Only the builder calls the app makes.
 */
package com.google.android.gms.wallet.fragment;

import com.google.android.gms.wallet.MaskedWallet;
import com.google.android.gms.wallet.MaskedWalletRequest;

public final class WalletFragmentInitParams {

    private MaskedWalletRequest maskedWalletRequest;
    private MaskedWallet maskedWallet;
    private int maskedWalletRequestCode = -1;
    private String accountName;

    private WalletFragmentInitParams() {
    }

    public static Builder newBuilder() {
        return new WalletFragmentInitParams().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setMaskedWalletRequest(MaskedWalletRequest request) {
            maskedWalletRequest = request;
            return this;
        }

        public Builder setMaskedWallet(MaskedWallet wallet) {
            maskedWallet = wallet;
            return this;
        }

        public Builder setMaskedWalletRequestCode(int requestCode) {
            maskedWalletRequestCode = requestCode;
            return this;
        }

        public Builder setAccountName(String name) {
            accountName = name;
            return this;
        }

        /**
         * Checks nothing here, unlike the library, which throws IllegalStateException unless
         * exactly one of wallet and request is set and the request code is non-negative.
         */
        public WalletFragmentInitParams build() {
            return WalletFragmentInitParams.this;
        }
    }
}
