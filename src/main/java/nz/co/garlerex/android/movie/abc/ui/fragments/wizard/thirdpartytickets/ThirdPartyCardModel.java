/*
 * Holds the card being entered or chosen, with its number, validation message and validation flag
 * as observable fields that the dialogs and rows read and watch.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import nz.co.garlerex.android.movie.abc.observables.ObservableField;

public class ThirdPartyCardModel {
    public ObservableField<String> cardNumber = new ObservableField<>("");
    public ObservableField<String> validationMessage = new ObservableField<>("");

    public ObservableField<Boolean> hasBeenValidated = new ObservableField<>(false, true);

    public ThirdPartyCardModel(final String initialCardNumber) {
        this.cardNumber.set(initialCardNumber);
    }
}
