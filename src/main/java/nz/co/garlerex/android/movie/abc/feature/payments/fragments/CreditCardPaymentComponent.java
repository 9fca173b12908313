/*
 * A fragment that shows the credit card payment form. It inflates the layout and registers itself
 * with the injected presenter as both view and view state, then mostly acts on the presenter's
 * requests, setting text, visibility, length limits, errors and focus. User edits flow back
 * through a separately bound listener holder, which enableListeners attaches once after the view
 * exists. Checking the radio button or calling select() enables the form's controls. Checking the
 * radio button also expands the form, while deselect() disables every control except radio buttons
 * and clears validation errors. The keyboard's next-field order is rebuilt after the view is
 * created and whenever the security or zip field changes visibility.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.fragments;

import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.feature.payments.models.CreditCardPartialPayment;
import nz.co.garlerex.android.movie.abc.feature.payments.models.PartialPayment;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;

import com.google.inject.Inject;

public class CreditCardPaymentComponent extends PaymentComponent implements CreditCardPaymentView, PaymentComponentViewState {

    @BindView(R.id.payment_method_credit_form_layout)
    LinearLayout mFormLayout;
    @BindView(R.id.payment_method_credit_heading)
    TextView mHeadingText;
    @BindView(R.id.payment_method_credit_radio_button)
    RadioButton mRadioButton;
    @BindView(R.id.payment_method_credit_name)
    EditText mCardNameEditText;
    @BindView(R.id.payment_method_credit_number)
    EditText mCardNumberEditText;
    @BindView(R.id.payment_method_credit_expiry_month)
    EditText mCardExpiryMonthEditText;
    @BindView(R.id.payment_method_credit_expiry_year)
    EditText mCardExpiryYearEditText;
    @BindView(R.id.payment_method_credit_security_code)
    EditText mCardSecurityEditText;
    @BindView(R.id.payment_method_credit_zip_code)
    EditText mZipCodeEditText;
    @BindView(R.id.payment_method_credit_remember_details_check_box)
    CheckBox mRememberDetailsCheckBox;

    @Inject
    private CreditCardPaymentPresenter mPresenter;

    @Inject
    private VistaApplication vistaApplication;

    /**
     * Created by the first enableListeners call and then kept, so the field listeners are bound
     * only once for this view.
     */
    private CreditCardPaymentComponent$ListenerHolder mListenerHolder;

    public CreditCardPaymentComponent() {
    }

    @OnCheckedChanged(R.id.payment_method_credit_radio_button)
    void onRadioButtonCheckedChanged(CompoundButton radioButton, boolean isChecked) {
        if (isChecked) {
            notifyOnSelectedListener();
            setAllChildrenEnabled(true);
            ViewUtils.expand(mFormLayout);
        } else {
            ViewUtils.collapse(mFormLayout);
        }
    }

    @Override
    public void setRadioButtonVisibility(boolean visible) {
        // The radio button and the heading are shown one at a time: true shows the radio button
        // and removes the heading, false does the reverse.
        mRadioButton.setVisibility(visible ? View.VISIBLE : View.GONE);
        mHeadingText.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void setRadioButtonChecked(boolean checked) {
        mRadioButton.setChecked(checked);
    }

    @Override
    public void setSecurityMaxLength(int length) {
        // Replaces all input filters on the security field with a single length limit; for
        // example, 3 stops input after three characters.
        mCardSecurityEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    @Override
    public void setCardExpiryVisibility(boolean visible) {
        // Hides or shows the whole expiry container rather than its two fields, and looks it up
        // through getView(), so the fragment's view must already exist.
        LinearLayout layout = (LinearLayout) getView().findViewById(R.id.payment_method_credit_expiry);
        layout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_payment_method_credit_card, container, false);
        // Binding has to come before setView and the focus setup, because both of them use the
        // bound fields.
        ButterKnife.bind(this, v);
        mPresenter.setView(this, this);

        // The field chain is built here from the fields' visibility and focusability as they stand
        // right after inflation.
        setupKeyboardAndNextFocusForFields();

        // The tags record each field's position in the form, from 0 to 5, and getFieldIndex reads
        // them back from a view id.
        mCardNameEditText.setTag(0);
        mCardNumberEditText.setTag(1);
        mCardExpiryMonthEditText.setTag(2);
        mCardExpiryYearEditText.setTag(3);
        mCardSecurityEditText.setTag(4);
        mZipCodeEditText.setTag(5);

        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The presenter starts only once the host activity exists, after onCreateView has bound
        // the fields and set the view.
        mPresenter.onViewReady();
    }

    @Override
    public void setCardNumberEditDisabled() {
        // Removing focusability as well keeps the field out of touch and keyboard focus. Any later
        // run of setupKeyboardAndNextFocusForFields then leaves it out of the next-field chain.
        mCardNumberEditText.setEnabled(false);
        mCardNumberEditText.setFocusable(false);
        mCardNumberEditText.setFocusableInTouchMode(false);
    }

    @Override
    public void clearCreditCardNumberOnFirstFocus() {
        // Fires on the first focus change in either direction, clears the text and then removes
        // itself, so the number is cleared only once.
        View.OnFocusChangeListener listener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                EditText text = (EditText) v;
                text.setText("");
                text.setOnFocusChangeListener(null);
            }
        };
        mCardNumberEditText.setOnFocusChangeListener(listener);
    }

    @Override
    public void setCardName(String cardName) {
        // Once enableListeners has run, text set by this setter and those below it also reaches
        // the presenter again through the holder's watchers.
        mCardNameEditText.setText(cardName);
    }

    @Override
    public void setCardNumber(String cardNumber) {
        mCardNumberEditText.setText(cardNumber);
    }

    @Override
    public void setCardExpiryMonth(String cardExpiryMonth) {
        mCardExpiryMonthEditText.setText(cardExpiryMonth);
    }

    @Override
    public void setCardExpiryYear(String cardExpiryYear) {
        mCardExpiryYearEditText.setText(cardExpiryYear);
    }

    @Override
    public void setCardSecurity(String cardSecurity) {
        mCardSecurityEditText.setText(cardSecurity);
    }

    @Override
    public void setZipCode(String zipCode) {
        mZipCodeEditText.setText(zipCode);
    }

    @Override
    public void setRememberDetailChecked(boolean checked) {
        mRememberDetailsCheckBox.setChecked(checked);
    }

    @Override
    public void enableListeners() {
        // The null check makes repeated calls do nothing; getView() must return the inflated view
        // the first time this runs.
        if (mListenerHolder == null) {
            mListenerHolder = new CreditCardPaymentComponent$ListenerHolder(mPresenter);
            ButterKnife.bind(mListenerHolder, getView());
        }
    }

    @Override
    public void clear() {
        mPresenter.clear();
    }

    @Override
    public void showRadioButton(boolean showOnlyThisOption) {
        // The presenter decides how the option is shown, and calls back into
        // setRadioButtonVisibility and setRadioButtonChecked.
        mPresenter.showRadioButton(showOnlyThisOption);
    }

    @Override
    public RadioButton getRadioButton() {
        return mRadioButton;
    }

    @Override
    public void select() {
        // The base class handles selection first; after that all controls are enabled, and the
        // default pay button is shown only when a button manager is present.
        super.select();
        setAllChildrenEnabled(true);
        if (buttonManager != null) {
            buttonManager.showDefaultPayButton();
        }
    }

    @Override
    public void deselect() {
        super.deselect();
        // Errors are cleared before the fields are disabled, so a deselected form shows no
        // leftover messages.
        mPresenter.clearValidationErrors();
        setAllChildrenEnabled(false);
    }

    public void setAllChildrenEnabled(boolean enabled) {
        // getView() is null before the view is created, and disableEnableControls then does
        // nothing.
        disableEnableControls(enabled, (ViewGroup) this.getView());
    }

    private void disableEnableControls(boolean enable, ViewGroup vg) {
        if (vg != null) {
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                // Radio buttons keep their state so the option can still be picked while its form
                // is disabled.
                if (!(child instanceof RadioButton)) {
                    child.setEnabled(enable);
                }
                // Child groups are enabled or disabled themselves and then walked, so fields
                // nested at any depth are reached.
                if (child instanceof ViewGroup) {
                    disableEnableControls(enable, (ViewGroup) child);
                }
            }
        }
    }

    private void setupKeyboardAndNextFocusForFields() {
        // The card name field is always added, so the list never ends up empty when the last
        // element is read below.
        List<EditText> fields = new ArrayList<>();
        fields.add(mCardNameEditText);
        // The card number is added only while focusable, and the other fields only while VISIBLE;
        // INVISIBLE and GONE both leave a field out.
        if (mCardNumberEditText.isFocusable()) {
            fields.add(mCardNumberEditText);
        }
        if (mCardExpiryMonthEditText.getVisibility() == View.VISIBLE) {
            fields.add(mCardExpiryMonthEditText);
        }
        if (mCardExpiryYearEditText.getVisibility() == View.VISIBLE) {
            fields.add(mCardExpiryYearEditText);
        }
        if (mCardSecurityEditText.getVisibility() == View.VISIBLE) {
            fields.add(mCardSecurityEditText);
        }
        if (mZipCodeEditText.getVisibility() == View.VISIBLE) {
            fields.add(mZipCodeEditText);
        }

        // Each field except the last points to the next one and gets a Next action. For example,
        // with the security and zip fields hidden, the chain is name, number, month, year, and
        // year becomes the last field.
        for (int i = 0; i < fields.size() - 1; i++) {
            fields.get(i).setNextFocusDownId(fields.get(i + 1).getId());
            fields.get(i).setImeOptions(EditorInfo.IME_ACTION_NEXT);
        }
        EditText lastTextField = fields.get(fields.size() - 1);
        // The last field gets 0 as its next-focus id and a Done action, replacing whatever an
        // earlier run gave it.
        lastTextField.setNextFocusDownId(0);
        lastTextField.setImeOptions(EditorInfo.IME_ACTION_DONE);

    }

    @Override
    public void setCardSecurityVisibility(boolean visible) {
        mCardSecurityEditText.setVisibility(visible ? View.VISIBLE : View.GONE);
        // The set of visible fields has changed, so the chain is rebuilt.
        setupKeyboardAndNextFocusForFields();
    }

    @Override
    public void setZipCodeVisibility(boolean visible) {
        mZipCodeEditText.setVisibility(visible ? View.VISIBLE : View.GONE);
        // As for the security field, the Done action moves to whichever field is now last.
        setupKeyboardAndNextFocusForFields();
    }

    @Override
    public boolean validate() {
        return mPresenter.validate(true);
    }

    public boolean isCompleted() {
        // Uses the same presenter check as validate(), differing only in passing false as the
        // flag.
        return mPresenter.validate(false);
    }

    @Override
    public boolean supportsPayment(PartialPayment paymentInfo) {
        // Only credit card partial payments are accepted; any other PartialPayment subtype returns
        // false.
        return paymentInfo instanceof CreditCardPartialPayment;
    }

    @Override
    public PartialPayment getPaymentInfo(int portantosEarned) {
        return mPresenter.getPaymentInfo(portantosEarned);
    }

    @Override
    public void onPaymentComplete() {
        // The presenter is updated before the base class handles the completion.
        mPresenter.onPaymentComplete();
        super.onPaymentComplete();
    }

    @Override
    public void setCardNameError(int messageId) {
        setError(mCardNameEditText, messageId);
    }

    @Override
    public int getCardNameFieldId() {
        return mCardNameEditText.getId();
    }

    @Override
    public void setCardNumberError(int messageId) {
        setError(mCardNumberEditText, messageId);
    }

    @Override
    public int getCardNumberFieldId() {
        return mCardNumberEditText.getId();
    }

    @Override
    public void setCardExpiryMonthError(int messageId) {
        setError(mCardExpiryMonthEditText, messageId);
    }

    @Override
    public int getCardExpiryMonthFieldId() {
        return mCardExpiryMonthEditText.getId();
    }

    @Override
    public void setCardExpiryYearError(int messageId) {
        setError(mCardExpiryYearEditText, messageId);
    }

    @Override
    public int getCardExpiryYearFieldId() {
        return mCardExpiryYearEditText.getId();
    }

    @Override
    public void setCardSecurityError(int messageId) {
        setError(mCardSecurityEditText, messageId);
    }

    @Override
    public int getCardSecurityFieldId() {
        return mCardSecurityEditText.getId();
    }

    @Override
    public void setZipCodeError(int messageId) {
        setError(mZipCodeEditText, messageId);
    }

    @Override
    public int getZipCodeFieldId() {
        return mZipCodeEditText.getId();
    }

    private void setError(TextView cardDetailEditText, int messageId) {
        String message = null;
        // A messageId of 0 passes null, which removes any error already shown on the field.
        if (messageId != 0) {
            message = vistaApplication.getString(messageId);
        }
        cardDetailEditText.setError(message);
    }

    @Override
    public String getLocalisedString(int stringId) {
        return vistaApplication.getString(stringId);
    }

    @Override
    public void focusView(int viewId) {
        // An id of 0 or below is ignored, and focus stays where it is.
        if (viewId > 0) {
            View view = getView();
            if (view != null) {
                // The id has to belong to a view inside this form, because the result is used
                // without a null check.
                View currentField = view.findViewById(viewId);
                currentField.requestFocus();
                if (currentField instanceof EditText) {
                    ((EditText) currentField).setSelection(
                            ((EditText) currentField).getText().length());
                }
            }
        }
    }

    @Override
    public void focusFirstErrorField() {
        mPresenter.focusFirstErrorField();
    }

    @Override
    public int getFieldIndex(int viewId) {
        // Returns -1 when the id is not positive, the view is gone, or the field has no Integer
        // tag. Otherwise it returns the tag set in onCreateView; for example, the expiry year
        // field gives 3.
        int id = -1;
        if (viewId > 0) {
            View view = getView();
            if (view != null) {
                View currentField = view.findViewById(viewId);
                if (currentField.getTag() != null && currentField.getTag() instanceof Integer) {
                    id = (Integer) currentField.getTag();
                }
            }
        }
        return id;
    }

}
