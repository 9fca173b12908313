/*
 * Lets the gift card presenter read whether its radio button should start checked.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

public interface PaymentComponentViewState {
    boolean isRadioButtonSelected();
}
