/*
 * Pays part of an order under the LOYALTY tender, sending the card number and member id. It also
 * exposes a points amount through PartialPaymentWithPointsAmount.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.models;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentTenderCategory;

import unnamed.PaymentDetails;

public class LoyaltyPointsPartialPayment extends PartialPayment implements PartialPaymentWithPointsAmount {
    /**
     * Stays null until setLoyaltyPointsAmount is called, and toApiModel never sends it, so the
     * request carries only the cent amount.
     */
    public Float mLoyaltyPointsAmount = null;
    public String LoyaltyCardNumber = null;
    public String MemberId = null;

    @Override
    public PaymentDetails toApiModel() {
        PaymentDetails model = new PaymentDetails();

        model.PaymentValueCents = getAmountInCents();
        model.BillFullOutstandingAmount = false;
        model.CardNumber = LoyaltyCardNumber;
        model.MemberId = MemberId;
        model.PaymentTenderCategory = PaymentTenderCategory.LOYALTY.toString();

        return model;
    }

    public void setLoyaltyPointsAmount(Float recogniserPointsAmount) {
        this.mLoyaltyPointsAmount = recogniserPointsAmount;
    }

    @Override
    public Float getLoyaltyPointsAmount() {
        return mLoyaltyPointsAmount;
    }
}
