/*
 * Stand-in for play-services-wallet's Payments interface (reached as Wallet.Payments): only the
 * calls the app makes. The one implementation, in Wallet, answers not ready and never pays.
 */
package com.google.android.gms.wallet;

import com.google.android.gms.common.api.BooleanResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

public interface Payments {

    PendingResult<BooleanResult> isReadyToPay(GoogleApiClient client);

    void loadFullWallet(GoogleApiClient client, FullWalletRequest request, int requestCode);
}
