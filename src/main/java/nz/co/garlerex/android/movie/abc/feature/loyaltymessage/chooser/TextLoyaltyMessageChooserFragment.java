/*
 * Free-text reply screen: whatever the user types into the edit field is sent as the reply. A text
 * watcher keeps the reply button enabled only while the field holds at least one character. On
 * back, the keyboard is hidden and false is returned.
 */
package nz.co.garlerex.android.movie.abc.feature.loyaltymessage.chooser;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.signup.SimpleTextWatcher;

public class TextLoyaltyMessageChooserFragment extends BaseMessageChooserFragment {

	public static final String TAG = TextLoyaltyMessageChooserFragment.class.getSimpleName();

	private EditText mResponseText;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_text_loyalty_message_detail;
	}

	@Override
	protected int getLayoutTitleId() {
		return R.id.text_fragment_loyalty_message_detail_title;
	}

	@Override
	protected int getLayoutDateId() {
		return R.id.text_fragment_loyalty_message_detail_date;
	}

	@Override
	protected String getResponseText() {
		return mResponseText.getText().toString();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
		View view = super.onCreateView(inflater, parent, savedInstance);

		mResponseText = (EditText) view.findViewById(R.id.fragment_text_loyalty_message_detail_text);
		mResponseText.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable editable) {
				// Runs after every edit, so deleting the last character disables reply again; no
				// trimming is applied, so whitespace alone counts as input.
				setReplyButtonEnabled(editable.toString().length() > 0);
			}
		});

		return view;
	}

	private void hideKeyboard() {
		hideKeyboard(mResponseText);
	}

	@Override
	public boolean onBackPressed() {
		// The false result leaves the back press unconsumed; hiding the keyboard is the only extra
		// step.
		hideKeyboard();
		return false;
	}
}
