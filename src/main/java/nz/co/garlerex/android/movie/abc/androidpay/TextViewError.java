/*
 * Declares how error text is shown in a TextView, from a string or a resource id, and how a
 * message and an error code are merged into one string.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.content.Context;
import android.widget.TextView;

/**
 * Functions for showing errors to the user
 */
public interface TextViewError {
    void showError(TextView tvError, String message);

    void showError(Context context, TextView tvError, int resId);

    String mergeErrorMessageAndErrorCode(Context context, int resId, int errorCode);
}
