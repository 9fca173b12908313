/*
 * Manages the customer details form. It binds four child fields, injects order and loyalty
 * settings, and hides the phone field when the ticketing settings don't use it. populateFields
 * fills the fields from the order, with the signed-in member's values filling gaps. commitChanges
 * writes them back, and validate marks errors. Every edit recomputes whether the form is complete,
 * and only a change is reported. The report goes to the innermost added fragment whose view
 * contains this one and which implements the listener, or else to the activity.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.content.Context;
import android.content.ContextWrapper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Patterns;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.VolatileState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.signup.SimpleTextWatcher;

import com.google.inject.Inject;
import unnamed.MemberProfile;

/**
 * The customer details form of the payment step. Its fields are children of this view in the
 * fragment's layout. It fills them from the order (or the signed-in member), validates them,
 * writes them back to the order, and tells the hosting fragment whenever the form becomes complete
 * or incomplete.
 */
public class CustomerDetailsView extends FrameLayout {

    @BindView(R.id.form_container_customer_details)
    ViewGroup mFormContainer;
    @BindView(R.id.view_customer_details_first_name)
    EditText mFirstNameField;
    @BindView(R.id.view_customer_details_last_name)
    EditText mLastNameField;
    @BindView(R.id.view_customer_details_email)
    AutoCompleteTextView mEmailField;
    @BindView(R.id.view_customer_details_phone)
    EditText mPhoneField;

    @Inject
    private OrderState orderState;
    @Inject
    private TicketingSettings ticketingSettings;
    @Inject
    private LoyaltySettings loyaltySettings;
    @Inject
    private LoyaltyMemberStorage loyaltyMemberStorage;

    /**
     * Null until a listener first hears a state, so the first report always goes through.
     */
    private Boolean lastCompletionState;
    /**
     * True only inside populateFields, where it holds back the per-field reports from the text
     * watcher.
     */
    private boolean populating;

    public CustomerDetailsView(Context context) {
        super(context);
    }

    public CustomerDetailsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerDetailsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The fields are bound from this view's inflated children, so this must run before any of
        // them is used below.
        ButterKnife.bind(this);
        // In the layout editor injection is skipped, so the phone field stays visible.
        if (!isInEditMode()) {
            Injection.getInjector().injectMembers(this);
            // This visibility is the only thing isPhoneUsed checks, so it decides validation,
            // completion, focus and commit for the phone.
            mPhoneField.setVisibility(ticketingSettings.isCustomerPhoneUsed() ? View.VISIBLE : View.GONE);
        }

