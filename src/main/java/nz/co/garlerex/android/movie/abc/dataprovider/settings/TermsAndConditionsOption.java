/*
 * Decides whether accepting terms and conditions is mandatory, parsing a setting string without a
 * caller-supplied default.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.annotation.SuppressLint;

public enum TermsAndConditionsOption {
    NONE,
    MANDATORY;

    @SuppressLint("DefaultLocale")
    public static TermsAndConditionsOption parse(final String key) {
        if (key == null) {
            return TermsAndConditionsOption.NONE;
        }
        // "mandatory", "true" and "yes", ignoring case, give MANDATORY; every other value,
        // including "always", gives NONE.
        if (key.equalsIgnoreCase("mandatory")) {
            return TermsAndConditionsOption.MANDATORY;
        } else if (key.equalsIgnoreCase("true")) {
            return TermsAndConditionsOption.MANDATORY;
        } else if (key.equalsIgnoreCase("yes")) {
            return TermsAndConditionsOption.MANDATORY;
        } else {
            return TermsAndConditionsOption.NONE;
        }
    }
}
