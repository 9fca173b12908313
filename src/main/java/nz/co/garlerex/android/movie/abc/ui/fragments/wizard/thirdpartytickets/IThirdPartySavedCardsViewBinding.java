/*
 * Binding contract for the saved-cards sheet: the validation state as an observable, the card type
 * text, and select, add-new and cancel actions.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import nz.co.garlerex.android.movie.abc.observables.ObservableField;

public interface IThirdPartySavedCardsViewBinding {
    ObservableField<Boolean> getValidationState();

    String getCardType();

    void select(String cardNumber);

    void addNew();

    void cancel();
}
