/*
 * Maps selectable languages to display descriptions and Locales, and turns a setting string into
 * one. parse splits the key into language and country codes, then tries matchByCodes, matchByName
 * and a language-only matchByCodes in that order, returning the default when none matches. Both
 * matchers walk values() in declaration order, so the first matching constant wins.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.annotation.SuppressLint;

import java.util.Locale;

public enum Language {
    /**
     * Its Locale is read once, when the enum class initialises, and does not follow later changes
     * to the default.
     */
    SYSTEM_DEFAULT("System Default", Locale.getDefault()),
    ZH("Chinese", Locale.CHINESE),
    EN("English", Locale.ENGLISH),
    EN_US("English (United States)", Locale.US),
    IS("Icelandic", new Locale("is")),
    JA("Japanese", Locale.JAPANESE),
    MN("Mongolian", new Locale("mn")),
    RU("Russian", new Locale("ru")),
    ES("Spanish", new Locale("es")),
    ES_MX("Spanish (Mexico)", new Locale("es", "mx")),
    TR("Turkish", new Locale("tr"));

    private final String mDescription;
    private final Locale mLocale;

    Language(final String description, final Locale locale) {
        mDescription = description;
        mLocale = locale;
    }

    public String getDescription() {
        return mDescription;
    }

    public Locale getLocale() {
        return mLocale;
    }

    @SuppressLint("DefaultLocale")
    public static Language parse(final String key, final Language defaultValue) {
        if (key == null || key.length() == 0) {
            return defaultValue;
        }
        // Splits on underscore or hyphen: "en-us" gives language "en" and country "US", while
        // "English" gives one part and a null country.
        final String[] bits = key.split("[_\\-]");
        final String languageCode;
        final String countryCode;
        if (bits.length > 1) {
            languageCode = bits[0].toLowerCase();
            countryCode = bits[1].toUpperCase();
        } else {
            languageCode = bits[0].toLowerCase();
            countryCode = null;
        }

        // Worked case: "en-us" is not a constant name, but EN_US matches on language "en" and
        // country "US" in the first call.
        Language language = null;
        // first try to match codes case sensitive
        language = Language.matchByCodes(key.toUpperCase(), languageCode, countryCode);
        // if that didn't match try by name
        if (language == null) {
            // Descriptions compare ignoring case, so "english" gives EN and "System Default" gives
            // SYSTEM_DEFAULT.
            language = Language.matchByName(key);
        }
        // last chance if country code specified match just the language code
        if (language == null && countryCode != null) {
            // Drops the country, so "es_AR" falls back to ES, and "en-GB" falls back to EN, which
            // precedes EN_US in declaration order.
            language = Language.matchByCodes(key, languageCode, null);
        }

        return language == null ? defaultValue : language;
    }

    private static Language matchByCodes(final String key, final String languageCode,
            final String countryCode) {
        for (final Language language : Language.values()) {
            // Codes therefore never select SYSTEM_DEFAULT; only its description can, through
            // matchByName.
            if (language == SYSTEM_DEFAULT) {
                continue;
            }
            // Matches when the whole key equals the constant name, e.g. "EN_US", or the language
            // codes are equal and the country is absent or equal ignoring case.
            if (key.equals(language.name()) ||
                    (languageCode.equals(language.mLocale.getLanguage()) &&
                            (countryCode == null ||
                                    countryCode.equalsIgnoreCase(language.mLocale.getCountry())))) {
                return language;
            }
        }
        return null;
    }

    private static Language matchByName(final String description) {
        for (final Language language : Language.values()) {
            if (description.equalsIgnoreCase(language.mDescription)) {
                return language;
            }
        }
        return null;
    }
}
