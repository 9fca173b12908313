/*
 * Declares a handler that receives the index of a clicked radio button.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

public interface ConcessionDeliveryModeSelectionEvent {

	void onRadioButtonClick(final int clickedIndex);

}
