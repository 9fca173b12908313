/*
 * Mutable holder for one external payment's redirect URL, token, request and outcome; reset
 * returns every field to null or false so the object can serve the next payment.
 */
package nz.co.garlerex.android.movie.abc.feature.payments;

import unnamed.PaymentRequest;

public class ExternalPaymentState {
    public String redirectUrl;
    public String token;
    public PaymentRequest request;
    public boolean isSucceeded;
    public String bankReference;
    public String maskedCardNumber;

    public void reset() {
        redirectUrl = null;
        token = null;
        request = null;
        isSucceeded = false;
        bankReference = null;
        maskedCardNumber = null;
    }
}
