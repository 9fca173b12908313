/*
 * Stand-in for play-services-wallet's WalletFragmentOptions (environment, style, theme and mode of
 * a wallet fragment). Only the builder calls the app makes.
 */
package com.google.android.gms.wallet.fragment;

public final class WalletFragmentOptions {

    private int environment;
    private WalletFragmentStyle fragmentStyle;
    private int theme;
    private int mode;

    private WalletFragmentOptions() {
    }

    public static Builder newBuilder() {
        return new WalletFragmentOptions().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setEnvironment(int environment) {
            WalletFragmentOptions.this.environment = environment;
            return this;
        }

        public Builder setFragmentStyle(WalletFragmentStyle fragmentStyle) {
            WalletFragmentOptions.this.fragmentStyle = fragmentStyle;
            return this;
        }

        public Builder setTheme(int theme) {
            WalletFragmentOptions.this.theme = theme;
            return this;
        }

        public Builder setMode(int mode) {
            WalletFragmentOptions.this.mode = mode;
            return this;
        }

        public WalletFragmentOptions build() {
            return WalletFragmentOptions.this;
        }
    }
}
