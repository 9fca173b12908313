/*
 * Response to an external wallet payment, giving a redirect URL, a background job URL, flags for
 * payment and order completion, and transient key/value data.
 */
package nz.co.garlerex.android.framework.service.responses;

import java.util.List;

import unnamed.KeyValuePair;

public class ExternalWalletPaymentResponse extends Response {
    public String PaymentRedirectUrl;
    public boolean IsOrderCompleted;
    public String BackgroundJobUrl;
    public boolean IsPaymentCompleted;

    public List<KeyValuePair> TransientData;
}
