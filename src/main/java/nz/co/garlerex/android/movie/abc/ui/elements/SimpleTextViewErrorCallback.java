/*
 * Handles the result of form validation: it passes the failures to an optional presenter, clears
 * errors on each validated TextView, then sets each failure's message on its TextView. When built
 * with a specific view, only that view is given an error.
 */
package nz.co.garlerex.android.movie.abc.ui.elements;

import android.view.View;
import android.widget.TextView;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.iface.IValidationCallback;

import java.util.List;

import nz.co.garlerex.android.movie.abc.ui.fragments.components.CustomerDetailsErrorPresenterCallbacks;

public class SimpleTextViewErrorCallback implements IValidationCallback {

    private final View mView;
    private final CustomerDetailsErrorPresenterCallbacks mCustomerDetailsErrorPresenter;

    public SimpleTextViewErrorCallback(View view, CustomerDetailsErrorPresenterCallbacks callback) {
        mView = view;
        mCustomerDetailsErrorPresenter = callback;
    }

    @Override
    public void validationComplete(boolean pIsValid, List<FormValidator.ValidationFail> pFails, List<View> pValidatedViews) {

        if(mCustomerDetailsErrorPresenter != null)
        {
            // The presenter is optional; when it is null, failures are only shown on the views.
            mCustomerDetailsErrorPresenter.setFailedValidations(pFails);
        }

        // clear existing errors to ensure they don't stick around
        for(View v : pValidatedViews){
            if (v instanceof TextView){
                ((TextView)v).setError(null);
            }
        }

        for (FormValidator.ValidationFail vf : pFails) {
            if (vf.view instanceof TextView) {
                // A null mView lets every failing TextView show its message; otherwise only that
                // one view does, though all validated views were cleared above.
                if (mView == null || mView == vf.view) {
                    ((TextView) vf.view).setError(vf.message);
                }
            }
        }
    }
}
