/*
 * Stand-in for play-services-wallet's SupportWalletFragment (the "Buy with Android Pay" button
 * and masked-wallet details, as a support Fragment). Only the members the app calls. It shows
 * nothing and never starts a purchase: the stand-in wallet service does not pay.
 */
package com.google.android.gms.wallet.fragment;

import android.support.v4.app.Fragment;

public final class SupportWalletFragment extends Fragment {

    private WalletFragmentOptions options;
    private WalletFragmentInitParams initParams;

    public static SupportWalletFragment newInstance(WalletFragmentOptions options) {
        SupportWalletFragment fragment = new SupportWalletFragment();
        fragment.options = options;
        return fragment;
    }

    public void initialize(WalletFragmentInitParams initParams) {
        this.initParams = initParams;
    }
}
