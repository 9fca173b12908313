package nz.co.garlerex.android.framework.service.requests;

import java.util.List;

import unnamed.KeyValuePair;

/**
 * Payment method and return target for an external payment; fields are public and final so they
 * are set only in a constructor.
 */
public class StartExternalPaymentRequest$ExternalPaymentInfo {
    public final String PaymentMethod;
    public final String ReturnUrl;
    public final boolean IsInAppPayment;
    public final List<KeyValuePair> PaymentConnectorParameters;

    /**
     * Builds the info with no connector parameters; PaymentConnectorParameters is left null, not
     * an empty list.
     */
    public StartExternalPaymentRequest$ExternalPaymentInfo(final String paymentMethodId, final String returnUrl, final boolean isInAppPayment) {
        PaymentMethod = paymentMethodId;
        ReturnUrl = returnUrl;
        IsInAppPayment = isInAppPayment;
        PaymentConnectorParameters = null;
    }

    /**
     * Stores the given parameter list reference as is, so later changes to that list show up in
     * this object.
     */
    public StartExternalPaymentRequest$ExternalPaymentInfo(final String paymentMethodId, final String returnUrl, final boolean isInAppPayment,
                                 final List<KeyValuePair> paymentConnectorParameters) {
        PaymentMethod = paymentMethodId;
        ReturnUrl = returnUrl;
        IsInAppPayment = isInAppPayment;
        PaymentConnectorParameters = paymentConnectorParameters;
    }
}
