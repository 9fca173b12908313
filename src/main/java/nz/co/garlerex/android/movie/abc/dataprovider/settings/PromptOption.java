/*
 * Lists how often the user is prompted, never, once or always, and parses a setting holding either
 * a constant name or a word such as "yes" or "false".
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.annotation.SuppressLint;

import unnamed.StringUtils;

public enum PromptOption {
    NONE,
    ONCE,
    ALWAYS;

    @SuppressLint("DefaultLocale")
    public static PromptOption parse(final String key, final PromptOption defaultValue) {
        if (StringUtils.isEmpty(key)) {
            return defaultValue;
        }
        // "firstlaunchonly" and "true" give ONCE but "yes" gives ALWAYS, while "no" and "false"
        // give NONE.
        switch (key.toLowerCase()) {
            case "firstlaunchonly":
            case "true":
                return PromptOption.ONCE;
            case "yes":
                return PromptOption.ALWAYS;
            case "no":
            case "false":
                return PromptOption.NONE;
            default:
                // Constant names such as "always" reach valueOf; anything else yields
                // defaultValue.
                try {
                    return PromptOption.valueOf(key.toUpperCase());
                } catch (final Exception e) {
                    return defaultValue;
                }
        }
    }
}
