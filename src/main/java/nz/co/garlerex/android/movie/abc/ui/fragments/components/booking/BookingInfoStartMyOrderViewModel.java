/*
 * Data-binding view model with an observable closed flag; the start-my-order and close clicks set
 * it, and the no-response click does nothing.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.databinding.ObservableBoolean;
import android.view.View;

import unnamed.Logger;

public class BookingInfoStartMyOrderViewModel {

	/**
	 * Starts false and is only ever set to true here; nothing resets it.
	 */
	public ObservableBoolean isClosed = new ObservableBoolean(false);

	public void onClickStartMyOrder(View view) {
		Logger.info("Start my order now!");

		isClosed.set(true);
	}

	public void onClickNoResponse(View view) {

	}

	public void onClickClose(View view) {
		isClosed.set(true);
	}
}
