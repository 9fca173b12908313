package nz.co.garlerex.android.movie.abc.utils;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentMethod;

public class SettingsUtils {
    /**
     * Checks if web payment is the only payment option, with gift card and loyalty point payments disabled
     */
    public static boolean isWebPaymentOnly(AppSettings settings) {
        // settings must not be null, and all three conditions must hold for a true result.
        return settings.getPaymentMethod() == PaymentMethod.WEB
                && !settings.isGiftCardPaymentEnabled()
                && !settings.isLoyaltyPointPaymentEnabled();
    }
}
