/*
 * Runs checkout for an order that may be paid in one go or split across several partial payments,
 * tracked as a PartialPayments list built from OrderPricing. Payment components supply payments
 * against the remaining balance. Once the balance reaches zero the order is submitted, either by
 * the selected component itself or through the service task manager with one PaymentDetails per
 * payment. Outcomes arrive on the event bus as PartialPaymentsNotification. They mark failed
 * payments, undo loyalty points added to OrderState and pass results to a weakly held
 * PaymentStatus and PaymentSummary. Callbacks reach the UI only after setPaymentStatus and
 * setPaymentSummary have been called.
 */
package nz.co.garlerex.android.movie.abc.feature.payments;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponseLegacy;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentMethod;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.OrderStateResetEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.OrderTotalChangedEvent;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.CreditCardPaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PaymentSummary;
import nz.co.garlerex.android.movie.abc.feature.payments.fragments.PointsPaymentComponent;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPaymentWithPointsAmount;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayments;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.PartialPaymentsNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.operations.ServiceOperation;

import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.PaymentDetails;
import unnamed.Checks;

/**
 * Implements PaymentStatus so components that process a payment themselves can report back here,
 * and each call is relayed to the registered status listener.
 */
public class PaymentPresenter implements PaymentStatus {

    private final IServiceTaskManager mServiceTaskManager;
    private final IConcessionsService concessionsService;
    private final PaymentComponentManager mPaymentComponentManager;
    private final OrderState mOrderState;
    private final PaymentSettings mPaymentSettings;
    private final CurrencyDisplayFormatting mCurrencyDisplayFormatting;
    private final SelectedConcessions selectedConcessions;
    private final OrderPricing orderPricing;
    /**
     * Held weakly so the presenter does not keep the screen alive; once the referent is collected,
     * status callbacks are silently dropped.
     */
    private WeakReference<PaymentStatus> mPaymentStatus;
    private WeakReference<PaymentSummary> mPaymentSummary;
    /**
     * Replaced with a fresh list by reset rather than cleared, so callers holding an earlier list
     * from getPartialPayments keep the old one.
     */
    private PartialPayments mPartialPayments;
    /**
     * Counts failed submissions since the last reset; every reset sets it back to zero, including
     * the one in finish after a success.
     */
    private int mPaymentFailureCount;

    @Inject
    public PaymentPresenter(final IServiceTaskManager serviceTaskManager,
                            final OrderState orderState,
                            final SelectedConcessions concessionsState,
                            final IConcessionsService concessionsService,
                            final PaymentComponentManager paymentComponentManager,
                            final BusInterface bus,
                            final PaymentSettings paymentSettings,
                            final CurrencyDisplayFormatting currencyDisplayFormatting,
                            final OrderPricing orderPricing) {
        this.mPaymentComponentManager = paymentComponentManager;
        this.mServiceTaskManager = serviceTaskManager;
        this.mOrderState = orderState;
        this.mPaymentSettings = paymentSettings;
        this.mCurrencyDisplayFormatting = currencyDisplayFormatting;
        this.orderPricing = orderPricing;
        this.selectedConcessions = concessionsState;
        this.concessionsService = concessionsService;
        // Registering here means bus events can arrive from construction onward, so the reset
        // below must run to give mPartialPayments a value before any handler touches it.
        bus.register(this);
        reset();
    }

    public void setPaymentComponentSelectedListener(final PaymentComponent.OnSelectedListener listener) {
        mPaymentComponentManager.setPaymentComponentSelectedListener(listener);
    }

    public void begin() {
        reset();
        updateOrderSummary();
    }

    private void reset() {
        // The order total including fee is narrowed to int cents, and points already spent are
        // passed along so the new list starts from the current pricing.
        mPartialPayments = new PartialPayments((int) orderPricing.getOrderTotalInCentsIncludingFee(), orderPricing.getPointSpent());
        mPaymentFailureCount = 0;
    }

    /**
     * Unlike finish, the summary is refreshed only while it is attached to an activity, and every
     * component's entered data is cleared afterwards.
     */
    public void cancel() {
        reset();
        updateAvailablePaymentOptions();

        if (mPaymentSummary != null) {

            final PaymentSummary paymentSummary = mPaymentSummary.get();
            if (paymentSummary != null && paymentSummary.isAddedToActivity()) {
                paymentSummary.update(getPartialPayments());
            }
        }

        clearPaymentComponents();
    }

