/*
 * Binding contract for the add-card sheet: the entered number and validation flag as observables,
 * the card type text, whether cards may be remembered, and submit and cancel actions.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import nz.co.garlerex.android.movie.abc.observables.ObservableField;

public interface IThirdPartyAddSavedCardViewBinding {
    ObservableField<String> getCardNumberToAdd();

    String getCardType();

    ObservableField<Boolean> getHasBeenValidated();

    boolean getCanRememberCard();

    void submit();

    void cancel();
}
