/*
 * Shows the current partial payments and reports whether it is attached to an activity.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayments;

public interface PaymentSummary {

    void update(PartialPayments mPartialPayments);

    boolean isAddedToActivity();

}
