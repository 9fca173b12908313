/*
 * Stand-in for play-services-wallet's PaymentMethodToken: the token of a full wallet. Only the
 * members the app calls.
 */
package com.google.android.gms.wallet;

public final class PaymentMethodToken {

    private final String token;

    PaymentMethodToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
