/*
 * Drives the gift card payment form: it checks the entered card number, asks the service layer for
 * the card's balance, and turns an accepted card into a partial payment. A check starts from
 * validate, either directly or after a barcode scan arrives as an activity result. It rejects
 * empty numbers and cards already in the payment list, then starts one balance request. Progress
 * and the outcome arrive as bus notifications, and a Finished result is stored, but only an
 * unexpired card with a positive balance makes the view add the payment. getPaymentInfo later
 * reads the stored response, which clear discards.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import eu.inmite.android.lib.validations.form.annotations.NotEmpty;

import nz.co.garlerex.android.framework.service.responses.GetGiftCardBalanceResponse;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentPresenter;
import nz.co.garlerex.android.movie.abc.feature.payments.models.GiftCardPartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetGiftCardBalanceNotification;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;
import nz.co.garlerex.android.movie.abc.validation.BaseValidationAccessor;
import nz.co.garlerex.android.movie.abc.validation.FormValidator;
import nz.co.garlerex.android.movie.abc.validation.Validatable;

import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.IntentIntegrator;
import org.joda.time.DateTime;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

/**
 * Presenter for Gift Card Payment handling.
 */
public class GiftCardPaymentPresenter implements Validatable {

    @Inject
    private IServiceTaskManager mServiceTaskManager;

    @Inject
    private IErrorPresenter mErrorPresenter;

    @Inject
    private PaymentPresenter mPaymentPresenter;

    /**
     * Set by every Finished balance notification and reset by clear; getPaymentInfo reads the card
     * number and balance from it.
     */
    private GetGiftCardBalanceResponse mCurrentGiftCardBalanceResponse;
    private PaymentComponentViewState mViewState;
    private Context mContext;

    /**
     * Never changed in this class, so onViewReady always shows the radio button.
     */
    private boolean mShowRadioButton = true;

    GiftCardPaymentView mView;

    /**
     * FormValidator.validate(this) reads this accessor, so an empty gift card number fails the
     * NotEmpty rule and handleError puts the message on the number field.
     */
    @NotEmpty(messageId = R.string.payments_creditcard_requiredfinvalid, order = 1)
    private BaseValidationAccessor mGiftCardNumberEditText = new BaseValidationAccessor() {
        @Override
        public String getValue() {
            return mView.getGiftCardNumber().toString();
        }

        @Override
        public void handleError(final int errorMessageId) {
            mView.setGiftCardNumberError(errorMessageId);
        }
    };

    @Inject
    public GiftCardPaymentPresenter(Context context)
    {
        mContext = context;
    }

    /**
     * Must be called before anything that touches the view, since onViewReady, the event handlers,
     * validate and getPaymentInfo all use mView without a null check.
     */
    public void setView(final GiftCardPaymentView view, final PaymentComponentViewState viewState) {
        mView = view;
        mViewState = viewState;
    }

    public void onViewReady() {
        mView.setRadioButtonVisibility(mShowRadioButton);
        mView.setRadioButtonChecked(mViewState.isRadioButtonSelected());
    }

    @Subscribe
    public void onGetGiftCardBalanceNotification(GetGiftCardBalanceNotification n) {
        // Started and Running show progress and block touches, and every terminal state below
        // undoes both before reporting.
        switch (n.getState().state) {
            case Started:
            case Running:
                mView.setProgress(true);
                mView.setTouchEnabled(false);
                break;

            case Finished:
                mView.setProgress(false);
                mView.setTouchEnabled(true);
                // Uses the data of the first result only, so a Finished notification is expected
                // to carry at least one result; the response is kept even when the card is then
                // rejected.
                mCurrentGiftCardBalanceResponse = (GetGiftCardBalanceResponse)n.getResults().get(0).getData();

                // Expiry is checked first, so an expired card is reported invalid even if it still
                // has a balance; a null expiry skips this check.
                if (mCurrentGiftCardBalanceResponse.CardExpiry != null && mCurrentGiftCardBalanceResponse.CardExpiry.isBefore(new DateTime())) {
                    mErrorPresenter.showError(mContext.getString(
                            R.string.payments_giftcard_error_invalid_gift_card, mView.getGiftCardNumber()));
                } else if (mCurrentGiftCardBalanceResponse.BalanceInCents > 0) {
                    // Only a positive balance lets the view add the card; a zero or negative
                    // balance falls through to the no-balance error.
                    mView.addValidatedPayment();
                } else {
                    mErrorPresenter.showError(mContext.getString(
                            R.string.payments_giftcard_error_no_gift_card_balance, mView.getGiftCardNumber()));
                }
                break;

            case FailedBadData:
                mView.setProgress(false);
                mView.setTouchEnabled(true);
                mErrorPresenter.showError(mContext.getString(
                        R.string.payments_giftcard_error_invalid_bad_form_giftcard, mView.getGiftCardNumber()));
                // Moves focus back to the number field so the user can correct the number.
                mView.focusCardNumberEditText();
                break;

            case FailedServerError:
            case FailedNetworkError:
                mView.setProgress(false);
                mView.setTouchEnabled(true);
                mErrorPresenter.showError(mContext.getString(
                        R.string.payments_giftcard_error_check_balance_problem, mView.getGiftCardNumber()));
                mView.focusCardNumberEditText();
                break;
        }
    }

