/*
 * Lets the user pick one reply from the selected message's ResponseOptionList in a single-choice
 * ListView. Two non-selectable headers sit above the options: first the layout's title view, moved
 * into the list, then a separately inflated header that holds the question text. List positions
 * count those headers, so the checked position is shifted down by two both when drawing check
 * marks and when reading the chosen option.
 */
package nz.co.garlerex.android.movie.abc.feature.loyaltymessage.chooser;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.ListView;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

public class ListLoyaltyMessageChooserFragment extends BaseMessageChooserFragment {

	public static final String TAG = "ListLoyaltyMessageChooserFragment";

	ListView mResponseList;
	private String[] mOptions;
	private View mListHeader;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_list_loyalty_message_detail;
	}

	@Override
	protected int getLayoutTitleId() {
		return R.id.list_fragment_loyalty_message_detail_title;
	}

	@Override
	protected int getLayoutDateId() {
		return R.id.list_fragment_loyalty_message_detail_date;
	}

	/**
	 * Example: with headers at positions 0 and 1, checking list position 3 returns mOptions[1].
	 */
	@Override
	protected String getResponseText() {
		// The list has two header views before the options
		return mOptions[mResponseList.getCheckedItemPosition() - 2];
	}

	@Override
	protected TextView getQuestionText(View view) {
		return super.getQuestionText(mListHeader);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
		// Inflated before super.onCreateView because the base class calls the overridden
		// getQuestionText, which reads this header, while it builds the view.
		mListHeader = LayoutInflater.from(getActivity()).inflate(R.layout.view_list_loyalty_message, null, false);

		View view = super.onCreateView(inflater, parent, savedInstance);

		mResponseList = (ListView) view.findViewById(R.id.fragment_list_loyalty_message_detail_response_list);

		mOptions = mLoyaltyMessageController.getSelectedMessage().ResponseOptionList;

		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), R.layout.view_item_loyalty_message,
				R.id.view_item_loyalty_message_text, mOptions) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				CheckedTextView checkedText = (CheckedTextView) row.findViewById(R.id.view_item_loyalty_message_text);
				// The check mark is reset on every bind because rows are recycled. The adapter
				// position has no headers, so it is compared with the list's checked position
				// minus two.
				checkedText.setChecked(position == mResponseList.getCheckedItemPosition() - 2);
				return row;
			}
		};

		// A view can have only one parent, so the title is detached from its layout first and
		// given AbsListView params, which list headers need.
		View header = view.findViewById(R.id.view_list_loyalty_message_title);
		((ViewGroup) header.getParent()).removeView(header);
		header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
		mResponseList.addHeaderView(header, null, false);
		mResponseList.addHeaderView(mListHeader, null, false);

		mResponseList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mResponseList.setAdapter(adapter);

		mResponseList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// Repaints the check marks after the selection changes. The headers are not
				// selectable, so only an option click reaches here and enables reply.
				adapter.notifyDataSetChanged();
				setReplyButtonEnabled(true);
			}
		});

		return view;
	}
}
