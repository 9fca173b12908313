/*
 * Shows one confirmed booking. It loads the booking by the id in the fragment arguments, fills a
 * BookingDetailView and the collapsing toolbar, and offers sharing, adding to the device calendar,
 * experience rating, feedback and an add-food footer. Arguments are read in onCreateView, and the
 * view is built in onViewStateRestored. onStart and each return to the foreground refresh the
 * booking through BookingUtils. A BehaviorSubject of loading flags drives both the toolbar barcode
 * and the footer button; their subscriptions live in a CompositeDisposable that is replaced in
 * onStart and disposed in onStop. If the refreshed booking's session differs, an alert is shown,
 * and confirming it rebuilds the view.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.Manifest;
import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Calendar;
import java.util.Date;

import nz.co.garlerex.android.movie.abc.ExternalIntentLauncher;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.alerts.AlertManager;
import nz.co.garlerex.android.movie.abc.analytics.IAnalyticsService;
import nz.co.garlerex.android.movie.abc.analytics.IPurchaseFlowAnalyticsHelper;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.IBookingCollectionService;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FoodAndDrinkMode;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarUtils;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackNavigatorImpl;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackPrompt;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackPromptView;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackPromptViewModel;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackService;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooter;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterActivityManager;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingDataService;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingSettingsService;
import nz.co.garlerex.android.movie.abc.feature.ratings.experience.ExperienceRatingIdentifierUtils;
import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ISharingService;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetExperienceRatingsNotification;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachineActions;
import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.DetailProviderArguments;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.FilmDetailProviderFactory;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.utils.NotDeliverableHelper;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.VistaWizardFragment;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;
import nz.co.garlerex.android.movie.abc.utils.BookingUtils;
import nz.co.garlerex.android.movie.abc.utils.BookingUtilsKt;
import nz.co.garlerex.android.movie.abc.utils.Foreground;

import org.joda.time.DateTime;
import io.reactivex.disposables.CompositeDisposable;
import com.google.inject.Inject;
import unnamed.Logger2;
import com.tbruyelle.rxpermissions2.RxPermissions;
import unnamed.SessionRating;
import com.squareup.otto.Subscribe;
import android.support.v7.app.AlertDialog;
import io.reactivex.subjects.BehaviorSubject;

public class BookingInfoComponent extends VistaWizardFragment
        implements FeedbackPrompt, IFooter, StatefulProgressButton, Foreground.Listener {
    /**
     * Bundle keys written by newInstance and read back in onCreateView; SHOW_PAYMENT_SUCCESS_KEY
     * and PREVIOUS_FRAGMENT_NAME are also the keys used for the success flag and the caller's
     * name.
     */
    public static final String BOOKING_ID_KEY = "bookingId";
    public static final String SESSION_ID_KEY = "sessionId";
    public static final String LINKED_BOOKINGS_IDS = "linkedBookingsIds";
    public static final String SHOW_PAYMENT_SUCCESS_KEY = "showSuccessMsg";
    public static final String PREVIOUS_FRAGMENT_NAME = "previousFragmentName";
    /**
     * 60 * 60 = 3600 seconds, that is one hour, in the unit isSessionStartWithin expects.
     */
    public static final int TIME_BEFORE_MOVIE_STARTED_IN_SECOND = 60 * 60;
    /**
     * Saved in onSaveInstanceState and restored in onCreateView, so a recreated fragment does not
     * replay the payment success animation.
     */
    public static final String IS_PAYMENT_SUCCESS_ANIMATION_PLAYED = "isPaymentSuccessAnimationPlayed";

    @Inject
    private NotDeliverableHelper notDeliverableHelper;
    @Inject
    private FilmDetailProviderFactory filmDetailProviderFactory;
    @Inject
    private INavigationController navigationController;
    @Inject
    private IBookingCollectionService bookingCollectionService;
    @Inject
    private IPurchaseFlowAnalyticsHelper analyticsHelper;
    @Inject
    private IOrderStateService orderStateService;
    @Inject
    private TicketingSettings ticketingSettings;
    @Inject
    private BookingService mBookingService;
    @Inject
    private IErrorPresenter mErrorPresenter;
    @Inject
    private ISharingService sharingService;
    @Inject
    private StringResources stringResources;
    /**
     * Decides whether the experience rating row is shown at all; the rating data itself comes from
     * ratingDataService.
     */
    @Inject
    private IRatingSettingsService rattingSettingsService;
    /**
     * Only asked whether to prompt for feedback; the feedbackService field below is the one handed
     * to the prompt's view model.
     */
    @Inject
    private FeedbackService mFeedbackService;
    @Inject
    private IAnalyticsService analyticsService;
    @Inject
    private UiFlowSettings mUiFlowSettings;
    @Inject
    private FeedbackService feedbackService;
    @Inject
    private IRatingDataService ratingDataService;
    @Inject
    private IStateMachineActions stateMachineActions;
    @Inject
    private ICollapsingToolbarManager.ICollapsingToolbarManagerProvider collapsingToolbarManagerProvider;
    @Inject
    private AlertManager alertManager;
    @Inject
    private IFooterActivityManager footerActivityManager;
    @Inject
    private ICollapsingToolbarUtils collapsingToolbarUtils;
    @Inject
    private IContextProvider contextProvider;
    @Inject
    private ITitleManager titleManager;
    @Inject
    private Foreground foreground;
    @BindView(R.id.booking_info_rating)
    Button mUserRatingButton;
    @BindView(R.id.booking_info_rating_spinner)
    ProgressBar mUserRatingButtonSpinner;
    @BindView(R.id.booking_info_rating_container)
    ViewGroup ratingContainer;
    /**
     * Filled lazily by getCollapsingToolbarManager; use that getter rather than this field.
     */
    private ICollapsingToolbarManager collapsingToolbarManager;

    /**
     * Built only when the feedback bottom sheet is shown; the FeedbackPrompt callbacks below rely
     * on it existing.
     */
    private FeedbackPromptView feedbackPromptView;
    private Button mAddConcessionButton;

    private Unbinder unbinder;

    private String mBookingId;
    private String mSessionId;
    private Booking mBooking;
    /**
     * Passed through unchanged to BookingDetailView; null when the caller gave none.
     */
    private String[] mLinkedBookingsIds;
    private boolean mShowPaymentSuccess;
    private String previousFragmentName;
    private ViewGroup footer;
    private BottomSheetDialog bottomSheetDialog;
    private RxPermissions rxPermissions;
    private boolean isPaymentSuccessAnimationPlayed;
    private View startMyOrderDialog;
    private AlertDialog updateAlertDialog;
    /**
     * Holds the loadingSource subscriptions made in updateView and getFooterContent. onStart
     * replaces it and onStop disposes it, so subscriptions never outlive the started state.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Starts at false, and being a BehaviorSubject it hands its latest value to each new
     * subscriber at once. A button subscribed mid-refresh therefore comes up disabled.
     */
    private BehaviorSubject<Boolean> loadingSource = BehaviorSubject.createDefault(false);

    public static BookingInfoComponent newInstance(
            String bookingId) {
        // Shortest form: no session id, no linked bookings, and no payment success message.
        return newInstance(bookingId, null, null, false);
    }

    public static BookingInfoComponent newInstance(
            String bookingId,
            String sessionId) {
        return newInstance(bookingId, sessionId, null, false);
    }

    public static BookingInfoComponent newInstance(
            String bookingId,
            String sessionId,
            String[] linkedBookingsIds,
            boolean showSuccessMsg) {
        // Supplies an empty previous fragment name rather than null when the caller does not give
        // one.
        return newInstance(bookingId, sessionId, linkedBookingsIds, showSuccessMsg, "");
    }

    public static BookingInfoComponent newInstance(
            String bookingId,
            String sessionId,
            String[] linkedBookingsIds,
            boolean showSuccessMsg,
            String previousFragmentName) {
        // Every value is written even when it is null; onCreateView reads each key back with no
        // default except the success flag.
        Bundle args = new Bundle();
        args.putString(BOOKING_ID_KEY, bookingId);
        args.putString(SESSION_ID_KEY, sessionId);
        args.putStringArray(LINKED_BOOKINGS_IDS, linkedBookingsIds);
        args.putBoolean(SHOW_PAYMENT_SUCCESS_KEY, showSuccessMsg);
        args.putString(PREVIOUS_FRAGMENT_NAME, previousFragmentName);

        BookingInfoComponent fragment = new BookingInfoComponent();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RxPermissions is bound to the hosting activity here so the calendar permission request
        // in onOptionsItemSelected can use it later.
        rxPermissions = new RxPermissions(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only a recreated fragment has saved state. On first creation the animation flag stays
        // false, so the success animation can play once.
        if (savedInstanceState != null) {
            isPaymentSuccessAnimationPlayed = savedInstanceState.getBoolean(IS_PAYMENT_SUCCESS_ANIMATION_PLAYED);
        }
        final View view = inflater.inflate(R.layout.fragment_booking_info, container, false);
        // Binds the @BindView fields. The Unbinder is kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);

        setHasOptionsMenu(true);

        final Bundle extras = getArguments();
        mBookingId = extras.getString(BOOKING_ID_KEY);
        mSessionId = extras.getString(SESSION_ID_KEY);
        mLinkedBookingsIds = extras.getStringArray(LINKED_BOOKINGS_IDS);
        previousFragmentName = extras.getString(PREVIOUS_FRAGMENT_NAME);
        // Looked up from the booking service by id. The result may be null, which is why
        // onViewStateRestored checks it before building the view.
        mBooking = getBooking();
        // Defaults to false when the argument is absent, so the success animation and feedback
        // prompt are skipped.
        mShowPaymentSuccess = extras.getBoolean(SHOW_PAYMENT_SUCCESS_KEY, false);

        return view;
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Builds the view here rather than in onCreateView. When no booking was found for the id,
        // nothing is filled in.
        if (mBooking != null) {
            updateView(getView(), LayoutInflater.from(getContext()));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        foreground.addListener(this);
        // A fresh container is needed because onStop disposed the previous one, and a disposed
        // CompositeDisposable disposes anything added to it.
        disposables = new CompositeDisposable();
        // Right after a payment the booking is not refreshed on start; onBecameForeground still
        // refreshes it later.
        if (!mShowPaymentSuccess) {
            updateSingleBooking();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The add-food footer appears only for an uncollected ticket booking at a cinema with
        // concessions, and only while food and drink is not disabled. getHasConcessions is checked
        // for null before it is unboxed.
        if (!mBooking.isConcessionOnlyBooking() && !bookingCollectionService.isCollected(mBooking)
                && mBooking.getCinema() != null && mBooking.getCinema().getHasConcessions() != null &&
                mBooking.getCinema().getHasConcessions() && mUiFlowSettings.getFoodAndDrinkMode() != FoodAndDrinkMode.FOODANDDRINKDISABLED) {
            footerActivityManager.displayFooter(getActivity(), this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops foreground callbacks and disposes the loading subscriptions, so no refresh or
        // button update runs while the fragment is stopped.
        foreground.removeListener(this);
        disposables.dispose();
    }

    /**
     * Goes back to the booking service on every call instead of returning mBooking; the options
     * menu methods use it to get the stored booking.
     */
    private Booking getBooking() {
        return mBookingService.getBookingDetailsForId(mBookingId);
    }

    public ICollapsingToolbarManager getCollapsingToolbarManager() {
        // Resolved from the provider on first use and cached; every later call returns the same
        // manager.
        if (collapsingToolbarManager == null) {
            collapsingToolbarManager = collapsingToolbarManagerProvider.getCollapsingToolbarManagerForCurrentActivity();
        }
        return collapsingToolbarManager;
    }

    /**
     * Rebuilds everything shown for mBooking. It is called on view restore and again after the
     * user confirms an updated booking, and each call adds another barcode subscription to
     * disposables.
     */
    private void updateView(View view, final LayoutInflater inflater) {
        showRateExperienceButtonIfValid();
        showFeedbackButtonsIfApplicable();

        BookingDetailView detailsView = view.findViewById(R.id.fragment_confirmed_cinemablocks_view);
        detailsView.setFragmentActivity(getActivity());
        detailsView.setVistaBookingId(mBooking.vistaBookingId);
        detailsView.setLinkedBookingIds(mLinkedBookingsIds);
        detailsView.setupViews(previousFragmentName);

        // Picks the toolbar setup. Concession-only bookings always use the concession layout.
        // Otherwise a booking with sessions uses the first session's film with a big-image detail
        // provider, and one without sessions falls back to the cinema.
        if (mBooking.sessions != null && !mBooking.sessions.isEmpty()) {
            if (mBooking.isConcessionOnlyBooking()) {
                collapsingToolbarUtils
                        .setupCollapsingToolbarForConcessionWithBooking(getCollapsingToolbarManager(), mBooking);
            } else {
                final Session session = mBooking.sessions.get(0);
                collapsingToolbarUtils.setupCollapsingToolbarWithFilmAndSessionInfoWithBooking(session.getFilm(),
                        filmDetailProviderFactory
                                .getFilmDetailProvider(new DetailProviderArguments(
                                        FilmDetailProviderFactory.FilmDetailProviderType.BigImagesSessionDetailProvider)),
                        getCollapsingToolbarManager(), mBooking);
            }
        } else {
            if (mBooking.isConcessionOnlyBooking()) {
                collapsingToolbarUtils
                        .setupCollapsingToolbarForConcessionWithBooking(getCollapsingToolbarManager(), mBooking);
            } else {
                collapsingToolbarUtils
                        .setupCollapsingToolbarWithCinemaWithBooking(mBooking.getCinema(), getCollapsingToolbarManager(), mBooking);
            }
        }

        BookingInfoCollapsingToolbarOverlayView toolbarOverlayView =
                (BookingInfoCollapsingToolbarOverlayView) getCollapsingToolbarManager().getOverlayView();
        // Keeps the barcode in step with refreshes: an update emitting true makes it unclickable
        // until the matching false arrives.
        disposables.add(loadingSource.subscribe(isLoading -> {
            toolbarOverlayView.setBarcodeClickable(!isLoading);
        }));
        // The success animation runs at most once per fragment. Its callback marks it played
        // before the order prompt check, while the other path goes to that check at once.
        if (getCollapsingToolbarManager() != null && mShowPaymentSuccess && !isPaymentSuccessAnimationPlayed) {
            toolbarOverlayView.showPaymentSuccessAnimation(() -> {
                isPaymentSuccessAnimationPlayed = true;
                checkToShowStartMyOrderPrompt(inflater);
            });
        } else {
            checkToShowStartMyOrderPrompt(inflater);
        }
    }

    private void showRateExperienceButtonIfValid() {
        // The row shows only when the rating feature is on for this booking and the booking has
        // been collected; in every other case it is hidden.
        if (rattingSettingsService.isExperienceRatingFeatureEnabledForBooking(mBooking)
                && bookingCollectionService.isCollected(mBooking)) {
            ratingContainer.setVisibility(View.VISIBLE);
            mUserRatingButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    onUserRatingButtonClicked();
                }
            });
            setRateExperienceButtonText();
        } else {
            ratingContainer.setVisibility(View.GONE);
        }
    }

    private void showFeedbackButtonsIfApplicable() {
        // Feedback is offered only on the screen opened right after a payment, and only when the
        // feedback service says to ask.
        if (mShowPaymentSuccess) {
            if (mFeedbackService.shouldAskForFeedback()) {
                MainActivity activity = (MainActivity) getActivity();
                if (activity != null) {
                    // The footer container is cleared first, which removes any add-food footer
                    // placed there, before the bottom sheet opens.
                    activity.getFooterContainer().removeAllViews();
                    feedbackPromptView = new FeedbackPromptView(getContext());
                    // This fragment is passed as the FeedbackPrompt, so the view model calls back
                    // into dismiss, showNextText and hideNegativeButton below.
                    FeedbackPromptViewModel viewModel = new FeedbackPromptViewModel(stringResources,
                            feedbackService,
                            analyticsService,
                            this,
                            new FeedbackNavigatorImpl(getActivity()),
                            null,
                            true);
                    feedbackPromptView.setViewModel(viewModel);
                    bottomSheetDialog = new BottomSheetDialog(getActivity());
                    bottomSheetDialog.setContentView(feedbackPromptView);
                    bottomSheetDialog.show();
                }
            }
        }
    }

    /**
     * Called by the feedback view model; valid only after showFeedbackButtonsIfApplicable has
     * created the bottom sheet.
     */
    @Override
    public void dismiss() {
        bottomSheetDialog.dismiss();
    }

    @Override
    public void showNextText() {
        feedbackPromptView.showNextText();
    }

    @Override
    public void hideNegativeButton() {
        feedbackPromptView.hideNegativeButton();
    }

    /**
     * With a stored rating the label reads edit; with none it reads rate. When no rating data is
     * held yet, a fetch is started and the label is left unchanged until onGetExperienceRatings
     * calls this method again on Finished.
     */
    private void setRateExperienceButtonText() {
        try {
            SessionRating sessionRating = ratingDataService.getExperienceRatingForBooking(mBooking);
            mUserRatingButton.setText(sessionRating == null ? R.string.booking_rate_your_experience
                    : R.string.booking_edit_rating_your_experience);
        } catch (NoDataAvailableException e) {
            try {
                ratingDataService.fetchExperienceRatingsForBooking(mBooking);
            } catch (ExperienceRatingIdentifierUtils.BookingConversionException exception) {
                Logger2.logError(exception, "setRateExperienceButtonText");
            }
        } catch (ExperienceRatingIdentifierUtils.BookingConversionException e) {
            Logger2.logError(e, "setRateExperienceButtonText");
        }
    }

    /**
     * Otto delivers these rating fetch notifications here and they drive the rating button's
     * spinner. Started and Running show progress, Finished restores the edit label and re-checks
     * the stored rating, and every failure falls back to the rate label.
     */
    @Subscribe
    public void onGetExperienceRatings(GetExperienceRatingsNotification notification) {
        switch (notification.getState().state) {
            case Started:
            case Running:
                showProgress(false);
                break;
            case Finished:
                hideProgress(R.string.booking_edit_rating_your_experience);
                setRateExperienceButtonText();
                break;
            case FailedServerError:
            case FailedNetworkError:
            case FailedBadData:
                hideProgress(R.string.booking_rate_your_experience);
                break;
        }
    }

    public void onUserRatingButtonClicked() {
        navigationController.showExperienceRatingPage(mBookingId);
    }

    /**
     * With getProgressBar, this exposes the rating button and its spinner as the
     * StatefulProgressButton pair.
     */
    @Override
    public Button getButton() {
        return mUserRatingButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return mUserRatingButtonSpinner;
    }

    @Override
    public void onCreateOptionsMenu(final Menu menu, MenuInflater inflater) {
        // Reads the stored booking again rather than mBooking. The share and calendar menu appears
        // only when sharing is enabled, the booking has a session for mSessionId, and it is not
        // concession-only.
        final Booking booking = getBooking();

        if (mUiFlowSettings.isSocialSharingEnabled()
                && booking != null && booking.getSession(mSessionId) != null
                && !booking.isConcessionOnlyBooking()) {
            inflater.inflate(R.menu.menu_booking_events, menu);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Hides the order dialog view, if one exists, before the bound views are released.
        if (startMyOrderDialog != null) {
            startMyOrderDialog.setVisibility(View.GONE);
        }
        unbinder.unbind();
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            // Clearing the footer container and invalidating the menu keeps this screen's footer
            // and booking actions from staying on the activity after the view is gone.
            activity.invalidateOptionsMenu();
            activity.getFooterContainer().removeAllViews();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        final Booking booking = getBooking();
        // The session is looked up before the switch, so share and calendar both act on the
        // session for mSessionId, which may be null.
        final Session session = booking.getSession(mSessionId);

        switch (item.getItemId()) {
            case R.id.action_share:
                sharingService.shareBooking(booking, session);
                break;
            case R.id.action_add_to_calendar:
                // The calendar is only touched after READ_CALENDAR is granted; a denial does
                // nothing.
                rxPermissions.request(Manifest.permission.READ_CALENDAR).subscribe(granted -> {
                    if (granted) {
                        addBookingToCalendar(booking, session);
                    }
                });
                break;
            // Returning false leaves this item unconsumed so other handlers can take it; every
            // other id, known or not, is reported as handled.
            case 2131296345:
                // not handled here
                return false;
            default:
                break;
        }
        return true;
    }

    /**
     * Refuses a duplicate by searching calendar events whose description contains the booking id.
     * For id ABC the LIKE argument is %ABC%. With a session, only events starting at or after its
     * showtime in epoch millis count. Any match shows an error; otherwise the calendar is
     * launched.
     */
    private void addBookingToCalendar(Booking booking, Session session) {
        final Film film = (session != null) ? session.getFilm() : null;

        final ContentResolver contentResolver = getActivity().getContentResolver();
        final Uri uri = Uri.parse("content://com.android.calendar/events");
        String selection = "description LIKE ?";

        if (session != null) {
            final long startTime = session.getShowtime().getMillis();
            // The start time is a long, so it is appended to the SQL text directly, while the
            // booking id goes through the question-mark argument.
            selection += " AND dtstart >= " + startTime;
        }
        final Cursor cursor = contentResolver.query(uri, null, selection,
                new String[]{"%" + booking.vistaBookingId + "%"}, null);

        if (cursor != null && cursor.getCount() > 0) {
            mErrorPresenter.showError(R.string.error_booking_already_exists_in_calendar);
            cursor.close();
        } else {
            // The query can return null. The cursor is closed on both branches before leaving.
            if (cursor != null) {
                cursor.close();
            }
            launchCalendar(session, film, booking);
        }
    }

    private void launchCalendar(Session session, Film film, Booking booking) {
        // Nothing is launched unless session, film and booking are all present; a booking without
        // a session for mSessionId silently skips the calendar.
        if (session != null && film != null && booking != null) {
            final Date startDate = new Date(session.getShowtime().getMillis());
            // The end time goes through a LocalDateTime conversion, while the start comes straight
            // from the showtime's millis.
            final Date endDate = session.getEndTime().toLocalDateTime().toDate();
            ExternalIntentLauncher.launchCalendar(getActivity(),
                    film.getTitle(),
                    sharingService.getBookingDetailsTextForEmail(booking, session),
                    session.getCinema().getName(),
                    startDate,
                    endDate);
        }
    }

    @Override
    public View getFooterContent(LayoutInflater inflater) {
        final View view = inflater.inflate(R.layout.fragment_booking_info_concession_footer, null);
        mAddConcessionButton = view.findViewById(R.id.add_concession_btn);

        // Counter-pickup-only mode goes straight to pickup at the booking's cinema. Otherwise a
        // deliverable session opens the delivery flow, and a non-deliverable one shows a message
        // whose button falls back to pickup.
        mAddConcessionButton.setOnClickListener(v -> {
            if (mUiFlowSettings.getFoodAndDrinkMode() == FoodAndDrinkMode.COUNTERPICKUPONLY) {
                gotoPickupConcession(mBooking.getCinema().getId());
            } else if (mBooking.getSession(null) != null
                    && mBooking.getSession(null).isDeliverable()) {
                gotoDeliveryConcessionFlow(mBooking, mSessionId);
            } else {
                notDeliverableHelper.showMessage(getContext(),
                        mBooking.getSession(null),
                        (dialog, which) -> gotoPickupConcession(mBooking.getCinema().getId()));
            }
        });
        // The add-food button stays disabled while a booking refresh is running.
        disposables.add(loadingSource.subscribe(isLoading -> {
            mAddConcessionButton.setEnabled(!isLoading);
        }));

        return view;
    }

    private void gotoPickupConcession(String cinemaId) {
        // Order state is reset for this cinema before navigating, so the concession grid opens
        // with state set up for pickup against an existing booking.
        orderStateService.resetOrderStateForFoodPurchaseFlowPickUp(cinemaId);
        analyticsHelper.trackAddFoodToBooking();
        navigationController.showConcessionGridFromExistingBooking();
    }

    private void gotoDeliveryConcessionFlow(Booking booking, String sessionId) {
        // Same order as pickup, but the state is prepared from the booking and session id so the
        // food can be delivered to the seat.
        orderStateService.resetOrderStateForFoodPurchaseFlowExistingBooking(booking,
                sessionId);
        analyticsHelper.trackAddFoodToBooking();
        navigationController.showConcessionGridFromExistingBooking();
    }

    @Override
    public void onCreateFooter(ViewGroup footer) {
        this.footer = footer;
    }

    @Override
    protected void createComponents(Bundle savedInstanceState) {
    }

    @Override
    public void commitChanges() {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written before super so the flag is saved with the rest of the fragment state.
        outState.putBoolean(IS_PAYMENT_SUCCESS_ANIMATION_PLAYED, isPaymentSuccessAnimationPlayed);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void displayTitle() {
        // Uses the title the collapsing toolbar manager holds after updateView configured it.
        titleManager.displayTitle(getCollapsingToolbarManager().getTitle());
    }

    /**
     * True when the session from getSession(null) starts within the given seconds from now, or has
     * already started. With 3600 seconds and a showtime 40 minutes away, now plus one hour is past
     * the showtime, so it returns true. A booking with no sessions returns false.
     */
    private boolean isSessionStartWithin(int seconds) {
        boolean result = false;
        if (mBooking.sessions == null || mBooking.sessions.isEmpty()) {
            return result;
        }

        final DateTime sessionTime = mBooking.getSession(null).getShowtime();
        final DateTime dateTimeValue = new DateTime(Calendar.getInstance().getTime());
        if (dateTimeValue.plusSeconds(seconds).compareTo(sessionTime) >= 0) {
            result = true;
        }

        return result;
    }

    private void checkToShowStartMyOrderPrompt(LayoutInflater inflater) {
    }

    @Override
    public void onBecameForeground() {
        // Each return to the foreground re-checks the booking, including on the payment success
        // screen where onStart skipped it.
        updateSingleBooking();
    }

    @Override
    public void onBecameBackground() {
    }

    private void promptAndUpdateView() {
        // An alert still open from an earlier refresh is dismissed first, so at most one is shown.
        if (updateAlertDialog != null) {
            updateAlertDialog.dismiss();
        }

        updateAlertDialog = alertManager.showAlertDialog(contextProvider.getActivityContext(),
                R.string.foreground_order_update_failed_message,
                null,
                (dlg, which) -> {
                    updateView(getView(), LayoutInflater
                            .from(getContext()));
                });
    }

    private void updateSingleBooking() {
        // Marks loading before the update so the barcode and add-food button are disabled while it
        // runs.
        loadingSource.onNext(true);
        BookingUtils.INSTANCE
                .updateIfNeed(mBooking, mBookingService, ticketingSettings, bookingCollectionService)
                .always((state, book, e) -> {
                    if (book != null && !BookingUtilsKt.hasSameSessionCompareTo(mBooking, book)) {
                        mBooking = book;
                        promptAndUpdateView();
                    }
                    loadingSource.onNext(false);
                });
    }
}
