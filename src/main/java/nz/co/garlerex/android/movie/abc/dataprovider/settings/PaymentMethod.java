/*
 * Lists the payment methods a configuration can select.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import java.util.Locale;

public enum PaymentMethod {
    DISABLED,
    ANDROID_PAY,
    BOOKING,
    CREDIT,
    LOYAL,
    WEB;

    public static PaymentMethod parse(final String key) {
        // Has no default: an unknown name throws IllegalArgumentException and a null key throws
        // NullPointerException.
        return PaymentMethod.valueOf(key.toUpperCase(Locale.ROOT));
    }
}
