/*
 * Maps a loyalty card number into a PaymentDetails entry under the SVS tender, billed for its own
 * amount rather than the full outstanding one.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.models;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentTenderCategory;

import unnamed.PaymentDetails;

public class LoyaltyCardPartialPayment extends PartialPayment
{
    /**
     * The amount starts at 0 because there is no amount constructor.
     */
    public String LoyaltyCardNumber = "";

    @Override
    public PaymentDetails toApiModel() {
        PaymentDetails model = new PaymentDetails();

        model.PaymentValueCents = getAmountInCents();
        model.BillFullOutstandingAmount = false;
        model.CardNumber = LoyaltyCardNumber;
        model.PaymentTenderCategory = PaymentTenderCategory.SVS.toString();

        return model;
    }
}
