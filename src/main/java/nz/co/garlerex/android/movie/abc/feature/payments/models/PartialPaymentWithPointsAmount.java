/*
 * Exposes a payment's loyalty points amount as a boxed Float.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.models;

public interface PartialPaymentWithPointsAmount {

    Float getLoyaltyPointsAmount();
}
