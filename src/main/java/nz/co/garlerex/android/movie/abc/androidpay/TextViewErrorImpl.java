package nz.co.garlerex.android.movie.abc.androidpay;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

public class TextViewErrorImpl implements TextViewError {

    /**
     * Shows an error message on the UI screen
     *
     * @param tvError A TextView used within the screen for error display
     * @param message A localised error message
     */
    @Override
    public void showError(TextView tvError, String message) {
        tvError.setText(message);
        tvError.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Context context, TextView tvError, int resId) {
        // resId must be a string resource, or getString throws.
        showError(tvError, context.getString(resId));
    }

    @Override
    public String mergeErrorMessageAndErrorCode(final Context context, final int resId, final int errorCode) {
        // The code is formatted into the android_pay_error_code string on its own line. The view's
        // visibility is left unchanged.
        return context.getString(resId) + "\n" + context.getString(R.string.android_pay_error_code, errorCode);
    }

}
