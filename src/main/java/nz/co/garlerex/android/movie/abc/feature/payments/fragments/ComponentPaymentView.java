package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

/**
 * {@code ComponentPaymentView} is the interface used to interact with the payment view.
 * This allows the presenter classes to change the view without depending on the type of object.
 */
public interface ComponentPaymentView {
    /**
     * Checking the radio button is how the user selects a payment method.
     */
    void setRadioButtonChecked(boolean checked);

    void setRadioButtonVisibility(boolean visible);
}
