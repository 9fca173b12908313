/*
 * Stand-in for play-services-wallet's WalletFragmentStyle (button and details appearance of a
 * wallet fragment). Only the setters the app calls; the stand-in fragment draws nothing.
 */
package com.google.android.gms.wallet.fragment;

import android.os.Bundle;

public final class WalletFragmentStyle {

    private final Bundle attributes = new Bundle();

    public WalletFragmentStyle setBuyButtonText(int buyButtonText) {
        attributes.putInt("buyButtonText", buyButtonText);
        return this;
    }

    public WalletFragmentStyle setBuyButtonAppearance(int buyButtonAppearance) {
        attributes.putInt("buyButtonAppearance", buyButtonAppearance);
        return this;
    }

    public WalletFragmentStyle setBuyButtonWidth(int width) {
        attributes.putInt("buyButtonWidth", width);
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsTextAppearance(int resourceId) {
        attributes.putInt("maskedWalletDetailsTextAppearance", resourceId);
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsHeaderTextAppearance(int resourceId) {
        attributes.putInt("maskedWalletDetailsHeaderTextAppearance", resourceId);
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsBackgroundColor(int color) {
        attributes.putInt("maskedWalletDetailsBackgroundColor", color);
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsButtonTextAppearance(int resourceId) {
        attributes.putInt("maskedWalletDetailsButtonTextAppearance", resourceId);
        return this;
    }

    public WalletFragmentStyle setMaskedWalletDetailsButtonBackgroundResource(int resourceId) {
        attributes.putInt("maskedWalletDetailsButtonBackgroundResource", resourceId);
        return this;
    }
}
