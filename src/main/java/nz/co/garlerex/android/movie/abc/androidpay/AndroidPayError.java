/*
 * Turns an Android Pay error code into a message shown in a given TextView.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.content.Context;
import android.widget.TextView;

public interface AndroidPayError {
    void processErrorCode(Context context, TextView messageView, int errorCode);
}
