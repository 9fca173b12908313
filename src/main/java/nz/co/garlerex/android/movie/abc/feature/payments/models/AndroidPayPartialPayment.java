/*
 * Holds a wallet token for one share of an order and converts it into a PaymentDetails entry under
 * a fixed token type.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.models;

import unnamed.PaymentDetails;

public class AndroidPayPartialPayment extends PartialPayment
{
    public static final String ANDROID_PAY_TOKEN_TYPE = "AndroidPay";

    public String PaymentToken;

    public AndroidPayPartialPayment(int amount) {
        super(amount);
    }

    @Override
    public PaymentDetails toApiModel()
    {
        PaymentDetails model = new PaymentDetails();

        // The token is copied unchecked, so a token that was never assigned is sent as null.
        model.PaymentToken = PaymentToken;
        model.PaymentTokenType = ANDROID_PAY_TOKEN_TYPE;
        model.PaymentValueCents = getAmountInCents();

        return model;
    }
}
