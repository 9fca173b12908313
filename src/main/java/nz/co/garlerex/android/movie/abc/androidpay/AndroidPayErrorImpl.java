/*
 * Picks a message string for an Android Pay error code and shows it, with the code merged in,
 * through the injected TextViewError. Error 406 gets the merchant-account string. Every other code
 * gets the general Android Pay error string.
 */
package nz.co.garlerex.android.movie.abc.androidpay;

import android.content.Context;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

import com.google.inject.Inject;

public class AndroidPayErrorImpl implements AndroidPayError {

    private final TextViewError textViewErrorInt;

    @Inject
    public AndroidPayErrorImpl(TextViewError textViewErrorInt) {
        this.textViewErrorInt = textViewErrorInt;
    }

    @Override
    public void processErrorCode(Context context, TextView messageView, int errorCode) {
        // The code goes into the message either way; only the string resource depends on it.
        switch (errorCode) {
            case 406:
                textViewErrorInt.showError(messageView,
                        textViewErrorInt.mergeErrorMessageAndErrorCode(context, R.string.android_pay_merchant_account_error, errorCode));
                break;

            default: {
                textViewErrorInt.showError(messageView,
                        textViewErrorInt.mergeErrorMessageAndErrorCode(context, R.string.android_pay_error, errorCode));
            }
        }
    }

}
