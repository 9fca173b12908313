/*
 * Lists whether the email field is required, optional or disabled, and parses a setting string
 * into one of them.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import unnamed.StringUtils;

public enum EmailField {
    REQUIRED,
    OPTIONAL,
    DISABLED;

    public static EmailField parse(final String key, final EmailField defaultValue) {
        if (StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        // The three names are matched case-insensitively here, so "Required" or "OPTIONAL" work.
        switch (key.toLowerCase()) {
            case "required":
                return EmailField.REQUIRED;
            case "optional":
                return EmailField.OPTIONAL;
            case "disabled":
                return EmailField.DISABLED;
            default:
                // Text not matched above is tried once more as a constant name; when valueOf
                // throws, defaultValue is returned.
                try {
                    return EmailField.valueOf(key.toUpperCase());
                } catch (final Exception e) {
                    return defaultValue;
                }
        }
    }
}