        // One watcher serves all fields, so any edit recomputes completion of the whole form.
        SimpleTextWatcher completionWatcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                notifyCompletionState();
            }
        };
        mFirstNameField.addTextChangedListener(completionWatcher);
        mLastNameField.addTextChangedListener(completionWatcher);
        mEmailField.addTextChangedListener(completionWatcher);
        mPhoneField.addTextChangedListener(completionWatcher);
    }

    /**
     * Fills the fields from the order; a signed-in member fills what the order leaves empty when
     * loyalty supplies the customer details.
     */
    public void populateFields() {
        String firstName = orderState.getCustomerFirstName().getValue();
        String lastName = orderState.getCustomerLastName().getValue();
        String email = orderState.getCustomerEmail().getValue();
        String phone = orderState.getCustomerPhoneNumber().getValue();

        // The member is used only when both loyalty flags are on; otherwise the order's values are
        // used unchanged.
        MemberProfile member = loyaltySettings.getLoyaltyEnabled() && loyaltySettings.getUseLoyaltyForCustomerDetails()
                ? loyaltyMemberStorage.getLoyaltyMember() : null;
        if (member != null) {
            // Example: an empty first name in the order and the member's "Ann" give "Ann". An
            // order value "Bo" stays "Bo" whatever the member has.
            firstName = firstNonEmpty(firstName, member.FirstName);
            lastName = firstNonEmpty(lastName, member.LastName);
            email = firstNonEmpty(email, member.Email);
            phone = firstNonEmpty(phone, member.MobilePhone);
        }

        // The listener hears the filled form once, not each field on the way.
        populating = true;
        mFirstNameField.setText(firstName);
        mLastNameField.setText(lastName);
        // Passing false skips filtering, so filling the email doesn't open the suggestion list.
        mEmailField.setText(email, false);
        mPhoneField.setText(phone);
        populating = false;
        // A single report for the filled form, after the flag is cleared.
        notifyCompletionState();
    }

    /**
     * Writes the entered details into the order.
     */
    public void commitChanges() {
        commit(orderState.getCustomerFirstName(), text(mFirstNameField));
        commit(orderState.getCustomerLastName(), text(mLastNameField));
        commit(orderState.getCustomerEmail(), text(mEmailField));
        // When the phone is hidden, an empty string is committed, so an earlier number is not kept
        // in the order.
        commit(orderState.getCustomerPhoneNumber(), isPhoneUsed() ? text(mPhoneField) : "");
    }

    /**
     * Marks each missing or malformed field with an error; true when there is none.
     */
    public boolean validate() {
        boolean valid = true;
        // &= instead of && evaluates every field, so each invalid field shows its error, not just
        // the first.
        valid &= require(mFirstNameField, !TextUtils.isEmpty(text(mFirstNameField)), R.string.validation_first_name_missing);
        valid &= require(mLastNameField, !TextUtils.isEmpty(text(mLastNameField)), R.string.validation_last_name_missing);
        valid &= require(mEmailField, isValidEmail(text(mEmailField)), R.string.validation_email_invalid);
        if (isPhoneUsed()) {
            valid &= require(mPhoneField, isValidPhone(text(mPhoneField)), R.string.validation_mobile_number_missing);
        }
        return valid;
    }

    /**
     * Focuses the first empty field and opens the keyboard on it.
     */
    public void setInitialFocus(Context context) {
        // A hidden phone field is never focused.
        EditText[] fields = isPhoneUsed()
                ? new EditText[]{mFirstNameField, mLastNameField, mEmailField, mPhoneField}
                : new EditText[]{mFirstNameField, mLastNameField, mEmailField};
        for (EditText field : fields) {
            if (TextUtils.isEmpty(text(field))) {
                field.requestFocus();
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(field, InputMethodManager.SHOW_IMPLICIT);
                }
                // Stops at the first empty field; when all are filled, focus is left as it is.
                return;
            }
        }
    }

    /**
     * Uses the same rules as validate but sets no errors, so it can run on every keystroke without
     * marking fields the user hasn't reached.
     */
    private boolean isComplete() {
        return !TextUtils.isEmpty(text(mFirstNameField))
                && !TextUtils.isEmpty(text(mLastNameField))
                && isValidEmail(text(mEmailField))
                && (!isPhoneUsed() || isValidPhone(text(mPhoneField)));
    }

    private void notifyCompletionState() {
        // Nothing is reported before the fields are bound, or while populateFields is filling
        // them.
        if (mFirstNameField == null || populating) {
            return;
        }
        boolean complete = isComplete();
        // Only a change is reported; typing that keeps the form incomplete stays silent.
        if (lastCompletionState != null && lastCompletionState == complete) {
            return;
        }
        CompletionStateChangedListener listener = findListener();
        if (listener != null) {
            // Stored only when a listener receives it. If none is found, the next edit tries again
            // instead of treating the state as already reported.
            lastCompletionState = complete;
            listener.onCompletionStateChanged(complete);
        }
    }

    /**
     * The listener is the fragment whose view holds this one, or else the activity.
     */
    private CompletionStateChangedListener findListener() {
        FragmentActivity activity = findActivity();
        if (activity == null) {
            return null;
        }
        // Fragments are tried first; the activity is the fallback.
        CompletionStateChangedListener listener = findListener(activity.getSupportFragmentManager());
        if (listener == null && activity instanceof CompletionStateChangedListener) {
            listener = (CompletionStateChangedListener) activity;
        }
        return listener;
    }

    private CompletionStateChangedListener findListener(FragmentManager fragmentManager) {
        // Searches depth-first, with a fragment's children checked before the fragment itself, so
        // the innermost matching fragment wins. Null and detached entries are skipped.
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment == null || !fragment.isAdded()) {
                continue;
            }
            CompletionStateChangedListener child = findListener(fragment.getChildFragmentManager());
            if (child != null) {
                return child;
            }
            // A listener fragment counts only if its view contains this form; one elsewhere on
            // screen is ignored.
            if (fragment instanceof CompletionStateChangedListener && isDescendantOf(fragment.getView())) {
                return (CompletionStateChangedListener) fragment;
            }
        }
        return null;
    }

    private boolean isDescendantOf(View ancestor) {
        if (ancestor == null) {
            return false;
        }
        // The walk starts at the parent, so this view is not counted as its own ancestor.
        ViewParent parent = getParent();
        while (parent != null) {
            if (parent == ancestor) {
                return true;
            }
            parent = parent.getParent();
        }
        return false;
    }

    private FragmentActivity findActivity() {
        Context context = getContext();
        // The view's context may wrap the activity, for example in a theme wrapper, so wrappers
        // are unwrapped until an activity appears. Null if none does.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return (FragmentActivity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private boolean isPhoneUsed() {
        return mPhoneField.getVisibility() == View.VISIBLE;
    }

    private boolean require(EditText field, boolean valid, int errorRes) {
        // A null error clears one set by an earlier failed check.
        field.setError(valid ? null : getContext().getString(errorRes));
        return valid;
    }

    private static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    private static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && Patterns.PHONE.matcher(phone).matches();
    }

    private static String text(EditText field) {
        // Trimmed, so a field holding only spaces counts as empty: "  " becomes "".
        return field.getText().toString().trim();
    }

    private static String firstNonEmpty(String value, String fallback) {
        // A null fallback keeps the value, so a member with no email leaves the order's email as
        // it was.
        return TextUtils.isEmpty(value) && fallback != null ? fallback : value;
    }

    private static void commit(VolatileState<String> state, String value) {
        // The working value is set first, then a separate String is committed.
        state.setValue(value);
        // A copy is committed, since the committed value must not be the working one.
        state.commit(new String(value));
    }

    /**
     * Told when the form changes between complete and incomplete.
     */
    public interface CompletionStateChangedListener {
        void onCompletionStateChanged(boolean isComplete);
    }
}
