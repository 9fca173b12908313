/*
 * Runs the payment step of a booking wizard. It builds the payment-method and order-summary
 * components, a footer with Pay Now, Cancel/Retry and Android Pay controls, and an order-expiry
 * countdown. Pay Now checks customer details and terms, may first save a missing loyalty member
 * email, and then passes the order to the payment presenter. The presenter reports back through
 * the PaymentStatus callbacks, which switch the progress state and the split Cancel/Retry layout,
 * and on success close the flow with a booking-details result. The footer views are assigned only
 * in getFooterContent and onCreateFooter, so any method that touches the pay buttons depends on
 * those having run.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.res.ResourcesCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.Promise;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.analytics.IAnalyticsProvider;
import nz.co.garlerex.android.movie.abc.analytics.IPurchaseFlowAnalyticsHelper;
import nz.co.garlerex.android.movie.abc.androidpay.AndroidPay;
import nz.co.garlerex.android.movie.abc.androidpay.ButtonManager;
import nz.co.garlerex.android.movie.abc.androidpay.PaymentPageAndroidPayPresenter;
import nz.co.garlerex.android.movie.abc.androidpay.SetupAndroidPayClickableView;
import nz.co.garlerex.android.movie.abc.androidpay.WalletUtil;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.DataProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooter;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterActivityManager;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentComponentManager;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentPresenter;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentStatus;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PaymentSummaryComponent;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowUtils;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.ResetOrderExpiryNotification;
import nz.co.garlerex.android.movie.abc.ui.activities.TermsAndConditionsActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.CustomerDetailsView;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.CustomerDetailsView.CompletionStateChangedListener;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;
import nz.co.garlerex.android.movie.abc.ui.utils.ButtonUtils;
import nz.co.garlerex.android.movie.abc.ui.views.ClickableCheckBox;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

import com.google.inject.Inject;
import unnamed.MemberProfile;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;

/**
 * Fills several roles at once: it swaps between the default and Android Pay buttons, supplies and
 * wires the wizard footer, receives payment progress callbacks, exposes the Pay Now button and
 * spinner for progress display, and reacts to payment component selection and to changes in how
 * complete the customer details are.
 */
