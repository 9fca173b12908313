/*
 * Receives the form validator's results, passes the full list of failures to an optional presenter
 * callback, and shows each failure's message as an error on the failed view. When built with a
 * specific view, only failures on that exact view are shown; with a null view, every failing
 * TextView or AdvancedSpinner is marked.
 */
package nz.co.garlerex.android.movie.abc.feature.signup.validation;

import android.view.View;
import android.widget.TextView;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.iface.IValidationCallback;

import java.util.List;

import nz.co.garlerex.android.movie.abc.ui.fragments.components.CustomerDetailsErrorPresenterCallbacks;
import nz.co.garlerex.android.movie.abc.ui.views.AdvancedSpinner;

public class ValidationErrorCallback implements IValidationCallback {
    /**
     * Null means every failing view is marked; otherwise only failures on this same instance are.
     */
    private final View mView;
    /**
     * Stays null when the one-argument constructor is used, and then no failures are forwarded.
     */
    private CustomerDetailsErrorPresenterCallbacks mCustomerDetailsErrorPresenterCallbacks;

    public ValidationErrorCallback(View view) {
        mView = view;
    }

    public ValidationErrorCallback(View view, CustomerDetailsErrorPresenterCallbacks customerDetailsErrorPresenterCallbacks) {
        this(view);
        mCustomerDetailsErrorPresenterCallbacks = customerDetailsErrorPresenterCallbacks;
    }

    @Override
    public void validationComplete(boolean success, List<FormValidator.ValidationFail> validationFails, List<View> views) {
        // The presenter receives every failure, including those the loop below leaves unmarked.
        if (mCustomerDetailsErrorPresenterCallbacks != null) {
            mCustomerDetailsErrorPresenterCallbacks.setFailedValidations(validationFails);
        }

        for (FormValidator.ValidationFail fail : validationFails) {
            // Views that are neither a TextView nor an AdvancedSpinner get no error shown.
            if (fail.view instanceof TextView && (mView == null || mView == fail.view)) {
                ((TextView)fail.view).setError(fail.message);
            } else if (fail.view instanceof AdvancedSpinner && (mView == null || mView == fail.view)) {
                ((AdvancedSpinner)fail.view).setError(fail.message);
            }
        }
    }
}
