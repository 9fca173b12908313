package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.view.View;
import android.widget.RadioButton;

import nz.co.garlerex.android.movie.abc.androidpay.ButtonManager;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentStatus;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;

/**
 * Base for each payment option shown as a selectable fragment; subclasses report progress through
 * the PaymentStatus set on them.
 */
public abstract class PaymentComponent extends VistaBusFragment {

    protected ButtonManager buttonManager;

    public void setButtonManager(ButtonManager buttonManager) {
        this.buttonManager = buttonManager;
    }

    private boolean mRadioButtonSelected = false;
    private boolean mRadioButtonVisible = true;

    private PaymentStatus mPaymentStatus;
    private OnSelectedListener mSelectedListener;

    public interface OnSelectedListener {
        void onSelected(PaymentComponent component);
    }

    public void setPaymentStatus(PaymentStatus stateChangeNotifier) {
        mPaymentStatus = stateChangeNotifier;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        mSelectedListener = listener;
    }

    /**
     * Final so all subclasses report selection the same way; does nothing if no listener is set.
     */
    public final void notifyOnSelectedListener() {
        if (mSelectedListener != null) {
            mSelectedListener.onSelected(this);
        }
    }

    protected void onPaymentStarted() {
        if (mPaymentStatus != null) {
            mPaymentStatus.onPaymentStarted();
        }
    }

    protected void onPaymentStarted(int messageId) {
        if (mPaymentStatus != null) {
            mPaymentStatus.onPaymentStarted(messageId);
        }
    }

    public void onPaymentStopped() {
        if (mPaymentStatus != null) {
            mPaymentStatus.onPaymentStopped();
        }
    }

    public void onPaymentComplete() {
        // Marks completion before notifying, so listeners see paymentIsCompleted() as true.
        mPaymentComplete = true;
        if (mPaymentStatus != null) {
            mPaymentStatus.onPaymentSuccess();
        }
    }

    public void onPaymentFailed() {
        if (mPaymentStatus != null) {
            mPaymentStatus.onPaymentFailed();
        }
    }

    protected void onPaymentFailed(int messageId) {
        if (mPaymentStatus != null) {
            mPaymentStatus.onPaymentFailed(messageId);
        }
    }

    protected void onPaymentFailed(String message) {
        if (mPaymentStatus != null) {
            mPaymentStatus.onPaymentFailed(message);
        }
    }

    /**
     * Selects the payment component.
     */
    public void select() {
        // The flag is kept separately because the radio button may not exist yet; subclasses read
        // it when creating their view.
        mRadioButtonSelected = true;
        if (getRadioButton() != null) {
            getRadioButton().setChecked(true);
        }
    }

    /**
     * Deselects the payment component.
     */
    public void deselect() {
        mRadioButtonSelected = false;
        if (getRadioButton() != null) {
            getRadioButton().setChecked(false);
        }
    }

    public final boolean isRadioButtonSelected() {
        return mRadioButtonSelected;
    }

    protected final boolean isRadioButtonVisible() {
        return mRadioButtonVisible;
    }

    /**
     * Override this method to return the Radio Button associated with the Payment Component.
     *
     * @return the underlying Radio Button.
     */
    public RadioButton getRadioButton() {
        return null;
    }

    /**
     * Sets whether the Radio Button should be visible.
     */
    public void showRadioButton(boolean show) {
        mRadioButtonVisible = show;
        if (getRadioButton() != null) {

        }
    }

    /**
     * Called when the user wishes to pay via this method of payment.
     */
    public void startPayment() {
        // Components that do not process payments themselves must never have this called.
        if (!processesPaymentItself()) {
            throw new IllegalStateException("This payment component does not process payments");
        }

        throw new IllegalStateException("Not implemented");
    }

    /**
     * Validates the input on the fragment.
     * @return true if the input was valid; otherwise, false.
     */
    public boolean validate() {
        // Default accepts all input; subclasses that need checks override it.
        return true;
    }

    private boolean mPaymentComplete;

    public final boolean paymentIsCompleted() {
        return mPaymentComplete;
    }

    /**
     * Returns true if the payment provider is available to the current transaction; otherwise, false.
     */
    public boolean isAvailable() {
        // Availability follows view visibility, so it is false until the view exists.
        return getView() != null && getView().getVisibility() == View.VISIBLE;
    }

    /**
     * Shows or hides the Payment Component
     * @param available - true if the payment provider is available; otherwise, false.
     */
    public void setAvailable(boolean available) {
        if (getView() != null) {
            // GONE rather than INVISIBLE, so hidden options take no layout space.
            getView().setVisibility(available ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Returns true if only this component can be used for a tender.
     */
    public boolean isExclusive() {
        return false;
    }

    /**
     * True if payment components cannot be used to pay for more than 1 payment component.
     */
    public boolean isSingleUse() {
        return false;
    }

    /**
     * True if this payment component processes the payment itself.
     */
    public boolean processesPaymentItself() {
        // When true, startPayment must be overridden, since the base version always throws.
        return false;
    }

    /**
     * Null if there is no balance (e.g. not a gift card)
     */
    public Integer getAvailableBalanceInCents() {
        return null;
    }

    /**
     * Clears any state held by the component.
     */
    public void clear() {
    }

    /**
     * Returns true if customer details are required for this payment option.
     */
    public boolean requireCustomerDetails() {
        // Customer details are required by default; components override this to opt out.
        return true;
    }

    /**
     * The amount charged may be less than amountToPayInCents when the source has a limited
     * balance.
     */
    public abstract PartialPayment getPaymentInfo(int amountToPayInCents);

    public abstract boolean supportsPayment(PartialPayment spike);
}
