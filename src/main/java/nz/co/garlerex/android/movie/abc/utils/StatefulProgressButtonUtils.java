/*
 * Switches a button-plus-progress-bar view between an idle and a busy look, and carries that look
 * across a Bundle. showProgress disables and blanks the button and shows the bar; hideProgress
 * re-enables the button and restores its text from a resource id. saveState writes the text, the
 * enabled flag and the bar visibility under fixed keys, which getSavedState reads back and
 * applySavedState reapplies. A missing button or progress bar is skipped at every step, and window
 * touch is toggled only when the activity implements ITouchEnabler.
 */
package nz.co.garlerex.android.movie.abc.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import nz.co.garlerex.android.movie.abc.interfaces.ITouchEnabler;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton.SavedState;
import nz.co.garlerex.android.movie.abc.ui.utils.ButtonUtils;

public class StatefulProgressButtonUtils {
	/**
	 * When enableTouch is true, window touch is switched off while busy; when false, window touch
	 * is left alone.
	 */
	public static void showProgress(StatefulProgressButton view, Activity activity, boolean enableTouch) {
		// Save the buttons current text and disable the button for touch events
		Button button = view.getButton();
		if (button != null) {
			button.setEnabled(false);
			ButtonUtils.setTextAndTag(button, "");
		}

		ProgressBar progressBar = view.getProgressBar();
		if (progressBar != null) {
			// Show the progress bar
			progressBar.setVisibility(View.VISIBLE);
		}

		if (enableTouch) {
			setWindowTouchEnabled(activity, false);
		}
	}

	public static void hideProgress(StatefulProgressButton view, Activity activity, int originalButtonText) {
		Button button = view.getButton();
		if (button != null) {
			// Restore the previously saved button text and enable the button for touch events again
			button.setEnabled(true);
			// A resource id of 0 means no text was supplied, so the button is left blank rather
			// than resolving resource 0.
			if (originalButtonText != 0) {
				ButtonUtils.setTextAndTag(button, originalButtonText);
			} else {
				ButtonUtils.setTextAndTag(button, "");
			}
		}

		ProgressBar progressBar = view.getProgressBar();
		if (progressBar != null) {
			// Hide the progress bar
			progressBar.setVisibility(View.INVISIBLE);
		}

		// Always re-enables window touch, even when showProgress was called with enableTouch
		// false.
		setWindowTouchEnabled(activity, true);
	}

	public static void saveState(StatefulProgressButton view, Bundle outState) {
		Button button = view.getButton();
		if (button != null) {
			// Prefers the text stored under TAG_MAIN_TEXT to the visible text, which can be blank
			// while in progress.
			String buttonText = (String) button.getTag(TagUtils.TAG_MAIN_TEXT);
			if (buttonText == null) {
				buttonText = (String) button.getText();
			}

			if (buttonText != null) {
				outState.putString("buttonText", buttonText);
			}

			outState.putBoolean("buttonEnabled", button.isEnabled());
		}

		ProgressBar progressBar = view.getProgressBar();
		if (progressBar != null) {
			outState.putBoolean("inProgress", progressBar.getVisibility() == View.VISIBLE);
		}
	}

	public static SavedState getSavedState(Bundle savedInstanceState) {
		SavedState savedState = new SavedState();
		savedState.buttonEnabled = savedInstanceState.getBoolean("buttonEnabled");
		savedState.buttonText = savedInstanceState.getString("buttonText");
		savedState.inProgress = savedInstanceState.getBoolean("inProgress");
		return savedState;
	}

	public static void applySavedState(StatefulProgressButton view, SavedState savedState) {
		Button button = view.getButton();
		if (button != null) {
			ButtonUtils.setTextAndTag(button, savedState.buttonText);
			button.setEnabled(savedState.buttonEnabled);
		}

		ProgressBar progressBar = view.getProgressBar();
		if (progressBar != null) {
			// A bar that was not in progress is left as it is rather than hidden.
			if (savedState.inProgress) {
				progressBar.setVisibility(View.VISIBLE);
			}
		}
	}

	private static void setWindowTouchEnabled(Activity activity, boolean enable) {
		if (activity != null && activity instanceof ITouchEnabler) {
			((ITouchEnabler) activity).setTouchEnabled(enable);
		}
	}
}
