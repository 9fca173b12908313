/*
 * Base for the loyalty message detail screens: it inflates a layout chosen by the subclass, then
 * fills in the selected message's question text, subject and creation date from the injected
 * controller. It also wires a reply button that sends whatever getResponseText returns. While its
 * view exists the fragment is registered as the controller's current chooser, and onDestroyView
 * clears that registration. Subclasses supply the layout and view ids and decide when replying is
 * allowed through setReplyButtonEnabled. The button and spinner are exposed through
 * StatefulProgressButton.
 */
package nz.co.garlerex.android.movie.abc.feature.loyaltymessage.chooser;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.loyaltymessage.LoyaltyMessageController;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;

import com.google.inject.Inject;
import org.joda.time.DateTime;

public abstract class BaseMessageChooserFragment extends VistaContentFragment implements StatefulProgressButton {

	@Inject
	protected LoyaltyMessageController mLoyaltyMessageController;

	private Button mReplyButton;
	private ProgressBar mReplySpinner;

	/**
	 * Only valid once onCreateView has assigned mReplyButton, so subclasses call it after
	 * super.onCreateView returns.
	 */
	protected void setReplyButtonEnabled(boolean enabled) {
		mReplyButton.setEnabled(enabled);
	}

	protected abstract String getResponseText();

	protected abstract int getLayoutDateId();

	protected abstract int getLayoutTitleId();

	protected abstract int getLayoutId();

	protected TextView getQuestionText(View view) {
		return ((TextView) view.findViewById(R.id.fragment_loyalty_message_detail_text));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {

		View view = inflater.inflate(getLayoutId(), parent, false);

		mLoyaltyMessageController.setCurrentChooser(this);

		// SetQuestion
		getQuestionText(view).setText(mLoyaltyMessageController.getSelectedMessage().MessageText);

		// Setup Reply
		mReplySpinner = (ProgressBar) view.findViewById(R.id.message_detail_reply_spinner);
		mReplyButton = (Button) view.findViewById(R.id.message_detail_reply_button);
		mReplyButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				mLoyaltyMessageController.respond(getResponseText());
			}
		});
		// Starts disabled so nothing can be sent until a subclass decides its input is ready.
		mReplyButton.setEnabled(false);

		// Set Subject
		TextView title = (TextView) view.findViewById(getLayoutTitleId());
		title.setText(mLoyaltyMessageController.getSelectedMessage().MessageSubject);

		// Set Time
		TextView date = (TextView) view.findViewById(getLayoutDateId());
		// Without a creation date the date view keeps whatever the layout gives it. Otherwise the
		// span uses a minimum resolution of DAY_IN_MILLIS, so it is reported at day granularity
		// rather than in minutes or hours.
		if(mLoyaltyMessageController.getSelectedMessage().MessageCreationDate != null) {
			date.setText(DateUtils.getRelativeTimeSpanString(mLoyaltyMessageController.getSelectedMessage().MessageCreationDate.getMillis(),
					DateTime.now().getMillis(), DateUtils.DAY_IN_MILLIS, 0));
		}

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mLoyaltyMessageController.clearCurrentChooser();
	}

	@Override
	public Button getButton() {
		return mReplyButton;
	}

	@Override
	public ProgressBar getProgressBar() {
		return mReplySpinner;
	}
}
