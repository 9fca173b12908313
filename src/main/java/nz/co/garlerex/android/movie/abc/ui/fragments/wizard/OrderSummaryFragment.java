/*
 * Shows the order summary step of the booking wizard, with a footer that holds the pay button, the
 * booking total and an order countdown. Pressing the pay button or the quick-pay control first
 * sends the concession items when the cinema has concession data, and only after that succeeds
 * moves to the next wizard state or starts quick payment. Payment presenters report back through
 * the PaymentStatus callbacks, which switch the footer's progress display and, on success, open
 * the booking screen and reset the order state. The footer is requested on each resume and cleared
 * on pause; the order timer can only start once onCreateFooter has set the next button.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.analytics.IAnalyticsProvider;
import nz.co.garlerex.android.movie.abc.analytics.IPurchaseFlowAnalyticsHelper;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.ConcessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.eventbus.events.ConcessionsChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarFragment;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarManagerProvider;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarUtils;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupDidFinishEvent;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooter;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterActivityManager;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentPresenter;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentStatus;
import nz.co.garlerex.android.movie.abc.feature.payments.quickpay.IQuickPayPresenter;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.DetailProviderArguments;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.FilmDetailProviderFactory;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.OrderSummaryDetailsView;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;
import nz.co.garlerex.android.movie.abc.ui.utils.ButtonUtils;
import nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;
import nz.co.garlerex.android.movie.abc.utils.Promises;
import nz.co.garlerex.android.movie.abc.utils.SettingsUtils;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.DonePipe;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

import com.google.inject.Inject;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;

/**
 * Implements the toolbar, footer, payment-status and progress-button interfaces so those helpers
 * can call back into it; getButton and getProgressBar return footer views that stay null until
 * onCreateFooter runs.
 */
