/*
 * Pays with a saved wallet card by sending its access token under the CREDIT tender instead of raw
 * card details.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.models;

import nz.co.garlerex.android.movie.abc.models.WalletCard;

import unnamed.PaymentDetails;

public class WalletCardPartialPayment extends PartialPayment
{
    public final WalletCard card;

    public WalletCardPartialPayment(final WalletCard card, int amount)
    {
        super(amount);
        this.card = card;
    }

    @Override
    public PaymentDetails toApiModel()
    {
        PaymentDetails model = new PaymentDetails();

        // Like a new credit card, it is billed for the full outstanding amount.
        model.BillFullOutstandingAmount = true;
        model.PaymentTenderCategory = "CREDIT";
        // Throws NullPointerException if the payment was constructed with a null card.
        model.WalletAccessToken = card.getAccessToken();
        model.PaymentValueCents = getAmountInCents();

        return model;
    }
}
