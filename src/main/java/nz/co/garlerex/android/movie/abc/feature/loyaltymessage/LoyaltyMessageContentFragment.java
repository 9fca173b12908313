package nz.co.garlerex.android.movie.abc.feature.loyaltymessage;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.MarkMessageAsReadNotification;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;
import nz.co.garlerex.android.movie.abc.ui.utils.RotationManager;

import org.joda.time.DateTime;
import com.google.inject.Inject;
import unnamed.MemberMessage;
import com.squareup.otto.Subscribe;

public class LoyaltyMessageContentFragment extends VistaContentFragment {
    @Inject
    private RotationManager mRotationManager;

    @Inject
    private ITitleManager titleManager;

    public static final String TAG = LoyaltyMessageContentFragment.class.getSimpleName();

    @Inject
    LoyaltyMessageController mController;

    @Inject
    private BusInterface mBus;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before inflation so the orientation is applied before the view shows.
        mRotationManager.setRequestedOrientationFromSettings(getActivity());

        View view = inflater.inflate(R.layout.fragment_loyalty_message, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Needs getView(), so it cannot run before onCreateView has returned.
        refreshMessageList();

        // Registered after the first refresh, so controller callbacks only ever reach a fragment
        // whose view exists.
        mController.setLoyaltyMessageContentFragment(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        titleManager.displayTitle(R.string.loyalty_message_list_title);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so controller refreshes stop touching this fragment's views once they are gone.
        mController.clearLoyaltyMessageContentFragment();
    }

    public void refreshMessageList() {

        MemberMessage[] controllerMessages = mController.getMessages();
        // A null result from the controller becomes an empty list, so the empty view shows instead
        // of a failure.
        MemberMessage[] messages = controllerMessages != null ? controllerMessages : new MemberMessage[0];

        // The resource id of 0 is never used, because getView inflates the item layout itself.
        final ArrayAdapter<MemberMessage> adapter = new ArrayAdapter<MemberMessage>(getActivity(), 0, messages) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView;
                // Inflates a row only when there is no view to reuse, so the list recycles rows.
                if (null == view) {
                    view = LayoutInflater.from(getContext()).inflate(R.layout.loyalty_message_list_item, parent, false);
                }

                MemberMessage memberMessage = getItem(position);

                setTitleTextAndDate(view, memberMessage);

                return view;
            }


        };

        ListView listView = (ListView) getView().findViewById(android.R.id.list);
        // The empty view is shown whenever the adapter has no messages.
        listView.setEmptyView(getView().findViewById(R.id.empty_list_view));
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item from this adapter, so a click maps to the list that is currently
                // shown.
                MemberMessage memberMessage = adapter.getItem(position);

                mController.showResponseChooser(memberMessage);
            }
        });
    }

    final void setTitleTextAndDate(View view, MemberMessage memberMessage) {
        TextView messageTextView = (TextView) view.findViewById(R.id.list_item_subject);
        // The subject id shows MessageText and the text id shows MessageSubject; the two are
        // crossed here.
        messageTextView.setText(memberMessage.MessageText);
        TextView subjectView = (TextView) view.findViewById(R.id.list_item_text);
        subjectView.setText(memberMessage.MessageSubject);
        TextView dateView = (TextView) view.findViewById(R.id.list_item_date);

        // With no creation date, the date view keeps whatever text it already had.
        if (memberMessage.MessageCreationDate != null) {
            long messageDate = memberMessage.MessageCreationDate.getMillis();
            long nowDate = DateTime.now().getMillis();
            long dayInMillis = 24L * 60L * 60L * 1000L;
            // A minimum resolution of one day means a message from 3 hours ago reads as "Today"
            // rather than "3 hours ago".
            dateView.setText(DateUtils.getRelativeTimeSpanString(messageDate, nowDate, dayInMillis, 0));
        }

        // Rows are only ever set to bold here. A recycled row that was bold for an unread message
        // stays bold after the message is read.
        if (memberMessage.MessageReadDate == null) {
            //Message has not been read yet
            subjectView.setTypeface(null, Typeface.BOLD);
            messageTextView.setTypeface(null, Typeface.BOLD);
            dateView.setTypeface(null, Typeface.BOLD);
        }
    }

    @Subscribe
    public void onMarkMessageAsReadNotification(MarkMessageAsReadNotification notification) {
        // The full list is rebuilt so the bold styling follows the new read date.
        refreshMessageList();
    }

}
