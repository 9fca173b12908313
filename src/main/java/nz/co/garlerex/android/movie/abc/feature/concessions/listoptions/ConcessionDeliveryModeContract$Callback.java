package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

public interface ConcessionDeliveryModeContract$Callback {

	/**
	 * Called when the user picks a delivery mode, so the host can enable moving on.
	 */
	void onDeliveryModeSelected();

}
