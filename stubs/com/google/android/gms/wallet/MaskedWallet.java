/*
 * Stand-in for play-services-wallet's MaskedWallet: the wallet a user picked, passed between
 * screens as a Parcelable. Only the members the app calls. The stand-in service never creates
 * one; it only arrives from a test.
 */
package com.google.android.gms.wallet;

import android.os.Parcel;
import android.os.Parcelable;

public final class MaskedWallet implements Parcelable {

    private String googleTransactionId;

    private MaskedWallet() {
    }

    public String getGoogleTransactionId() {
        return googleTransactionId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the transaction id travels, where play-services-wallet's MaskedWallet also parcels
        // the buyer's email, addresses and payment descriptions.
        dest.writeString(googleTransactionId);
    }

    public static final Creator<MaskedWallet> CREATOR = new Creator<MaskedWallet>() {
        @Override
        public MaskedWallet createFromParcel(Parcel source) {
            MaskedWallet wallet = new MaskedWallet();
            wallet.googleTransactionId = source.readString();
            return wallet;
        }

        @Override
        public MaskedWallet[] newArray(int size) {
            return new MaskedWallet[size];
        }
    };
}
