package nz.co.garlerex.android.movie.abc.utils;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.common.GoogleApiAvailability;

public class PlayServicesUtils {
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 4321;

	/**
	 * Returns true only when the availability code is 0. A recoverable failure shows a dialog only
	 * if the context is an Activity, and the result is still false.
	 */
	public static boolean isPlayServicesAvailable(Context context) {
		// Check that Google Play services is available
		boolean result = false;
		GoogleApiAvailability av = GoogleApiAvailability.getInstance();
		int resultCode = av.isGooglePlayServicesAvailable(context);

		// If Google Play services is available
		if (resultCode == 0) {
			result = true;
		} else {
			// Google Play services was not available for some reason
			if (av.isUserResolvableError(resultCode) && context instanceof Activity) {
				// Get the error dialog from Google Play services and show it
				av.getErrorDialog((Activity) context, resultCode, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			}
		}

		return result;
	}
}