    /**
     * Runs after a successful order: starts a new payment list from current pricing and shows it,
     * without checking whether the summary is still attached.
     */
    public void finish() {
        reset();
        updateAvailablePaymentOptions();

        if (mPaymentSummary != null) {
            final PaymentSummary paymentSummary = mPaymentSummary.get();
            if (paymentSummary != null) {
                paymentSummary.update(getPartialPayments());
            }
        }
    }

    /**
     * After this, status and summary callbacks go nowhere until setPaymentStatus and
     * setPaymentSummary are called again.
     */
    private void cleanup() {
        mPaymentStatus = null;
        mPaymentSummary = null;
        mPaymentComponentManager.cleanup();
    }

    public PartialPayments getPartialPayments() {
        return mPartialPayments;
    }

    /**
     * The assert is checked only when assertions are enabled; in other runs an empty list falls
     * through to the single-payment branch and the selected component.
     */
    public void processPayment() {
        assert mPartialPayments.size() > 0;

        // Several payments must go to the service together; a lone payment may be handled by its
        // component, for example one that runs its own payment flow.
        if (mPartialPayments.size() > 1) {
            completeOrderWithLoyaltyPointsOrVouchers();
        } else {

            PaymentComponent paymentComponent = mPaymentComponentManager.getSelectedPaymentComponent();

            if (paymentComponent.processesPaymentItself()) {
                // The component takes over and reports back through this presenter's PaymentStatus
                // methods, so the list of partial payments is emptied before it starts.
                mPartialPayments.clear();
                paymentComponent.setPaymentStatus(this);
                paymentComponent.startPayment();
            } else {
                completeOrderWithLoyaltyPointsOrVouchers();
            }
        }
    }

    public void completeOrderWithLoyaltyPointsOrVouchers() {

        // Prevents a second submission while the previous one is still running; the task is
        // tracked under PartialPaymentsNotification, whose events come back to
        // onPartialPaymentsNotification.
        if (mServiceTaskManager.taskIsRunning(PartialPaymentsNotification.class)) {
            return;
        }

        final List<PaymentDetails> payments = new ArrayList<>();
        for (PartialPayment payment : mPartialPayments) {
            // Points are added to the order state on every submission. A failed submission takes
            // them off again, so a retry does not count them twice.
            addLoyaltyPointsSpentToOrderState(payment);
            payments.add(payment.toApiModel());
        }

        // An empty placeholder payment is sent when there are no partial payments.
        if (payments.isEmpty()) {
            payments.add(new PaymentDetails());
        }

        mServiceTaskManager.processPaymentByLoyaltyPointsOrVoucher(mOrderState, payments);
    }

    /**
     * Example: OrderState holds 0 points and a points payment carries 500, so after submission it
     * holds 500; the failure path subtracts the same 500 back to 0.
     */
    private void addLoyaltyPointsSpentToOrderState(final PartialPayment payment) {
        if (payment instanceof PartialPaymentWithPointsAmount) {
            final PartialPaymentWithPointsAmount loyaltyPayment = (PartialPaymentWithPointsAmount) payment;
            mOrderState.setLoyaltyPointsSpent(mOrderState.getLoyaltyPointsSpent() + loyaltyPayment.getLoyaltyPointsAmount());
        }
    }

    private void removeLoyaltyPointsSpentFromOrderState(final PartialPayment payment) {
        if (payment instanceof PartialPaymentWithPointsAmount) {
            final PartialPaymentWithPointsAmount loyaltyPayment = (PartialPaymentWithPointsAmount) payment;
            mOrderState.setLoyaltyPointsSpent(mOrderState.getLoyaltyPointsSpent() - loyaltyPayment.getLoyaltyPointsAmount());
        }
    }

    /**
     * Returns null when there is nothing to remove, so callers must check before reading an error
     * message.
     */
    private PartialPayment removeLastPayment() {
        PartialPayment removedPayment = null;

        if (!mPartialPayments.isEmpty()) {
            removedPayment = mPartialPayments.remove(mPartialPayments.size() - 1);
        }

        return removedPayment;
    }

    private void clearPaymentComponents() {
        if (mPaymentComponentManager != null && mPaymentComponentManager.getComponentMap() != null) {
            for (PaymentComponent component : mPaymentComponentManager.getComponentMap().values()) {
                component.clear();
            }
        }
    }

