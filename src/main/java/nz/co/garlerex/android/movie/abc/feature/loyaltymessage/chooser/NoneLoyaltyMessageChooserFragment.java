/*
 * Detail screen for messages that take no typed reply: the reply button is enabled at once, and
 * getResponseText always sends an empty string. Below the message it may show an action button
 * chosen by mapping MessageAction through PushConst.getActionType. The button routes through the
 * injected MessageDestinationController, with a tracking source built from the message id. Booking
 * and movie actions also preview their target, either through the embedded ticket view or a film
 * fragment added in a child transaction. The action row is hidden when there is no action, when
 * the type has no branch, or when the booking or film cannot be found.
 */
package nz.co.garlerex.android.movie.abc.feature.loyaltymessage.chooser;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.google.inject.name.Named;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.feature.loyaltyrewards.LoyaltyRewardsController;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.PushConst;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.TrackedDestinationController;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.TrackingSource;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.FilmTicketDetailView;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.FilmDetailInfoComponent;
import nz.co.garlerex.android.movie.abc.ui.homepage.FilmCarouselComponent;

import com.google.inject.Inject;
import unnamed.MemberMessage;

public class NoneLoyaltyMessageChooserFragment extends BaseMessageChooserFragment {

	public static final String TAG = NoneLoyaltyMessageChooserFragment.class.getSimpleName();

	@Inject
	@Named("MessageDestinationController")
	TrackedDestinationController mMessageDestinationController;

	@Inject
	private BookingService mBookingService;

	@Inject
	private FilmService mFilmService;

	@Inject
	private LoyaltyRewardsController mLoyaltyRewardsController;

	private View mSeparator;
	private Button mActionButton;
	/**
	 * Starts hidden; only a booking action whose details are found makes it visible.
	 */
	private FilmTicketDetailView filmTicketDetailView;

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_none_loyalty_message_detail;
	}

	@Override
	protected int getLayoutTitleId() {
		return R.id.none_fragment_loyalty_message_detail_title;
	}

	@Override
	protected int getLayoutDateId() {
		return R.id.none_fragment_loyalty_message_detail_date;
	}

	@Override
	protected String getResponseText() {
		return "";
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstance) {
		View view = super.onCreateView(inflater, parent, savedInstance);

		// There is no input to validate, so reply is allowed as soon as the view exists.
		setReplyButtonEnabled(true);

		setupMessageActions(view);
		return view;
	}

	private void setupMessageActions(View view) {
		filmTicketDetailView = (FilmTicketDetailView) view.findViewById(R.id.fragment_loyalty_message_detail_film_detail_view);
		filmTicketDetailView.setVisibility(View.GONE);

		mActionButton = (Button) view.findViewById(R.id.fragment_loyalty_message_detail_action_button);

		mSeparator = view.findViewById(R.id.fragment_loyalty_message_detail_action_separator);

		MemberMessage selectedMessage = mLoyaltyMessageController.getSelectedMessage();
		if (selectedMessage.MessageAction == null) {
			mSeparator.setVisibility(View.GONE);
			mActionButton.setVisibility(View.GONE);
		} else {
			// One transaction is opened for every non-null action and committed after the switch,
			// even when no branch added a fragment.
			FragmentTransaction ft = getChildFragmentManager().beginTransaction();

			PushConst.ActionType actionType = PushConst.getActionType(selectedMessage.MessageAction);

			switch (actionType) {
				case Booking: {
					setupBookingMessage(selectedMessage.MessageActionArg, selectedMessage.MessageId);
					break;
				}

				case Movie: {
					setupSpecificMovieMessage(ft, selectedMessage.MessageActionArg, selectedMessage.MessageId);
					break;
				}

				case MovieList: {
					setupMovieListMessage(ft, selectedMessage.MessageId);
					break;
				}

				case Recognition: {
					setupRecognitionMessage(selectedMessage.MessageActionArg, selectedMessage.MessageId);
					break;
				}

				case Url: {
					setupUrlMessage(selectedMessage.MessageActionArg, selectedMessage.MessageId);
					break;
				}

				// Any action type not matched above hides the separator and button, the same as a
				// null action.
				default: {
					mSeparator.setVisibility(View.GONE);
					mActionButton.setVisibility(View.GONE);
					break;
				}
			}

			ft.commit();
		}
	}

	private void setupRecognitionMessage(final String recognitionId, final String messageId) {
		setupActionButton(R.string.loyalty_none_recognition_action, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The argument and message id are captured as finals, so the click reports the
				// message the button was built for.
				mMessageDestinationController.showRecognitionDetails(recognitionId, TrackingSource.message(messageId));
			}
		});
	}

	private void setupMovieListMessage(FragmentTransaction ft, final String messageId) {
		setupActionButton(R.string.loyalty_none_movie_list_action, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mMessageDestinationController.showMovieList(TrackingSource.message(messageId));
			}
		});

		// The carousel fills the catalogue container, but it is added only when
		// setupMessageActions commits the shared transaction.
		ft.replace(R.id.fragment_loyalty_message_detail_film_detail_catalogue, FilmCarouselComponent.newInstance());
	}

	private void setupSpecificMovieMessage(FragmentTransaction ft, String imax, final String messageId) {
		// The action argument is looked up with getFilmForHoCode. When no film matches, the action
		// row is hidden and no preview fragment is added.
		final Film myFilm = mFilmService.getFilmForHoCode(imax);

		if (myFilm == null) {
			mSeparator.setVisibility(View.GONE);
			mActionButton.setVisibility(View.GONE);
		} else {
			setupActionButton(R.string.loyalty_none_movie_action, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mMessageDestinationController.showMovieDetails(myFilm.getHoCode(), TrackingSource.message(messageId));
				}
			});

			// The preview is keyed by the film's id, while the button navigates by its ho code.
			ft.replace(R.id.fragment_loyalty_message_detail_film_detail_catalogue, FilmDetailInfoComponent.newInstance(myFilm.getId(), true, false, messageId));
		}
	}

	private void setupUrlMessage(final String actionArg, final String messageId) {
		setupActionButton(R.string.loyalty_none_url_action, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mMessageDestinationController.showUrlContent(actionArg, TrackingSource.message(messageId));
			}
		});
	}

	private void setupBookingMessage(final String vistaBookingId, final String messageId) {
		// The button and ticket preview are offered only when BookingService returns details for
		// this id.
		if (mBookingService.getBookingDetailsForId(vistaBookingId) == null) {
			mSeparator.setVisibility(View.GONE);
			mActionButton.setVisibility(View.GONE);
		} else {
			setupActionButton(R.string.loyalty_none_booking_action, new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					mMessageDestinationController.showBookingDetails(vistaBookingId, TrackingSource.message(messageId));
				}
			});

			filmTicketDetailView.newInstanceForBooking(vistaBookingId, null, false, false);

			filmTicketDetailView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Shared by the action branches: it sets only the label and click handler, and each caller
	 * handles visibility.
	 */
	private void setupActionButton(int stringId, final View.OnClickListener onClickListener) {
		mActionButton.setText(stringId);
		mActionButton.setOnClickListener(onClickListener);
	}
}
