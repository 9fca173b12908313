/*
 * Stand-in for play-services-wallet's WalletConstants: only the constants the app reads, with the
 * SDK's values.
 */
package com.google.android.gms.wallet;

public final class WalletConstants {

    public static final String EXTRA_ERROR_CODE = "com.google.android.gms.wallet.EXTRA_ERROR_CODE";
    public static final String EXTRA_FULL_WALLET = "com.google.android.gms.wallet.EXTRA_FULL_WALLET";
    public static final String EXTRA_MASKED_WALLET = "com.google.android.gms.wallet.EXTRA_MASKED_WALLET";

    public static final int RESULT_ERROR = 1;

    public static final int THEME_HOLO_DARK = 0;
    public static final int THEME_LIGHT = 1;

    private WalletConstants() {
    }
}
