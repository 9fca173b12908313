/*
 * Stand-in for play-services-wallet's FullWallet: the paid-for wallet with its payment token, as a
 * Parcelable. Only the members the app calls. The stand-in service never creates one.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class FullWallet implements Parcelable {

    private PaymentMethodToken paymentMethodToken;

    private FullWallet() {
    }

    public PaymentMethodToken getPaymentMethodToken() {
        return paymentMethodToken;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the token's string travels, where play-services-wallet's FullWallet also parcels
        // its ids, card and addresses.
        dest.writeString(paymentMethodToken != null ? paymentMethodToken.getToken() : null);
    }

    public static final Creator<FullWallet> CREATOR = new Creator<FullWallet>() {
        @Override
        public FullWallet createFromParcel(Parcel source) {
            FullWallet wallet = new FullWallet();
            String token = source.readString();
            wallet.paymentMethodToken = token != null ? new PaymentMethodToken(token) : null;
            return wallet;
        }

        @Override
        public FullWallet[] newArray(int size) {
            return new FullWallet[size];
        }
    };
}
