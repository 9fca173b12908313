/*
 * Stand-in for play-services-wallet's NotifyTransactionStatusRequest (tells the wallet how a
 * payment ended). Only the builder calls the app makes.
 */
package com.google.android.gms.wallet;

public final class NotifyTransactionStatusRequest {

    /**
     * Stored only: no getters and no Status constants, both of which the library's request has.
     */
    private String googleTransactionId;
    private int status;

    private NotifyTransactionStatusRequest() {
    }

    public static Builder newBuilder() {
        return new NotifyTransactionStatusRequest().new Builder();
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setGoogleTransactionId(String googleTransactionId) {
            NotifyTransactionStatusRequest.this.googleTransactionId = googleTransactionId;
            return this;
        }

        public Builder setStatus(int status) {
            NotifyTransactionStatusRequest.this.status = status;
            return this;
        }

        public NotifyTransactionStatusRequest build() {
            return NotifyTransactionStatusRequest.this;
        }
    }
}