    /**
     * Reads each component's current flag, so inside updateAvailablePaymentOptions the count drops
     * as components are disabled during the same pass.
     */
    public int numOfPaymentOptionsCurrentAvailable() {
        int count = 0;
        for (PaymentComponent component : mPaymentComponentManager.getComponentMap().values()) {
            count += component.isAvailable() ? 1 : 0;
        }
        return count;
    }

    /**
     * Rules are applied per component in order of priority: too-small balance without partial
     * payments, then exclusivity, then single-use versus multi-use.
     */
    public void updateAvailablePaymentOptions() {
        boolean changedSelection = false;

        if (mPaymentComponentManager != null && mPaymentComponentManager.getComponentMap() != null) {
            boolean firstPaymentExclusive = false;

            // An exclusive first payment keeps exclusive components enabled; otherwise any
            // existing payment locks them out.
            if (!mPartialPayments.isEmpty() && mPartialPayments.get(0).isExclusive()) {
                firstPaymentExclusive = true;
            }

            // Example: total 3000 cents with a 1000 payment gives 2000; with partial payments off,
            // a component holding 1500 is disabled while at least two options are available, so
            // the last remaining option is never disabled by this rule.
            int balanceCents = mPartialPayments.getBalanceCents();

            for (PaymentComponent component : mPaymentComponentManager.getComponentMap().values()) {
                Integer componentAvailableBalance = component.getAvailableBalanceInCents();
                // Without partial payments, disable options whose balance can't cover the remaining amount.
                if (!isPartialPaymentEnabled() &&
                    (componentAvailableBalance != null &&
                    componentAvailableBalance < balanceCents &&
                    numOfPaymentOptionsCurrentAvailable() >= 2)) {
                    component.setAvailable(false);
                    changedSelection = true;

                } else if (component.isExclusive() && mPartialPayments.size() > 0 && !firstPaymentExclusive) {
                    // Disable exclusive payments once a non-exclusive payment has been added
                    component.setAvailable(false);
                    changedSelection = true;
                } else {
                    // Single-use components are re-enabled first, then disabled again if any
                    // existing payment is one they support, so removing that payment restores
                    // them.
                    if (component.isSingleUse()) {
                        component.setAvailable(true);
                        // Disable single use payments if single use has already been added (i.e. vouchers)
                        for (PartialPayment payment : mPartialPayments) {
                            if (component.supportsPayment(payment)) {
                                component.setAvailable(false);
                                changedSelection = true;
                                break;
                            }
                        }
                    } else {
                        // If component is multi-use, make sure it's available.
                        component.setAvailable(true);
                    }
                }
            }

            // Whenever any component was disabled in this pass, the selection is moved to the
            // first option instead of being left on the old one.
            if (changedSelection) {
                mPaymentComponentManager.selectFirstPaymentOption();
            }
        }

    }

    /**
     * Returns true whenever a balance is still outstanding: no selected component, invalid input
     * and incomplete payments all give true, and only a payment that completes the order gives
     * false.
     */
    public boolean addPayment() {

        PaymentComponent component = mPaymentComponentManager.getSelectedPaymentComponent();

        if (component == null) {
            return true;
        }

        if (component.validate()) {
            return addValidatedPayment(component, true);
        } else {
            // Credit card input is sent to its first invalid field so the user sees what failed
            // validation.
            if (component instanceof CreditCardPaymentComponent) {
                ((CreditCardPaymentComponent) component).focusFirstErrorField();
            }
            return true;
        }
    }

    /**
     * The component builds its payment from the current balance; processIfComplete decides whether
     * a payment that clears the balance is submitted at once.
     */
    public boolean addValidatedPayment(final PaymentComponent paymentComponent, final boolean processIfComplete) {
        final PartialPayment payment = paymentComponent.getPaymentInfo(mPartialPayments.getBalanceCents());

        boolean outstandingBalance = true;

        // Without partial payments, a single payment has to cover the whole order total.
        if (!isPartialPaymentEnabled() && payment.getAmountInCents() < mPartialPayments.getOrderTotalCents()) {
            int errorMessageId = (paymentComponent instanceof PointsPaymentComponent) ? R.string.payment_points_error : R.string.payment_voucher_error;
            onPaymentFailed(errorMessageId, mCurrencyDisplayFormatting.formatCurrency(mOrderState.getCinemaId().getValue(), payment.getAmountInCents()));
        } else {
            // This call may already submit the order through processPayment when the balance
            // reaches zero.
            outstandingBalance = addPayment(payment, processIfComplete);

            if (outstandingBalance) {
                // Payments flagged as failed by an earlier submission stay in the list until a new
                // payment is added, and are dropped here.
                removeFailedPayments();
                updateOrderSummary();
                updateAvailablePaymentOptions();
                paymentComponent.clear();
                mPaymentComponentManager.selectFirstPaymentOption();
            } else {
                // A completing payment leaves components untouched; the summary is redrawn only if
                // earlier failures were removed.
                if (removeFailedPayments() > 0) {
                    updateOrderSummary();
                }
            }
        }

        return outstandingBalance;
    }

