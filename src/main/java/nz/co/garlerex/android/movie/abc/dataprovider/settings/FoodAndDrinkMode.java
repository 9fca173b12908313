/*
 * Lists the food and drink ordering modes and parses a setting string into one.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.annotation.SuppressLint;

public enum FoodAndDrinkMode {
    COUNTERPICKUPONLY,
    INSEATDELIVERYONLY,
    FOODANDDRINKDISABLED,
    PICKUPANDDELIVERY;

    @SuppressLint("DefaultLocale")
    public static FoodAndDrinkMode parse(final String key, final FoodAndDrinkMode defaultValue) {
        try {
            // Input must spell the constant exactly apart from case, e.g. "CounterPickupOnly";
            // spaces or underscores fail and give defaultValue.
            return FoodAndDrinkMode.valueOf(key.toUpperCase());
        } catch (final Exception e) {
            return defaultValue;
        }
    }
}
