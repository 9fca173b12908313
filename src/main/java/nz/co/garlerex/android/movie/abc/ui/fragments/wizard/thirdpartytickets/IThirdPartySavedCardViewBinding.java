/*
 * Binding contract for one saved-card row: its number, list position, validation flag, message and
 * select action.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

public interface IThirdPartySavedCardViewBinding {
    String getCardNumber();

    int getCardPosition();

    Boolean getHasBeenValidated();

    String getValidationMessage();

    void select();
}