    private void updateOrderSummary() {
        if (mPaymentSummary != null) {
            final PaymentSummary paymentSummary = mPaymentSummary.get();
            if (paymentSummary != null && paymentSummary.isAddedToActivity()) {
                paymentSummary.update(mPartialPayments);
            }
        }
    }

    /**
     * Adds a payment to the partial payments.
     * If no balance is left after adding this payment and processIfComplete is true, then it will be immediately processed.
     *
     * @param payment
     * @param processIfComplete
     * @return true if this payment did not make the partial payment complete.
     */
    private boolean addPayment(final PartialPayment payment, final boolean processIfComplete) {
        Checks.requireNonNull(payment, "Payment info must be supplied");

        mPartialPayments.add(payment);

        // Zero or a negative balance counts as complete. Example: total 3000 with payments of 1000
        // and 2000 gives balance 0, so the order is processed.
        if (mPartialPayments.getBalanceCents() > 0) {
            return true;
        } else {
            if (processIfComplete) {
                processPayment();
            }
            return false;
        }
    }

    private boolean isPartialPaymentEnabled() {
        // We only support partial payment if there is more than one payment option and the payment method is not web.
        return mPaymentSettings.getPaymentMethod() != PaymentMethod.WEB
                && (mPaymentComponentManager.getComponentMap() != null ? mPaymentComponentManager.getComponentMap().size() : 0) > 1;

    }

    /**
     * Only the first operation result is read; its response entries are matched to partial
     * payments by position, entry i marking payment i as failed with its error text.
     */
    @Subscribe
    public void onPartialPaymentsNotification(PartialPaymentsNotification notification) {

        if (!notification.getResults().isEmpty()) {
            ServiceOperation.OperationResult operationResult = (ServiceOperation.OperationResult) notification.getResults().get(0);

            ConfirmOrderResponseLegacy confirmOrderResponse = (ConfirmOrderResponseLegacy) operationResult.getData();
            if (confirmOrderResponse != null && confirmOrderResponse.PaymentInfoCollection != null) {
                for (int i = 0; i < confirmOrderResponse.PaymentInfoCollection.length; i++) {
                    if (!confirmOrderResponse.PaymentInfoCollection[i].isSuccessful()) {
                        if (!mPartialPayments.isEmpty()) {
                            mPartialPayments.get(i).setFailed(true);
                            mPartialPayments.get(i).setErrorMessage(confirmOrderResponse.PaymentInfoCollection[i].PaymentErrorDescription);
                        }
                    }
                }
            }
        }

        // Started and Running show progress, Finished completes the order, and each failure state
        // rolls back the submission.
        switch (notification.getState().state) {
            case Started:
            case Running:
                onPaymentStarted();
                break;
            // onPaymentSuccess must run before finish, because finish replaces the list it uses to
            // tell components their payment completed; cleanup then drops the UI references.
            case Finished:
                onPaymentSuccess();
                finish();
                cleanup();
                break;
            case FailedBadData:
            case FailedNetworkError:
            case FailedServerError:
                // Points added to OrderState at submission are taken off for every payment still
                // in the list, then only the last payment is removed and its server message is
                // preferred over the generic text.
                mPaymentFailureCount++;

                for (PartialPayment submittedPayment : mPartialPayments) {
                    removeLoyaltyPointsSpentFromOrderState(submittedPayment);
                }

                final PartialPayment payment = removeLastPayment();

                if (payment != null && !StringUtils.isEmpty(payment.getErrorMessage())) {
                    onPaymentFailed(payment.getErrorMessage());
                } else {
                    onPaymentFailed(R.string.payment_failed);
                }

                updateAvailablePaymentOptions();
                updateOrderSummary();
                break;
        }
    }

    /**
     * A new total rebuilds the list from current pricing, so any payments already entered are
     * discarded.
     */
    @Subscribe
    public void onOrderTotalChangedEvent(OrderTotalChangedEvent orderTotalChangedEvent) {
        reset();
        updateOrderSummary();
    }

