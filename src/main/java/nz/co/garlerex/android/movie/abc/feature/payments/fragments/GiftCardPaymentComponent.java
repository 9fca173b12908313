/*
 * Implements the gift card choice on the payment screen as a fragment with a number field, an
 * optional PIN field, a barcode scan button and a progress bar. Validation and payment building go
 * to an injected GiftCardPaymentPresenter. onCreateView binds the views, attaches this component
 * to the presenter and registers the presenter on the event bus; onDestroyView undoes both, so the
 * two must stay paired. Checking the radio button notifies the selection listener, expands the
 * form and focuses the number field. Typing revalidates through FormValidator, while a keyboard
 * Go, Send or Done action runs the presenter's validate. Payment settings can hide the PIN field,
 * and input is locked while a GetGiftCardBalanceNotification task runs.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.Editable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import eu.inmite.android.lib.validations.form.FormValidator;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.payments.PaymentPresenter;
import nz.co.garlerex.android.movie.abc.feature.payments.models.GiftCardPartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.feature.signup.SimpleTextWatcher;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetGiftCardBalanceNotification;
import nz.co.garlerex.android.movie.abc.ui.elements.SilentValidationCallback;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.inject.Inject;

public class GiftCardPaymentComponent extends PaymentComponent
        implements GiftCardPaymentView, PaymentComponentViewState {

    @Inject
    private GiftCardPaymentPresenter mPresenter;

    @Inject
    private LoyaltyService mLoyaltyService;

    @Inject
    private BusInterface mBus;

    /**
     * Receives this component through addValidatedPayment once the gift card details have been
     * validated.
     */
    @Inject
    private PaymentPresenter mPaymentPresenter;

    @Inject
    private IServiceTaskManager mServiceTaskManager;

    @Inject
    private PaymentSettings mPaymentSettings;

    @BindView(R.id.paymentGiftCardRadioButton) RadioButton mRadioButton;
    @BindView(R.id.paymentGiftCardNumber) EditText mGiftCardNumberEditText;
    @BindView(R.id.paymentGiftCardPin) EditText mCardPinEditText;
    @BindView(R.id.paymentGiftCardCameraImage) ImageView mCameraImageView;
    @BindView(R.id.paymentGiftCardProgress) ProgressBar mProgressBar;
    private Unbinder unbinder;
    /**
     * Found by hand in onCreateView rather than bound, so the Butter Knife unbind leaves this
     * field set.
     */
    LinearLayout mFormLayout;

    @Override
    public void select() {
        super.select();
        // buttonManager may be null; the default pay button is shown only when one is set.
        if (null != buttonManager) {
            buttonManager.showDefaultPayButton();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.gift_card_payment, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The same object fills both arguments, since this class implements both
        // GiftCardPaymentView and PaymentComponentViewState.
        mPresenter.setView(this, this);
        // Registered here and unregistered in onDestroyView, so bus events reach the presenter
        // only while this view exists.
        mBus.register(mPresenter);
        mFormLayout = (LinearLayout) view.findViewById(R.id.paymentGiftCardFormLayout);
        mRadioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // Only checking notifies the selection listener; unchecking just collapses the
                    // form.
                    notifyOnSelectedListener();
                    ViewUtils.expand(mFormLayout);
                    mGiftCardNumberEditText.requestFocus();
                } else {
                    ViewUtils.collapse(mFormLayout);
                }
            }
        });
        mGiftCardNumberEditText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // After each edit the fields are checked by FormValidator with
                // SilentValidationCallback; the presenter's full validate runs only from a
                // keyboard action.
                FormValidator.validate(GiftCardPaymentComponent.this, new SilentValidationCallback());
            }
        });
        mGiftCardNumberEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_DONE:
                        // view is the fragment's root view captured from onCreateView; focus is
                        // cleared and the keyboard hidden before validate runs.
                        view.clearFocus();
                        hideKeyboard(v);
                        validate();
                        handled = true;
                        break;
                    default:
                        handled = false;
                        break;
                }

                return handled;
            }
        });

        // Same Go, Send and Done handling as the number field, so whichever field holds the
        // keyboard can submit.
        mCardPinEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_GO:
                    case EditorInfo.IME_ACTION_SEND:
                    case EditorInfo.IME_ACTION_DONE:
                        view.clearFocus();
                        hideKeyboard(v);
                        validate();
                        handled = true;
                        break;
                    default:
                        handled = false;
                        break;
                }

                return handled;
            }
        });

        mCameraImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBarcodeScanner();
            }
        });

        if (mPaymentSettings.isGiftCardPinVisible()) {
            mGiftCardNumberEditText.setNextFocusDownId(R.id.paymentGiftCardPin);
        } else {
            // Without a PIN the number field is the last input, so its keyboard action becomes Go,
            // which the listener above treats as submit.
            mGiftCardNumberEditText.setImeOptions(EditorInfo.IME_ACTION_GO);
            mCardPinEditText.setVisibility(View.GONE);
        }

        // Restores the locked state if a balance lookup was already running when the view was
        // created again.
        setProgress(mServiceTaskManager.taskIsRunning(GetGiftCardBalanceNotification.class));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        mBus.unregister(mPresenter);
    }

    final void openBarcodeScanner() {
        new IntentIntegrator(getActivity()).initiateScan();
    }

    /*
       Implementation of GiftCardPaymentView
     */

    @Override
    public void setGiftCardNumber(final String cardNumber) {
        mGiftCardNumberEditText.setText(cardNumber);
    }

    @Override
    public void requestFocusOnCardPinText() {
        mCardPinEditText.requestFocus();
    }

    @Override
    public int getCardPinTextVisibility() {
        return mCardPinEditText.getVisibility();
    }

    @Override
    public void setProgress(final boolean inProgress) {
        // The null checks let this be called before onCreateView binds the views or after unbind
        // clears them; any unbound view is skipped.
        if (null != mGiftCardNumberEditText) {
            mGiftCardNumberEditText.setEnabled(!inProgress);
        }
        if (null != mCardPinEditText) {
            mCardPinEditText.setEnabled(!inProgress);
        }
        if (null != mCameraImageView) {
            mCameraImageView.setVisibility(inProgress ? View.GONE : View.VISIBLE);
        }
        if (null != mProgressBar) {
            mProgressBar.setVisibility(inProgress ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setTouchEnabled(final boolean enabled) {
        setWindowTouchEnabled(enabled);
    }

    @Override
    public void clear() {
        // Empties both text fields, then resets the presenter's own state.
        mGiftCardNumberEditText.setText("");
        mCardPinEditText.setText("");
        mPresenter.clear();
    }

    @Override
    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    @Override
    public boolean isSingleUse() {
        return false;
    }

    @Override
    public boolean supportsPayment(final PartialPayment partialPayment) {
        return partialPayment instanceof GiftCardPartialPayment;
    }

    @Override
    public Integer getAvailableBalanceInCents() {
        // Returns null rather than zero, so no balance is reported by this component.
        return null;
    }

    @Override
    public PartialPayment getPaymentInfo(final int price) {
        return mPresenter.getPaymentInfo(price);
    }

    /*
       Implementation of ComponentPaymentView
     */
    @Override
    public void setRadioButtonVisibility(final boolean visible) {
        mRadioButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setRadioButtonChecked(final boolean checked) {
        mRadioButton.setChecked(checked);
    }

    @Override
    public void setGiftCardNumberError(@StringRes final int errorMessageResourceId) {
        setError(mGiftCardNumberEditText, errorMessageResourceId);
    }

    private void setError(@NonNull final TextView textView,
                          @StringRes final int errorMessageResourceId) {
        // A resource id of 0 clears the error instead of looking up a string; in both cases the
        // field then takes focus.
        textView.setError(errorMessageResourceId == 0 ? null : getString(errorMessageResourceId));
        textView.requestFocus();
    }

    @Override
    public void addValidatedPayment() {
        mPaymentPresenter.addValidatedPayment(this, true);
    }

    @Override
    public CharSequence getGiftCardNumber() {
        // Returns an empty string when the number field is not bound.
        return null != mGiftCardNumberEditText ? mGiftCardNumberEditText.getText() : "";
    }

    @Override
    public CharSequence getGiftCardPin() {
        return mCardPinEditText.getText();
    }

    @Override
    public boolean validate() {
        return mPresenter.validate();
    }

    @Override
    public void focusCardNumberEditText() {
        mGiftCardNumberEditText.requestFocus();
        // Moves the cursor after the last character, so further typing extends the existing
        // number.
        mGiftCardNumberEditText.setSelection(mGiftCardNumberEditText.getText().length());
    }
}
