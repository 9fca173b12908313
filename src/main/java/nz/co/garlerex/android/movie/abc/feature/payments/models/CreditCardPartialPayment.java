/*
 * Collects card entry fields for one share of an order and copies a subset of them into a
 * PaymentDetails entry under the CREDIT tender.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.models;

import unnamed.PaymentDetails;

public class CreditCardPartialPayment extends PartialPayment
{
    public String NameOnCard = "";
    public String CardCVC = "";
    public String CardExpiryMonth = "";
    public String CardExpiryYear = "";
    public String CardHash = null;
    public String CardIssueNumber = null;
    public String CardNumber = "";
    /**
     * CardType defaults to null, so it is sent as null unless assigned.
     */
    public String CardType = null;
    public String CustomerZipCode = "";
    public boolean SaveCardToWallet = false;

    public CreditCardPartialPayment(int amount) {
        super(amount);
    }

    @Override
    public PaymentDetails toApiModel() {
        PaymentDetails model = new PaymentDetails();

        // Unlike the gift card and loyalty tenders, a card entry is marked to bill the full
        // outstanding amount, and the cent value is still sent alongside it.
        model.BillFullOutstandingAmount = true;
        model.CardCVC = CardCVC;
        model.CardExpiryMonth = CardExpiryMonth;
        model.CardExpiryYear = CardExpiryYear;
        model.CardNumber = CardNumber;
        model.CardType = CardType;
        model.PaymentTenderCategory = "CREDIT";
        model.SaveCardToWallet = SaveCardToWallet;
        model.PaymentValueCents = getAmountInCents();

        return model;
    }
}