    /**
     * Resets state without redrawing the summary, unlike the order-total handler.
     */
    @Subscribe
    public void onOrderStateResetEvent(OrderStateResetEvent event) {
        reset();
    }

    /**
     * Each PaymentStatus method here forwards the call to the registered listener, or does nothing
     * when none is set or it has been collected.
     */
    @Override
    public void onPaymentStarted() {
        if (mPaymentStatus != null) {
            final PaymentStatus paymentStatus = mPaymentStatus.get();
            if (paymentStatus != null) {
                paymentStatus.onPaymentStarted();
            }
        }
    }

    @Override
    public void onPaymentStarted(final int paymentProgressTextId) {
        if (mPaymentStatus != null) {
            final PaymentStatus paymentStatus = mPaymentStatus.get();
            if (paymentStatus != null) {
                paymentStatus.onPaymentStarted(paymentProgressTextId);
            }
        }
    }

    @Override
    public void onPaymentStopped() {
        if (mPaymentStatus != null) {
            final PaymentStatus paymentStatus = mPaymentStatus.get();
            if (paymentStatus != null) {
                paymentStatus.onPaymentStopped();
            }
        }
    }

    @Override
    public void onPaymentFailed() {
        if (mPaymentStatus != null) {
            final PaymentStatus paymentStatus = mPaymentStatus.get();
            if (paymentStatus != null) {
                paymentStatus.onPaymentFailed();
            }
        }
    }

    /**
     * The message resource id and its format arguments are passed through unchanged.
     */
    @Override
    public void onPaymentFailed(final int errorMessage, final Object... args) {
        if (mPaymentStatus != null) {
            final PaymentStatus paymentStatus = mPaymentStatus.get();
            if (paymentStatus != null) {
                paymentStatus.onPaymentFailed(errorMessage, args);
            }
        }
    }

    @Override
    public void onPaymentFailed(final String message) {
        if (mPaymentStatus != null) {
            final PaymentStatus paymentStatus = mPaymentStatus.get();
            if (paymentStatus != null) {
                paymentStatus.onPaymentFailed(message);
            }
        }
    }

    /**
     * Notifies the components used for the payment and the registered payment status of the completed payment.
     */
    @Override
    public void onPaymentSuccess() {

        // Each component is told at most once, on the first payment it supports; components
        // supporting no payment in the list get no call.
        if (mPaymentComponentManager.getComponentMap() != null) {
            for (PaymentComponent component : mPaymentComponentManager.getComponentMap().values()) {
                for (PartialPayment partialPayment : mPartialPayments) {
                    if (component.supportsPayment(partialPayment)) {
                        component.onPaymentComplete();
                        break;
                    }
                }
            }
        }

        // Orders containing recognition items clear the concessions cache.
        if (selectedConcessions.hasRecognitionItems()) {
            concessionsService.clearCache();
        }

        if (mPaymentStatus != null) {
            final PaymentStatus paymentStatus = mPaymentStatus.get();
            if (paymentStatus != null) {
                paymentStatus.onPaymentSuccess();
            }
        }
    }

    /**
     * Availability is recalculated whenever a new listener is attached, so the screen starts with
     * current options.
     */
    public void setPaymentStatus(final PaymentStatus status) {
        mPaymentStatus = new WeakReference<>(status);
        updateAvailablePaymentOptions();
    }

    public void setPaymentSummary(final PaymentSummary paymentSummary) {
        mPaymentSummary = new WeakReference<>(paymentSummary);
    }

    public int getPaymentFailureCount() {
        return mPaymentFailureCount;
    }

    /**
     * Walks backwards so removing by index never shifts entries still to be visited. Example:
     * flags at indices 1 and 3 of four remove 3 then 1, returning 2.
     */
    private int removeFailedPayments() {
        int failedPayments = 0;

        for (int i = mPartialPayments.size() - 1; i >= 0; i--) {

            if (mPartialPayments.get(i).isFailed()) {
                mPartialPayments.remove(i);
                failedPayments++;
            }
        }

        return failedPayments;
    }

    /**
     * Removes by object, then refreshes the summary and re-enables any options the payment had
     * blocked.
     */
    public void removePayment(PartialPayment payment) {
        mPartialPayments.remove(payment);
        updateOrderSummary();
        updateAvailablePaymentOptions();
    }
}
