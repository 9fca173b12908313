/*
 * Records a bank reference and card type for one payment and sends them with its amount, with no
 * tender category set.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.models;

import unnamed.PaymentDetails;

public class WebPartialPayment extends PartialPayment
{
    public String BankReference;
    public String CardType = "";

    public WebPartialPayment(int amount) {
        super(amount);
    }

    @Override
    public boolean isExclusive() {
        return true;
    }

    @Override
    public PaymentDetails toApiModel() {
        PaymentDetails model = new PaymentDetails();

        // BankReference has no default, so it is null until assigned.
        model.BankReference = BankReference;
        model.PaymentValueCents = getAmountInCents();
        model.CardType = CardType;

        return model;
    }
}
