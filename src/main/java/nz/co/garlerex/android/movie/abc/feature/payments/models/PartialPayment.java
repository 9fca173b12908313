/*
 * Base for one tender's share of an order. It holds the cent amount, display text and a failure
 * flag, and each subclass converts it to a PaymentDetails request entry. PartialPayments sums only
 * the entries that are not flagged failed, so setFailed drops a payment from the paid total
 * without removing it from the list.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.models;

import unnamed.PaymentDetails;

public abstract class PartialPayment
{
    private int mAmountInCents;
    private String mTitle;
    private String mNote;
    private String mErrorMessage;
    private String mDisplayAmount;
    private boolean mFailed;

    /**
     * The no-argument form leaves the amount at 0.
     */
    public PartialPayment() { }

    public PartialPayment(int amount)
    {
        mAmountInCents = amount;
    }

    public abstract PaymentDetails toApiModel();

    public int getAmountInCents() { return mAmountInCents; }

    public void setAmountInCents(int total) { mAmountInCents = total; }

    public boolean isExclusive() { return false; }

    public String getTitle() { return mTitle; }

    public void setTitle(String title) { mTitle = title; }

    public String getNote() { return mNote; }

    public void setNote(String note) { mNote = note; }

    public String getErrorMessage() { return mErrorMessage; }

    public void setErrorMessage(String errorMessage) { mErrorMessage = errorMessage; }

    public String getDisplayAmount() { return mDisplayAmount; }

    public void setDisplayAmount(String displayAmount) { mDisplayAmount = displayAmount; }

    public boolean isFailed() { return mFailed; }

    public void setFailed(boolean failed) { mFailed = failed; }
}
