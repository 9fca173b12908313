/*
 * Keeps an ordered list of partial payments tied to a fixed order total in cents and in points.
 * The balance is the order total minus the sum of the payments that have not failed.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.models;

import java.util.ArrayList;

public class PartialPayments extends ArrayList<PartialPayment>
{
    private final int mOrderTotalCents;
    private final double mOrderTotalRecognitionPoints;

    public PartialPayments(int orderTotalCents, double orderTotalRecognitionPoints)
    {
        mOrderTotalCents = orderTotalCents;
        mOrderTotalRecognitionPoints = orderTotalRecognitionPoints;
    }

    /**
     * For example, an order total of 2000 with payments of 1500 and a failed 800 gives a balance
     * of 500. Overpaying gives a negative balance.
     */
    public int getBalanceCents() { return mOrderTotalCents - getTotalCents(); }

    public int getTotalCents()
    {
        int totalAmount = 0;

        for (PartialPayment payment : this) {
            if (!payment.isFailed())
                totalAmount += payment.getAmountInCents();
        }

        return totalAmount;
    }

    public int getOrderTotalCents()
    {
        return mOrderTotalCents;
    }

    public double getOrderTotalRecognitionPoints() { return mOrderTotalRecognitionPoints; }
}
