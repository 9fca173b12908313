/*
 * Shows the loyalty member sign-in form and passes the entered credentials to the application's
 * service task manager, using email or username login as the loyalty settings direct. onCreateView
 * sets up the fields and the forgot-password and sign-up links from settings. onLoginClick checks
 * the input and then calls attemptToValidateLoyaltyMember. The outcome does not come back to that
 * call: it arrives later as LoginLoyaltyMemberNotification events on the bus, which toggle the
 * button spinner and then hand off to the login controller or show an error. An order timeout
 * timer runs only between onResume and onPause.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.alerts.AlertManager;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.feature.signup.ILoyaltyLoginController;
import nz.co.garlerex.android.movie.abc.feature.signup.LoyaltySignupController;
import nz.co.garlerex.android.movie.abc.feature.signup.SimpleTextWatcher;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.LoginLoyaltyMemberNotification;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;
import nz.co.garlerex.android.movie.abc.ui.utils.TextViewUtils;
import nz.co.garlerex.android.movie.abc.ui.views.TextInputLayoutUtils;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

public class LoyaltyLoginComponent extends VistaBusFragment implements StatefulProgressButton {

    public static final String TAG = LoyaltyLoginComponent.class.getSimpleName();
    private static final boolean CLEAR_BASKET = false;
    @Inject
    private ILoyaltyLoginController loyaltyLoginController;
    @Inject
    LoyaltySettings mLoyaltySettings;
    @Inject
    LoyaltySignupController mLoyaltySignupController;
    @Inject
    private OrderState mOrderState;
    @Inject
    private LoyaltyMemberStorage mMemberStorage;
    Button mLoginButton;
    AutoCompleteTextView mUsernameEditText;
    EditText mPasswordEditText;
    @Inject
    private AlertManager alertManager;
    private TextView mForgotPasswordLink;
    private TextView mSignUpLink;
    @Inject
    private IErrorPresenter mErrorPresenter;
    private ProgressBar mLoginButtonSpinner;
    /**
     * Holds the timer started in onResume so that onPause cancels that same instance; it is null
     * until the first resume.
     */
    private OrderTimeout orderTimeout;
    @Inject
    private PaymentSettings paymentSettings;
    @Inject
    private VistaApplication vistaApplication;

    public static LoyaltyLoginComponent newInstance() {
        return new LoyaltyLoginComponent();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_loyalty_login, container, false);

        mUsernameEditText = (AutoCompleteTextView) view.findViewById(R.id.loyalty_login_username_edittext);
        // The hint, input type, alert choice in onLoginClick and login call in
        // attemptToValidateLoyaltyMember all read getSignInUsingEmail, so these stay consistent
        // only while that setting does not change.
        mUsernameEditText.setHint(getString(mLoyaltySettings.getSignInUsingEmail() ? R.string.label_email : R.string.label_username));
        if (mLoyaltySettings.getSignInUsingEmail()) {
            mUsernameEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // Only in email mode does the field get suggestions drawn from the device's accounts.
            TextViewUtils.addEmailSuggestionsFromAccounts(getActivity(), mUsernameEditText);
        } else {
            mUsernameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        }

        mPasswordEditText = (EditText) view.findViewById(R.id.loyalty_login_password_edittext);
        mPasswordEditText.setImeActionLabel(getString(R.string.login_button_text), EditorInfo.IME_ACTION_DONE);
        mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the done action starts a login; returning true consumes it, and any other
                // action returns false so default handling continues.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_DONE:
                        onLoginClick();
                        return true;
                }
                return false;
            }

        });

        mForgotPasswordLink = (TextView) view.findViewById(R.id.loyalty_login_forgot_password_button);

        final View separator = view.findViewById(R.id.loyalty_login_bottom_buttons_separator);
        // With no reset URL configured, the link and its separator are hidden; otherwise the link
        // opens the URL through an ACTION_VIEW intent.
        if (StringUtils.isEmpty(mLoyaltySettings.getResetPasswordUrl())) {
            mForgotPasswordLink.setVisibility(View.GONE);
            separator.setVisibility(View.GONE);
        } else {
            mForgotPasswordLink.setVisibility(View.VISIBLE);
            mForgotPasswordLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mLoyaltySettings.getResetPasswordUrl())));
                }
            });
            separator.setVisibility(View.VISIBLE);
        }

        // NONE hides the whole bottom container and the separator, overriding the visibility
        // chosen above. BASIC and FULL both show it, and mSignUpLink is assigned only in those
        // cases, so it stays null under NONE.
        switch (mLoyaltySettings.getSignUpOption()) {
            case NONE:
                view.findViewById(R.id.loyalty_login_bottom_buttons_container).setVisibility(View.GONE);
                separator.setVisibility(View.GONE);
                break;
            case BASIC:
            case FULL:
                view.findViewById(R.id.loyalty_login_bottom_buttons_container).setVisibility(View.VISIBLE);
                mSignUpLink = (TextView) view.findViewById(R.id.loyalty_login_signup_button);
                mSignUpLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mLoyaltySignupController.start(1);
                    }
                });
                break;
        }


        mLoginButtonSpinner = (ProgressBar) view.findViewById(R.id.progressBarButton);
        mLoginButton = (Button) view.findViewById(R.id.loyalty_loggin_button);
        // The button stays disabled until the watcher below sees text in a field.
        mLoginButton.setEnabled(false);
        mLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onLoginClick();
            }
        });

        SimpleTextWatcher watcher = new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // Enabling needs only one non-empty field. For example, username "ann" with an
                // empty password enables the button, and onLoginClick then reports the missing
                // password.
                boolean enabled = !StringUtils.isEmpty(mUsernameEditText.getText().toString()) || !StringUtils.isEmpty(mPasswordEditText.getText().toString());
                mLoginButton.setEnabled(enabled);
            }
        };
        mUsernameEditText.addTextChangedListener(watcher);
        mPasswordEditText.addTextChangedListener(watcher);

        mPasswordEditText.setTypeface(Typeface.DEFAULT);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        /** add floating labels for edit text with hint */
        TextInputLayoutUtils.wrapInFloatingLabelLayout(mUsernameEditText);
        // This runs after onCreateView has returned the inflated view, so both fields already sit
        // in their layout when they are wrapped.
        TextInputLayoutUtils.wrapInFloatingLabelLayout(mPasswordEditText);
    }

    private void hideKeyboard() {
        hideKeyboard(mUsernameEditText);
    }

    @Override
    public void onStop() {
        // The keyboard is hidden before the fragment stops.
        hideKeyboard();
        super.onStop();
    }

    @Subscribe
    public void onLoginLoyaltyMemberNotification(LoginLoyaltyMemberNotification notification) {
        // Started and Running show the spinner. Every other state clears it: Finished hands off to
        // the login controller, bad data and server errors show the login error, network errors
        // show the fetch failure message, and any remaining state only clears the spinner.
        switch (notification.getState().state) {
            case Started:
            case Running:
                showProcessingButton();
                break;
            case Finished:
                dismissProcessingButton();
                loyaltyLoginController.onLoginComplete();
                break;
            case FailedBadData:
            case FailedServerError:
                dismissProcessingButton();
                showErrorToast(R.string.cicm_login_error_message);
                break;
            case FailedNetworkError:
                dismissProcessingButton();
                showErrorToast(R.string.fetch_or_process_failure_alert_message);
                break;
            default:
                dismissProcessingButton();
                break;
        }
    }

    void showProcessingButton() {
        showProgress();
    }

    void dismissProcessingButton() {
        // Restoring the login label here keeps the button text the same after every finished or
        // failed attempt.
        hideProgress(R.string.login_button_text);
    }

    /**
     * The username is checked before the password. The first empty field gets an alert and the
     * focus, so at most one alert appears per click. The login is dispatched only when both fields
     * are non-empty.
     */
    final void onLoginClick() {
        hideKeyboard();

        final String username = mUsernameEditText.getText().toString();
        if (StringUtils.isEmpty(username)) {
            if (mLoyaltySettings.getSignInUsingEmail()) {
                alertManager.showAlertDialog(getActivity(), 2131689950, R.string.loyalty_email_hint_text);
            } else {
                alertManager.showAlertDialog(getActivity(), 2131689954, R.string.loyalty_username_hint_text);
            }
            mUsernameEditText.requestFocus();
        } else {
            final String password = mPasswordEditText.getText().toString();
            if (StringUtils.isEmpty(password)) {
                alertManager.showAlertDialog(getActivity(), R.string.label_password, R.string.login_screen_error_text_password);
                mPasswordEditText.requestFocus();
            } else {
                attemptToValidateLoyaltyMember(username, password);
            }
        }
    }

    private void attemptToValidateLoyaltyMember(String username, String password) {
        if (mLoyaltySettings.getSignInUsingEmail()) {
            // Neither call returns a result here; the outcome reaches
            // onLoginLoyaltyMemberNotification through the bus.
            vistaApplication.getServiceTaskManager().loginLoyaltyMemberWithEmail(username, password);
        } else {
            vistaApplication.getServiceTaskManager().loginLoyaltyMemberWithUsername(username, password);
        }
    }

    /**
     * Despite the name, the message is shown through the injected error presenter, and how it is
     * displayed depends on that presenter.
     */
    private void showErrorToast(int messageId) {
        mErrorPresenter.showError(messageId);
    }

    @Override
    public Button getButton() {
        // These getters implement StatefulProgressButton, supplying the login button and its
        // spinner.
        return mLoginButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return mLoginButtonSpinner;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh timer is started on every resume, replacing the reference held from the previous
        // one.
        orderTimeout = OrderTimeout.startTimer(getFragmentManager(), mOrderState, paymentSettings, null, getContext(), false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancelling in onPause pairs each timer started in onResume, so no timer is left running
        // while the screen is in the background.
        OrderTimeout.cancelTimer(orderTimeout);
    }
}
