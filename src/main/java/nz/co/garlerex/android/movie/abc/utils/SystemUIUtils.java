/*
 * Sets the status bar colour and toggles immersive fullscreen through window flags and decor-view
 * visibility flags, and does nothing on API levels that lack them.
 */
package nz.co.garlerex.android.movie.abc.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class SystemUIUtils {
	public static void setStatusBarColor(Window window, @ColorInt int color) {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// The system bar background flag must be set and translucent status cleared, or
			// setStatusBarColor has no visible effect.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.setStatusBarColor(color);
		}
	}

	public static void hideOrShowSystemUI(Activity activity, boolean setFullScreen) {
		if (activity != null) {
			hideOrShowSystemUI(activity.getWindow(), setFullScreen);
		}
	}

	public static void hideOrShowSystemUI(Window window, boolean setFullScreen) {
		// Below API 16 this call does nothing; 16 is JELLY_BEAN, which matches the TargetApi on
		// the helpers.
		if (Build.VERSION.SDK_INT >= 16) {
			final View decorView = window.getDecorView();

			if (setFullScreen) {
				hideOrShowSystemUI(decorView);
			} else {
				showSystemUI(decorView);
			}
		}
	}

	/**
	 * Only hides the bars: content is laid out under them, and both the navigation and status bars
	 * are hidden in immersive mode.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void hideOrShowSystemUI(View decorView) {
		// Set the IMMERSIVE flag.
		// Set the content to appear under the system bars so that the content
		// doesn't resize when the system bars hide and show.
		decorView.setSystemUiVisibility(
			View.SYSTEM_UI_FLAG_LAYOUT_STABLE
				| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
				| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
				// Hide navigation bar
				| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
				// Hide status bar
				| View.SYSTEM_UI_FLAG_FULLSCREEN
				// Hide during interaction
				| View.SYSTEM_UI_FLAG_IMMERSIVE);
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private static void showSystemUI(View decorView) {
		// Keeps the layout flags so that content stays full-size and does not jump when the bars
		// reappear.
		decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
			| View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
			| View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
	}
}