    @Subscribe
    public void onActivityResultEvent(ActivityResultEvent event) {
        String.format("Activity Result received: %d -> %d", event.requestCode, event.resultCode);
        if (event.resultCode == Activity.RESULT_OK) {
            // Returns null for results that did not come from the barcode scanner request, so
            // other activity results are ignored here.
            IntentResult result = IntentIntegrator.parseActivityResult(event.requestCode, event.resultCode, event.data);
            if (result != null) {
                String barcode = result.getContents();
                String.format("Barcode scanned: %s", barcode);

                // The scanned contents replace whatever number was typed.
                mView.setGiftCardNumber(barcode);

                // When the PIN field is shown the user still has to enter the PIN, so validation
                // waits; otherwise the scanned number is validated at once.
                if (mView.getCardPinTextVisibility() == View.VISIBLE) {
                    mView.requestFocusOnCardPinText();
                } else {
                    validate();
                }
            }
        }
    }

    public PartialPayment getPaymentInfo(int amountToPayInCents)
    {
        // Requires a balance response stored by a Finished lookup; after clear the field is null
        // and the reads below would fail.
        assert(mCurrentGiftCardBalanceResponse != null);

        GiftCardPartialPayment partialPayment = new GiftCardPartialPayment();
        // Takes the number returned by the service, not the text in the field.
        partialPayment.GiftCardNumber = mCurrentGiftCardBalanceResponse.CardNumber;
        partialPayment.GiftCardPIN = mView.getGiftCardPin().toString();

        String cardNumberDigits = partialPayment.GiftCardNumber;
        // Keeps the last four characters for the note, e.g. 6001234567890 gives 7890; numbers of
        // four characters or fewer are used whole.
        String displayCardNumber = cardNumberDigits.length() > 4 ? cardNumberDigits.substring(cardNumberDigits.length() - 4) : cardNumberDigits;
        partialPayment.setNote(displayCardNumber);

        partialPayment.setTitle(mContext.getString(R.string.payments_giftcard_tendertype_title));

        // Caps the charge at the card balance, e.g. 5000 cents due with 3200 on the card charges
        // 3200 to this card.
        int amountToPayFromCardInCents = Math.min(amountToPayInCents, (int)mCurrentGiftCardBalanceResponse.BalanceInCents);
        partialPayment.setAmountInCents(amountToPayFromCardInCents);

        return partialPayment;
    }

    /**
     * Returns false on every path, because a passing form only starts the balance lookup and
     * acceptance happens later in onGetGiftCardBalanceNotification.
     */
    public boolean validate()
    {
        String cardNumber = mView.getGiftCardNumber().toString();

        if (FormValidator.validate(this)) {
            // Rejects a number that an existing gift card partial payment already uses, without
            // calling the service.
            for(PartialPayment partialPayment : mPaymentPresenter.getPartialPayments())
            {
                if (partialPayment instanceof GiftCardPartialPayment &&
                        cardNumber.equals(((GiftCardPartialPayment)partialPayment).GiftCardNumber)) {

                    mErrorPresenter.showError(mContext.getString(
                            R.string.payments_giftcard_error_duplicate_gift_card, cardNumber));
                    return false;
                }
            }

            validateCardNumberWithApi();
        }

        return false;
    }

    private void validateCardNumberWithApi() {
        if (mView.getGiftCardNumber().length() == 0)
            return;

        // Allows only one balance lookup at a time, so validating again while one is running does
        // nothing.
        if (mServiceTaskManager.taskIsRunning(GetGiftCardBalanceNotification.class))
            return;

        mServiceTaskManager.getGiftCardBalance(mView.getGiftCardNumber().toString());
    }

    public void clear() {
        // Forgets the last balance response so getPaymentInfo cannot reuse an earlier card's
        // details.
        mCurrentGiftCardBalanceResponse = null;
    }
}