public class OrderSummaryFragment extends VistaWizardFragment implements ICollapsingToolbarFragment, IFooter, PaymentStatus,
        StatefulProgressButton {

    @Inject
    IErrorPresenter mErrorPresenter;

    @Inject
    IQuickPayPresenter quickPayPresenter;

    @Inject
    private AppSettings mSettings;

    @Inject
    private IConcessionsService concessionsService;

    @Inject
    private ConcessionData concessionData;

    @Inject
    private IFooterActivityManager footerActivityManager;

    @Inject
    private SelectedConcessions mSelectedConcessions;

    @Inject
    private UiFlowSettings uiFlowSettings;

    @Inject
    private ICollapsingToolbarUtils collapsingToolbarUtils;

    @Inject
    private OrderState mOrderState;

    @Inject
    private FilmDetailProviderFactory filmDetailProviderFactory;

    @Inject
    private SessionData mSessionData;

    @Inject
    private BookingService mBookingService;

    @Inject
    private FilmService mFilmService;

    @Inject
    private IOrderStateService orderStateService;

    @Inject
    private ICollapsingToolbarManagerProvider collapsingToolbarManagerProvider;

    @Inject
    private PaymentPresenter mPaymentPresenter;

    private OrderSummaryDetailsView orderSummaryDetailView;

    private OrderTimerViewHelper orderTimerHelper;

    /**
     * Holds the current countdown; startTimer cancels the old one before replacing it so it does
     * not keep running, and onPause cancels it.
     */
    private OrderTimeout orderTimeout;

    /**
     * These three are set in onCreateFooter and stay null before it, which removeFooter and
     * startTimer check.
     */
    private ViewGroup footer;
    private Button mNextButton;
    private ProgressBar mProgressBar;


    /**
     * Resolves once concessions are sent, or at once when the cinema has no concession data; done
     * and fail return the same promise, so callers see the send's own outcome and their then steps
     * run only on success.
     */
    final Promise<Void, String, Progress> sendConcessionsIfApplicable() {
        Promise<Void, String, Progress> sendConcessionsPromise;

        if (concessionData.hasConcessionDataForCinema(mOrderState.getCinemaId().getValue())) {
            showProgress();
            sendConcessionsPromise = concessionsService.sendConcessions()
                    .done(new DoneCallback<Void>() {
                        @Override
                        public void onDone(Void result) {
                            hideProgress(R.string.order_summary_pay_btn_default_message);
                        }
                    })
                    .fail(new FailCallback<String>() {
                        @Override
                        public void onFail(String s) {
                            hideProgress(R.string.order_summary_pay_btn_default_message);
                            // The error is shown here, and because the promise is rejected, piped
                            // steps such as the base next action or quick payment are skipped,
                            // leaving the user on this step.
                            mErrorPresenter.showError(R.string.could_not_submit_concession_items);
                        }
                    });
        }
        else {
            // no concession data for this cinema, nothing to send
            // return a promise that has been resolved so we continue flow
            sendConcessionsPromise = Promises.resolve(null);
        }

        return sendConcessionsPromise;
    }

    @Override
    public Promise<State, String, Progress> nextAction() {
        return sendConcessionsIfApplicable()
                .then(new DonePipe<Void, State, String, Progress>() {
                    @Override
                    public Promise<State, String, Progress> pipeDone(Void result) {
                        // The qualified super is needed inside the anonymous pipe, where a plain
                        // super would refer to the pipe's own parent class.
                        return OrderSummaryFragment.super.nextAction();
                    }
                })
                .always(new AlwaysCallback<State, String>() {
                    @Override
                    public void onAlways(Promise.State state, State state2, String rejected) {
                        hideProgress(R.string.order_summary_pay_btn_default_message);
                    }
                });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The quick-pay presenter receives each lifecycle call after the fragment's own handling,
        // and is resumed later, in startTimer.
        quickPayPresenter.onCreate(getContext());
    }

    @Override
    public void onStart() {
        super.onStart();
        quickPayPresenter.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        quickPayPresenter.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        quickPayPresenter.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_summary, container, false);

        orderSummaryDetailView = (OrderSummaryDetailsView) view.findViewById(R.id.order_summary_details_view);
        orderSummaryDetailView.setFragment(OrderSummaryFragment.this);

        Booking booking = mBookingService.getBookingFromOrderState();

        // Picks the toolbar: food-and-drink flow gets the concession toolbar; otherwise the first
        // session's film gets film and session info, a session without a film gets its cinema, and
        // a booking without sessions gets the booking's cinema. A null booking leaves the toolbar
        // unset.
        if (booking != null) {
            if (booking.sessions != null && !booking.sessions.isEmpty()) {
                final Session session = booking.sessions.get(0);

                ICollapsingToolbarManager collapsingToolbarManager = collapsingToolbarManagerProvider.getCollapsingToolbarManagerForCurrentActivity();
                if (mOrderState.isFoodAndDrinkFlow()) {

                    collapsingToolbarUtils.setupCollapsingToolbarForConcession(collapsingToolbarManager);
                }
                else {
                    Film film = session.getFilm();
                    if(film != null) {
                        collapsingToolbarUtils.setupCollapsingToolbarWithFilmAndSessionInfo(film, filmDetailProviderFactory.getFilmDetailProvider(new DetailProviderArguments(FilmDetailProviderFactory.FilmDetailProviderType.BigImagesSessionDetailProvider)),
                                collapsingToolbarManager);
                    }
                    else {
                        collapsingToolbarUtils.setupCollapsingToolbarWithCinema(session.getCinema(), collapsingToolbarManager);
                    }
                }
            }
            else {
                collapsingToolbarUtils.setupCollapsingToolbarWithCinema(booking.getCinema(), collapsingToolbarManagerProvider.getCollapsingToolbarManagerForCurrentActivity() );
            }
        }



        // The timer helper binds the timer views from this layout, so startTimer depends on
        // onCreateView having run.
        orderTimerHelper = new OrderTimerViewHelper(view);

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        quickPayPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void createComponents(Bundle savedInstanceState) {
    }

    private void startTimer() {
        // Returns until the footer has supplied the next button, so the timer never starts before
        // onCreateFooter.
        if (mNextButton == null) {
            return;
        }

        OrderTimeout.cancelTimer(orderTimeout);

        orderTimeout = OrderTimeout.startTimer(getFragmentManager(), mOrderState, mSettings, orderTimerHelper.getTimerTextView(), getContext(), false);
        orderTimerHelper.refreshState(orderTimeout);

        // Quick pay is resumed here, once the footer it configured exists, rather than in
        // onResume.
        quickPayPresenter.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Clears the footer views; onResume asks for the footer again, which rebuilds them and
        // restarts the timer.
        removeFooter();

        OrderTimeout.cancelTimer(orderTimeout);
    }

    @Override
    public void onResume() {
        super.onResume();

        orderSummaryDetailView.setupViews();

        FilmUtils.show3DGlassesMessageIfApplicable(getActivity(), mFilmService, mOrderState, mSessionData, uiFlowSettings);

        // With web-only payment this fragment is handed to the payment presenter as its status
        // listener, so progress and results come back through the callbacks below.
        if (shouldSkipPaymentStep()) {
            mPaymentPresenter.setPaymentStatus(OrderSummaryFragment.this);
        }

        footerActivityManager.displayFooter(getActivity(), this);

        // Runs last because it may call backAction and leave this step.
        validateSelectedConcessions();
    }

    private void validateSelectedConcessions() {
        // The food-and-drink flow needs at least one selected concession; with none it shows an
        // error and steps back.
        if (mOrderState.isFoodAndDrinkFlow() && !mSelectedConcessions.anySelected()) {
            mErrorPresenter.showError(R.string.no_concessions_error);
            backAction();
        }
    }

    @Override
    public void commitChanges() {
    }

    @Override
    public void onPaymentStarted() {
        onPaymentStarted(R.string.order_summary_payment_status_in_progress);
    }

    @Override
    public void onPaymentStarted(int messageId) {
        showProgress();
    }

    @Override
    public void onPaymentStopped() {
        hideProgress(R.string.order_summary_pay_btn_retry_message);
    }

    @Override
    public void onPaymentFailed() {
        onPaymentFailed(R.string.order_summary_pay_btn_retry_message);
    }

    /**
     * Formats the resource message with its arguments and passes the text to the string overload.
     */
    @Override
    public void onPaymentFailed(int messageId, Object... formatArgs) {
        onPaymentFailed(getString(messageId, formatArgs));
    }

    @Override
    public void onPaymentFailed(String message) {
        // The button is reset to the retry label before any dialog; a null or empty message resets
        // it without a dialog.
        hideProgress(R.string.order_summary_pay_btn_retry_message);

        if (!StringUtils.isEmpty(message)) {
            // The second argument is true only when the message text exactly matches the
            // payment_failed_non_advance string, so the match is on the resolved text rather than
            // the resource id.
            mErrorPresenter.showErrorDialog(message, message.equals(getString(R.string.payment_failed_non_advance)));
        }
    }

    @Override
    public void onPaymentSuccess() {
        FragmentActivity activity = getActivity();
        // Analytics are tracked only when the activity implements IAnalyticsProvider and returns a
        // non-null helper; otherwise the step is skipped.
        Object analyticsHelper = activity instanceof IAnalyticsProvider
                                 ? ((IAnalyticsProvider)activity).providePurchaseFlowAnalytics()
                                 : null;

        if (analyticsHelper != null) {
            ((IPurchaseFlowAnalyticsHelper) analyticsHelper).trackPurchaseSucceeded();
        }

        hideProgress(R.string.order_summary_pay_btn_success_message);

        // The booking ID is read before the order state is reset at the end of this method.
        String bookingId = getOrderState().getBookingId().getValue();

        // MainActivity gets the booking ID in EXTRA_BOOKING_ID together with the show-booking
        // action.
        Intent showBookingIntent = new Intent(getActivity(), MainActivity.class);
        showBookingIntent.putExtra("EXTRA_BOOKING_ID", bookingId);
        showBookingIntent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_BOOKING");
        startActivity(showBookingIntent);

        orderStateService.reset();
    }

    private boolean shouldSkipPaymentStep() {
        return SettingsUtils.isWebPaymentOnly(mSettings);
    }

    @Override
    public Button getButton() {
        return mNextButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return mProgressBar;
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void on(ConcessionPopupDidFinishEvent event) {
        // concession pop up finished, check if we need to move back to concession fragment
        validateSelectedConcessions();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void on(ConcessionsChangedEvent event) {
        //order comment is no longer valid if there are no concessions
        if (!mSelectedConcessions.anySelected()) {
            mOrderState.getOrderComment().setValue("");
        }
        orderSummaryDetailView.setupViews();
    }

    @Override
    public boolean saveScrollStateOnPause() {
        return false;
    }

    @Override
    public boolean restoreScrollStateOnResume() {
        return false;
    }

    @Override
    public View getFooterContent(LayoutInflater inflater) {
        // The layout comes from the quick-pay presenter, and whichever layout it returns must
        // contain btn_next, because the button is used here without a null check.
        View additionalLayout = inflater.inflate(quickPayPresenter.getOrderSummaryFooterLayoutId(), null);

        Button flowNextButton = (Button) additionalLayout.findViewById(R.id.btn_next);
        ButtonUtils.setTextAndTag(flowNextButton, R.string.order_summary_pay_btn_default_message);

        return additionalLayout;
    }

    @Override
    public void onCreateFooter(ViewGroup footerView) {
        // Kept so removeFooter can clear it on pause.
        footer = footerView;

        mProgressBar = (ProgressBar) footerView.findViewById(R.id.progressBar);
        mNextButton = (Button) footerView.findViewById(R.id.btn_next);

        // If the footer has no next button, no click handler is set and startTimer returns without
        // starting the timer.
        if (mNextButton != null) {
            mNextButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The returned promise is not used; progress and errors are handled inside the
                    // nextAction chain.
                    OrderSummaryFragment.this.nextAction();
                }
            });
        }

        quickPayPresenter.configureQuickPay(footerView, this);
        quickPayPresenter.setOnPayClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Quick payment starts only after concessions are sent or none are needed; on
                // failure the error is already shown and startPayment is not called.
                sendConcessionsIfApplicable().then(new DoneCallback<Void>() {
                    @Override
                    public void onDone(Void result) {
                        quickPayPresenter.startPayment();
                    }
                });
            }
        });

        Booking booking = mBookingService.getBookingFromOrderState();
        BookingTotalView bookingTotalView = (BookingTotalView) footerView.findViewById(R.id.fragment_booking_total);
        bookingTotalView.setBooking(booking, true);

        // Called last, after mNextButton has been assigned, since startTimer returns while it is
        // null.
        startTimer();
    }

    private void removeFooter() {
        // The footer is null until the first onCreateFooter, so a pause before that does nothing
        // here.
        if (footer != null) {
            footer.removeAllViews();
        }
    }

    @Override
    public ToolbarScrollMode getToolbarScrollMode() {
        return ToolbarScrollMode.Collapsing_Show_Expanded;
    }
}