public class WizardPaymentFragment extends VistaWizardFragment implements ButtonManager, IFooter, PaymentStatus, PaymentComponent.OnSelectedListener, StatefulProgressButton,
        CompletionStateChangedListener {

    @Inject
    PaymentPresenter mPaymentPresenter;
    @Inject
    LoyaltyMemberStorage loyaltyMemberStorage;
    /**
     * Shown or hidden according to showCustomerDetails. While shown, it must validate and is
     * committed before any payment starts.
     */
    CustomerDetailsView customerDetailsView;

    @Inject
    private IErrorPresenter mErrorPresenter;
    @Inject
    private VistaApplication vistaApplication;
    @Inject
    private DataProvider mDataProvider;
    @Inject
    private PaymentComponentManager mPaymentComponentManager;
    @Inject
    private IOrderStateService orderStateService;
    @Inject
    private LoyaltyService loyaltyService;
    @Inject
    private LoyaltySettings loyaltySettings;
    @Inject
    UiFlowSettings uiFlowSettings;

    @Inject
    private StringResources stringResources;
    @Inject
    private IFooterActivityManager footerActivityManager;
    @Inject
    private IContextProvider contextProvider;
    @Inject
    private SelectedConcessions selectedConcessions;
    @Inject
    private IServiceTaskManager serviceTaskManager;
    @Inject
    private OrderPricing orderPricing;
    @Inject
    private AppSettings mSettings;
    @Inject
    private AndroidPay androidPay;
    @Inject
    private PaymentPageAndroidPayPresenter androidPayPresenter;
    /**
     * Created in onCreateView from the fragment layout. It supplies the text view that the
     * countdown in startTimer writes to.
     */
    private OrderTimerViewHelper orderTimerHelper;
    private ViewGroup paymentMethodsContainer;
    /**
     * The running order countdown. startTimer replaces it, onPause cancels it, and it stays null
     * until the first startTimer call.
     */
    private OrderTimeout orderTimeout;
    private Button mPayNowButton;
    private View androidPayButtonContainer;
    private Button mCancelButton;
    private ClickableCheckBox mTermsAndConditions;
    private ViewGroup footer;
    private TextView textViewError;
    /**
     * True from onPaymentStarted until onPaymentStopped. While it is set, onResume does not
     * request an order-expiry reset, and setupSplitButtons treats the payment as in progress.
     */
    private boolean isPaymentStarted;
    private SetupAndroidPayClickableView setupAndroidPayButton;
    private ProgressBar mPayNowSpinner;
    /**
     * Set when a success callback arrives while no activity is visible, so that onResume can
     * replay the success later.
     */
    private boolean paymentSucceeded;
    /**
     * Tracks whether the selected payment component needs customer details. It starts true, and
     * showDefaultPayButton forces it back to true.
     */
    boolean showCustomerDetails = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its fields, such as paymentSucceeded and orderTimeout, when the
        // activity is recreated on a configuration change.
        setRetainInstance(true);


        // Every lifecycle forward to the Android Pay presenter uses the same isAllowed guard, so
        // the presenter gets callbacks only while Android Pay is allowed.
        if (androidPay.isAllowed()) {
            androidPayPresenter.onCreate(getContext());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (androidPay.isAllowed()) {
            androidPayPresenter.onStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (androidPay.isAllowed()) {
            androidPayPresenter.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (androidPay.isAllowed()) {
            androidPayPresenter.onDestroy();
        }
    }

    /**
     * Left empty because the payment components are built in onActivityCreated through the
     * component manager.
     */
    @Override
    protected void createComponents(Bundle savedInstanceState) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wizard_payment, container, false);

        paymentMethodsContainer = (ViewGroup) view.findViewById(R.id.payment_methods_container);
        customerDetailsView = (CustomerDetailsView) view.findViewById(R.id.customer_details_view);
        mTermsAndConditions = (ClickableCheckBox) view.findViewById(R.id.terms_and_conditions);

        // Must run after the check box is looked up. When terms are not used, it may set the
        // reference to null.
        setupTermsAndConditions();

        orderTimerHelper = new OrderTimerViewHelper(view);

        return view;
    }

    private void setUpAndroidPayThings() {
        if (androidPay.isAllowed()) {
            // Passes the footer's error text view and setup button, which stay null until
            // getFooterContent has run. For that reason it is called from onResume after the
            // footer display request.
            androidPayPresenter.onCreateView(this, getActivity(), textViewError, setupAndroidPayButton, 2131296447);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requested first, because the later steps in this method use footer views that exist only
        // once the footer content has been created.
        footerActivityManager.displayFooter(getActivity(), this);

        // While a payment is in progress, the order expiry is left alone instead of being reset.
        if (!isPaymentStarted) {
            serviceTaskManager.getResetOrderExpiry();
        }

        setUpAndroidPayThings();

        mPaymentComponentManager.updateComponentsState();

        mPaymentPresenter.setPaymentStatus(this);

        // Applies the zero-total layout before the customer-details visibility is refreshed. The
        // zero-total path may force the details back on.
        checksForWhenPriceIs0();

        updateShowCustomerDetails();

        // The flag is cleared before the replay. If the activity is still not visible,
        // onPaymentSuccess can set it again and defer once more.
        if (paymentSucceeded) {
            paymentSucceeded = false;
            onPaymentSuccess();
        }
    }

    /**
     * Event-bus handler: each ResetOrderExpiryNotification restarts the countdown from the current
     * order state.
     */
    @Subscribe
    @Override
    public void onResetOrderExpiryNotification(ResetOrderExpiryNotification event) {
        startTimer();
    }


    /**
     * Takes the total in cents, fee included. A total of 0 forces the plain Pay Now button and
     * hides the payment-method list; a total of 1 cent or more shows the list.
     */
    private void checksForWhenPriceIs0() {
        if (isCostFree()) {
            showDefaultPayButton();
            paymentMethodsContainer.setVisibility(View.GONE);
        } else {
            paymentMethodsContainer.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCostFree() {
        // The check is an exact integer comparison on cents, so only a total of exactly zero
        // counts as free.
        return orderPricing.getOrderTotalInCentsIncludingFee() == 0;
    }

    private void startTimer() {
        // Cancels the previous countdown first, so that only one timer updates the shared timer
        // text view. startTimer is called from getFooterContent and from the expiry-reset event.
        OrderTimeout.cancelTimer(orderTimeout);
        orderTimeout = OrderTimeout.startTimer(getFragmentManager(), getOrderState(), mSettings, orderTimerHelper.getTimerTextView(), getContext(), false);
        orderTimerHelper.refreshState(orderTimeout);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops the countdown and clears the footer while the fragment is paused. onResume
        // displays the footer again.
        OrderTimeout.cancelTimer(orderTimeout);
        removeFooter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Gives the component manager this fragment as its ButtonManager, whose
        // showAndroidPayButton and showDefaultPayButton swap the footer buttons.
        mPaymentComponentManager.setButtonManager(this);
        mPaymentComponentManager.initComponents(savedInstanceState, getChildFragmentManager(), R.id.choose_payment_wrapper);

        PaymentSummaryComponent paymentSummary = mPaymentComponentManager.initSummary(getChildFragmentManager(), R.id.order_summary);
        mPaymentPresenter.setPaymentSummary(paymentSummary);

        // Restarts the presenter only when it has no partial payments or when its recorded total
        // no longer matches current pricing. For example, partial payments recorded against 2500
        // cents while pricing now gives 2700 count as stale, so begin() runs again. Matching
        // totals keep the existing partial payments.
        boolean isStaleAmount = mPaymentPresenter.getPartialPayments().getOrderTotalCents() != orderPricing.getOrderTotalInCentsIncludingFee();
        if (mPaymentPresenter.getPartialPayments().isEmpty() || isStaleAmount) {
            mPaymentPresenter.setPaymentStatus(this);
            mPaymentPresenter.begin();
        }

        mPaymentPresenter.setPaymentComponentSelectedListener(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Guards against state being saved before injection has filled the component manager.
        if (mPaymentComponentManager != null) {
            mPaymentComponentManager.onSaveInstanceState(outState);
        }
    }

    public boolean validateTermsAndConditions() {
        // A null check box means terms are not in use, because setupTermsAndConditions cleared it,
        // so the terms count as accepted.
        if (mTermsAndConditions != null && !mTermsAndConditions.isChecked()) {
            mErrorPresenter.showError(stringResources.getString(R.string.error_terms_and_conditions));
            return false;
        }
        return true;
    }

    @Override
    public Button getButton() {
        return mPayNowButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return mPayNowSpinner;
    }

    @Override
    public void onPaymentStarted() {
        onPaymentStarted(R.string.payment_happening);
    }

    @Override
    public void onPaymentStarted(int stringResourceId) {
        // Passing true to setupSplitButtons hides Cancel and shows the plain Pay Now label while
        // the spinner runs.
        isPaymentStarted = true;
        setupSplitButtons(isPaymentStarted);
        showProgress();
    }

    @Override
    public void onPaymentStopped() {
        // Clears the in-progress flag before setupSplitButtons runs, so the Retry layout can come
        // back if earlier failures were recorded.
        isPaymentStarted = false;
        hideProgress(R.string.pay_now);
        setupSplitButtons();
    }

    @Override
    public void onPaymentFailed() {
        onPaymentFailed(R.string.payment_error);
    }

    @Override
    public void onPaymentFailed(int stringResourceId, Object... errorMessageResources) {
        // Formats the resource string with the given arguments and then uses the String overload.
        onPaymentFailed(stringResources.getString(stringResourceId, errorMessageResources));
    }

    @Override
    public void onPaymentFailed(String error) {
        // Progress is hidden first. An empty or null message shows no dialog, but the buttons are
        // still reset.
        hideProgress(R.string.pay_now);

        if (!StringUtils.isEmpty(error)) {
            // A message counts as a card-processing error only when it equals the error_edc text
            // exactly.
            boolean isCardProcessingError = error.equals(stringResources.getString(R.string.error_edc));
            mErrorPresenter.showErrorDialog(error, isCardProcessingError);
        }

        setupSplitButtons();
    }

    @Override
    public void onPaymentSuccess() {
        // The success is deferred through paymentSucceeded and replayed in onResume once an
        // activity is visible.
        if (!vistaApplication.isActivityVisible()) {
            // Defer until an activity is visible again
            paymentSucceeded = true;
        } else {
            // Track payment success event in analytics
            FragmentActivity activity = getActivity();
            // Analytics are tracked only when the host activity provides them and its helper is
            // not null.
            if (activity instanceof IAnalyticsProvider) {
                IPurchaseFlowAnalyticsHelper providePurchaseFlowAnalytics = ((IAnalyticsProvider) activity).providePurchaseFlowAnalytics();

                if (providePurchaseFlowAnalytics != null) {
                    providePurchaseFlowAnalytics.trackPurchaseSucceeded();
                }
            }

            // Display booking details page to user
            hideProgress(R.string.payment_receipt_sent);

            // Reads the booking id from the order state here, before orderStateService.reset()
            // runs on the next line.
            openBookingDetailsPage((Activity) contextProvider.getActivityContext(), getOrderState());

            orderStateService.reset();
        }
    }

    /**
     * Takes the booking id stored in the order state and passes it to the String overload.
     */
    public static void openBookingDetailsPage(Activity activity, OrderState orderState) {
        openBookingDetailsPage(activity,
                (String) orderState.getBookingId().getValue());
    }

    /**
     * Takes the reader's completed booking id and passes it to the String overload, where all
     * three overloads end.
     */
    public static void openBookingDetailsPage(Activity activity, IOrderStateReader orderStateReader) {
        openBookingDetailsPage(activity, orderStateReader.getCompletedBookingId());
    }

    public static void openBookingDetailsPage(Activity activity, String bookingId) {
        // The caller of the booking flow receives RESULT_CODE_SHOW_MAIN_SCREEN with this intent,
        // carrying the booking id and a flag to show the payment message, once the activity
        // finishes.
        Intent intent = new Intent();
        intent.putExtra("EXTRA_BOOKING_ID", bookingId);
        intent.putExtra("showPaymentMsg", true);
        intent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_BOOKING");

        // Close dialogs and booking flow
        activity.setResult(PurchaseFlowUtils.RESULT_CODE_SHOW_MAIN_SCREEN, intent);
        activity.finish();
    }

    public static void openPastPurchases(Activity activity) {
        // Same result mechanism as openBookingDetailsPage, but with the past-purchases action and
        // no extras.
        Intent intent = new Intent();
        intent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_PAST_PURCHASES");

        // Close dialogs and booking flow
        activity.setResult(PurchaseFlowUtils.RESULT_CODE_SHOW_MAIN_SCREEN, intent);
        activity.finish();
    }

    private void setupTermsAndConditions() {
        if (mSettings.isTermsAndConditionsUsed()) {
            mTermsAndConditions.setVisibility(View.VISIBLE);
            // A click on the check box opens the payment terms URL from the UI flow settings.
            mTermsAndConditions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TermsAndConditionsActivity.open(getActivity(), uiFlowSettings.getPaymentTermsAndConditionsURL());
                }
            });
        } else {
            mTermsAndConditions.setVisibility(View.GONE);
            // Nulling the reference here is what makes validateTermsAndConditions skip the check.
            mTermsAndConditions = null;
        }
    }

    /**
     * Resets the buttons as if no payment were in progress.
     */
    final void setupSplitButtons() {
        setupSplitButtons(false);
    }

    private void setupSplitButtons(boolean paymentStarted) {
        // True only when no payment is running and at least one payment failure is recorded. For
        // example, after one failed attempt (count 1, not started), Cancel appears with the left
        // split background and Pay Now reads Retry payment. During the retry, onPaymentStarted
        // passes true, so Cancel is hidden again and the label goes back to Pay Now.
        boolean paymentWebServiceUp = !paymentStarted && mPaymentPresenter.getPaymentFailureCount() > 0;
        mCancelButton.setVisibility(paymentWebServiceUp ? View.VISIBLE : View.GONE);
        Drawable drawable = paymentWebServiceUp
                ? ResourcesCompat.getDrawable(vistaApplication.getResources(), R.drawable.selector_default_btn_split_left, null)
                : ViewUtils.getDrawableFromAttribute(R.attr.selectableItemBackground, vistaApplication);
        mCancelButton.setBackground(drawable);
        // The countdown may not exist yet if the timer has not been started.
        if (orderTimeout != null) {
            orderTimeout.setAddCarriageReturn(paymentWebServiceUp);
        }
        ButtonUtils.setTextAndTag(mPayNowButton, paymentWebServiceUp ? R.string.retry_payment : R.string.pay_now);

    }

    @Override
    public void commitChanges() {
        // Details are committed only while they are shown, because hidden details are not required
        // by the selected payment component.
        if (showCustomerDetails) {
            customerDetailsView.commitChanges();
        }
    }

    @Override
    public boolean onBackPressed() {
        // Returning false lets the normal back handling proceed. Returning true consumes the press
        // while the warning dialog decides.
        if (mPaymentPresenter.getPartialPayments().isEmpty()) {
            // No Partial payments made - nothing to worry about
            return false;
        }
        // Show warning about Undo
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.warning)
                .setMessage(R.string.warning_partial_payments_will_be_undone)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                        // OK calls finish() on the presenter, which the warning text says undoes
                        // the partial payments. Cancel closes the dialog and stays on the page.
                        mPaymentPresenter.finish();
                    }
                })
                .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .create().show();

        return true;
    }

    @Override
    public void showAndroidPayButton() {
        // Exactly one of the two pay controls is visible at a time.
        mPayNowButton.setVisibility(View.GONE);
        androidPayButtonContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void showDefaultPayButton() {
        mPayNowButton.setVisibility(View.VISIBLE);
        androidPayButtonContainer.setVisibility(View.GONE);
        // The default button always brings the customer details back, even if a component had
        // hidden them.
        showCustomerDetails = true;
        updateShowCustomerDetails();
    }

    @Override
    public void onCompletionStateChanged(boolean isComplete) {
        // Pay Now is enabled only while the customer details report that they are complete.
        mPayNowButton.setEnabled(isComplete);
    }

    @Override
    public void onSelected(PaymentComponent paymentComponent) {
        // Refreshes only when the requirement changes, so fields are not repopulated and focus is
        // not moved on every selection.
        boolean requireCustomerDetails = paymentComponent.requireCustomerDetails();
        if (showCustomerDetails != requireCustomerDetails) {
            showCustomerDetails = requireCustomerDetails;
            updateShowCustomerDetails();
        }
    }

    private void updateShowCustomerDetails() {
        customerDetailsView.setVisibility(showCustomerDetails ? View.VISIBLE : View.GONE);
        if (showCustomerDetails) {
            // Each time the details are shown, the fields are repopulated and initial focus is
            // set.
            customerDetailsView.populateFields();
            customerDetailsView.setInitialFocus(getContext());
        }
    }

    // region IFooter
    @Override
    public View getFooterContent(LayoutInflater layoutInflater) {
        // Every footer view used by the pay flow is looked up here, and the countdown restarts
        // each time the footer content is built. This pairs with onPause cancelling it.
        View footerContent = layoutInflater.inflate(
                R.layout.layout_footer_wizard_payment, null);
        androidPayButtonContainer = footerContent.findViewById(R.id.android_pay_button_container);
        textViewError = (TextView) footerContent.findViewById(R.id.tvError);
        setupAndroidPayButton = (SetupAndroidPayClickableView) footerContent.findViewById(R.id.gpay_button);
        mCancelButton = (Button) footerContent.findViewById(R.id.cancel_button);
        mPayNowButton = (Button) footerContent.findViewById(R.id.button);
        mPayNowSpinner = (ProgressBar) footerContent.findViewById(R.id.progressbar);


        startTimer();

        return footerContent;
    }

    @Override
    public void onCreateFooter(ViewGroup footerContainer) {
        // Kept so that removeFooter can clear the container on pause.
        this.footer = footerContainer;

        setupAndroidPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent openAndroidPayIntent = WalletUtil.getOpenAndroidPayIntent(getActivity());

                // If no intent is returned, the click does nothing.
                if (openAndroidPayIntent != null) {
                    startActivity(openAndroidPayIntent);
                }
            }
        });

        mPayNowButton
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Pay Now order: validate and commit the shown customer details, then
                        // check the terms, then either save the member email or pay straight away.
                        if (showCustomerDetails) {
                            if (!customerDetailsView.validate()) {
                                return;
                            }
                            customerDetailsView.commitChanges();
                        }

                        if (!validateTermsAndConditions()) {
                            return;
                        }

                        // On the email path, updateMemberEmail calls completePayment itself once
                        // the update settles, so only one branch starts the payment.
                        if (shouldUpdateMemberEmail(getOrderState()) && validEmailSource(customerDetailsView, getOrderState())) {
                            final MemberProfile memberProfile = loyaltyMemberStorage.getLoyaltyMember();
                            final String latestEmailAddress = (String) getOrderState().getCustomerEmail().getValue();
                            updateMemberEmail(memberProfile, latestEmailAddress);
                        } else {
                            completePayment();
                        }
                    }
                });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels through the presenter, then redraws the split buttons from the current
                // failure count.
                mPaymentPresenter.cancel();
                setupSplitButtons();
            }
        });

        // Sets the starting layout of Cancel and the Pay Now label.
        setupSplitButtons();
    }
    // endregion

    private void removeFooter() {
        // The container is null until onCreateFooter has run.
        if (footer != null) {
            footer.removeAllViews();
        }
    }

    final void completePayment() {
        // A zero total completes the order without a card payment. Any other total adds a payment
        // through the presenter.
        if (isCostFree()) {
            mPaymentPresenter.completeOrderWithLoyaltyPointsOrVouchers();
        } else {
            mPaymentPresenter.addPayment();
        }
    }

    final void updateMemberEmail(final MemberProfile memberProfile, final String email) {
        // Shows progress during the update. The email is set on the profile object before the
        // request is sent.
        onPaymentStarted();

        memberProfile.Email = email;
        loyaltyService
                .updateLoyaltyMember(memberProfile)
                .done(new DoneCallback<Boolean>() {
                    @Override
                    public void onDone(Boolean result) {
                        // Local storage is updated only when the service call succeeds.
                        loyaltyMemberStorage.updateLoyaltyMember(memberProfile);
                    }
                })
                .always(new AlwaysCallback<Boolean, String>() {
                    @Override
                    public void onAlways(Promise.State state, Boolean resolved, String rejected) {
                        // Runs on both success and failure: progress stops and the payment
                        // continues whether or not the email was saved.
                        onPaymentStopped();
                        completePayment();
                    }
                });
    }

    final boolean shouldUpdateMemberEmail(OrderState orderState) {
        // True only when details are shown, loyalty is enabled and used for customer details, a
        // stored member exists, and that member's email is empty.
        if (showCustomerDetails && loyaltySettings.getLoyaltyEnabled() && loyaltySettings.getUseLoyaltyForCustomerDetails()) {
            MemberProfile loyaltyMember = loyaltyMemberStorage.getLoyaltyMember();

            if (loyaltyMember != null && StringUtils.isEmpty(loyaltyMember.Email)) {
                return true;
            }
        }
        return false;
    }

    final boolean validEmailSource(final CustomerDetailsView customerDetailsView, final OrderState orderState) {
        // Requires the customer details to validate and the order state to hold a non-empty email.
        String email = (String) orderState.getCustomerEmail().getValue();
        return customerDetailsView.validate() && !StringUtils.isEmpty(email);
    }
}
