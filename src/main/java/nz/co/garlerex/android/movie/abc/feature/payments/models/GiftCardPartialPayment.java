/*
 * Maps a gift card number and PIN into a PaymentDetails entry under the SVS tender.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.models;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentTenderCategory;

import unnamed.PaymentDetails;

public class GiftCardPartialPayment extends PartialPayment
{
    /**
     * There is no amount constructor, so the amount stays 0 until setAmountInCents is called.
     */
    public String GiftCardNumber = "";
    public String GiftCardPIN = "";

    @Override
    public PaymentDetails toApiModel()
    {
        PaymentDetails model = new PaymentDetails();

        model.PaymentValueCents = getAmountInCents();
        model.BillFullOutstandingAmount = false;
        model.CardNumber = GiftCardNumber;
        // The PIN travels in the request's CVC field.
        model.CardCVC = GiftCardPIN;
        model.PaymentTenderCategory = PaymentTenderCategory.SVS.toString();

        return model;
    }
}
