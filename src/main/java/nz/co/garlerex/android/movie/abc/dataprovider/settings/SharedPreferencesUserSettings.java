/*
 * Persists the app's per-user settings on the device behind a single enum instance that implements
 * four settings interfaces. init must run first: it stores the application context, opens the
 * default shared preferences and derives the name of a second preferences file that holds the card
 * fields in smudged form. Typed reads go through getString, getBoolean and getInt, which take
 * their fallback from the immutable default maps built in the static block and throw when a key
 * has none. Cinema and attribute lists are stored as JSON strings and cached in fields after the
 * first read, so all callers share one in-memory copy of each list.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationManagerCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.feature.filter.FilterPage;
import nz.co.garlerex.android.movie.abc.feature.login.UserNotificationSettings;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;
import nz.co.garlerex.android.movie.abc.models.WalletCard;

import unnamed.GsonParser;
import unnamed.GsonSerializer;
import com.google.common.collect.ImmutableMap;
import com.google.common.base.Preconditions;
import unnamed.SmudgeUtils;
import unnamed.StringUtils;

public enum SharedPreferencesUserSettings implements UserCreditCardSettings, UserFilterSettings,
        UserSettings, UserNotificationSettings {
    /**
     * The single constant makes every caller share one preferences handle and one set of caches;
     * none of the preference-backed methods work until init has been called on INSTANCE.
     */
    INSTANCE;

    /**
     * Each "[]" default parses to an empty list, so the list getters return an empty list rather
     * than null before anything has been saved.
     */
    private static final String DEFAULT_PREFERRED_ATTRIBUTES = "[]";
    private static final String DEFAULT_FAVOURITE_CINEMAS = "[]";

    private static final String DEFAULT_PREFERRED_CINEMAS = "[]";

    private static final String DEFAULT_FILM_SORT_ORDER = FilmSortOrder.RELEASE_DATE_NEWEST_FIRST.toString();

    private static final String DEFAULT_LAST_CINEMAS_IN_RANGE = "[]";

    /**
     * Reached only through getString; getSiteGroupId reads the key directly and so never sees this
     * value.
     */
    private static final String DEFAULT_SITE_GROUP = "";

    /**
     * Rebuilt by init as "vista" followed by the package name, so a package a.b gives "vistaa.b".
     * It names the preferences file used only for the card fields and stays empty until init runs.
     */
    private static String PREF_VISTA = ""; // vista + applicationPackageName

    /**
     * Keys in the default preferences file; renaming one leaves the value already saved under the
     * old key unread.
     */
    private static final String KEY_SIGNED_IN_AT_LEAST_ONCE = "vista_signedInAtLeastOnce";
    private static final String KEY_LANDING_PAGE = "vista_startupPage";
    private static final String KEY_VIEWED_FILTERS_AT_LEAST_ONCE = "vista_viewedFiltersInAtLeastOnce";
    private static final String KEY_OPENED_REGION_SELECTOR_AT_LEAST_ONCE = "vista_openedRegionSelectorAtLeastOnce";
    private static final String KEY_RUN_COUNT = "vista_runCount";
    private static final String KEY_FILTER_BY_DISTANCE = "vista_filterByDistance";
    private static final String KEY_FAVOURITE_CINEMAS = "vista_favouriteCinemas";
    private static final String KEY_PREFERRED_ATTRIBUTES = "vista_preferredExperiences";
    private static final String KEY_PREFERRED_CINEMAS = "vista_preferredCinemas";
    private static final String KEY_PREFERRED_FILM_SORT_ORDER = "vista_preferredFilmSortOrder";
    private static final String KEY_LAST_CINEMAS_IN_RANGE = "vista_lastCinemasInRange";
    private static final String KEY_SITE_GROUP = "vista_siteGroup";
    private static final String KEY_SITE_GROUP_JSON = "vista_siteGroupJson";
    private static final String KEY_AREA_RADIUS = "vista_areaRadius";
    private static final String KEY_MENU_BUTTON_COACH_MARK_SHOWN = "vista_menuButtonCoachmarkShown";
    private static final String KEY_FILTER_BAR_COACH_MARK_SHOWN = "vista_filterBarCoachmarkShown";
    private static final String KEY_PREFERRED_CINEMAS_COACH_MARK_SHOWN = "vista_PreferredCinemasCoachmarkShown";
    private static final String KEY_PUSH_STATUS_SYNCED = "push_status_synced";
    private static final String KEY_RECOMMENDATION_UPGRADE_CANCELED_TIME = "recommendation_upgrade_canceled_time";

    /**
     * These keys live in the file named by PREF_VISTA, not in the default preferences, and their
     * values are always stored smudged.
     */
    private static final String PREF_CARD_HOLDER_NAME = "card holder name";
    private static final String PREF_CARD_NUMBER = "card number";
    private static final String PREF_CARD_EXPIRY_MONTH = "card expiry month";
    private static final String PREF_CARD_EXPIRY_YEAR = "card expiry year";
    private static final String PREF_ZIP_CODE = "zip code";

    // Settings for the notification preference
    public static final String PREF_NOTIFICATION_ENABLED = "vista_pref_notification_enabled";
    /**
     * Written only by checkPushEnabledBySystem; until that runs it reads as true, the same default
     * used for PREF_NOTIFICATION_ENABLED.
     */
    public static final String PREF_NOTIFICATION_ENABLED_BY_SYSTEM = "vista_pref_notification_enabled_by_system";
    private static final String PREF_NOTIFICATION_LIGHT_ENABLED = "vista_pref_notification_light_enabled";
    private static final String PREF_NOTIFICATION_SOUND_ENABLED = "vista_pref_notification_sound_enabled";
    private static final String PREF_NOTIFICATION_VIBRATION_ENABLED = "vista_pref_notification_vibrate_enabled";

    private static final boolean DEFAULT_FILTER_BY_DISTANCE = false;
    private static final boolean DEFAULT_NOTIFICATION_ENABLED = true;
    private static final boolean DEFAULT_NOTIFICATION_LIGHT_ENABLED = true;
    private static final boolean DEFAULT_NOTIFICATION_SOUND_ENABLED = true;
    private static final boolean DEFAULT_NOTIFICATION_VIBRATION_ENABLED = true;
    private static final boolean DEFAULT_MENU_BUTTON_COACH_MARK_SHOWN = false;
    private static final boolean DEFAULT_FILTER_BAR_COACH_MARK_SHOWN = false;
    private static final boolean DEFAULT_PREFERRED_CINEMAS_COACH_MARK_SHOWN = false;
    private static final boolean DEFAULT_PUSH_STATUS_SYNCED = false;
    /**
     * Returned by getAreaRadius until setAreaRadius stores a value.
     */
    private static final int DEFAULT_AREA_RADIUS = 10;
    private static final int DEFAULT_RUN_COUNT = 0;

    /**
     * A key gets a fallback only by being listed in the static block. Keys whose getters pass a
     * literal default, such as KEY_SIGNED_IN_AT_LEAST_ONCE, need no entry, and isKeyKnown reports
     * false for them.
     */
    private static Map<String, String> stringDefaults;
    private static Map<String, Boolean> booleanDefaults;
    private static Map<String, Integer> integerDefaults;

    static {
        stringDefaults = new HashMap<>();
        stringDefaults.put(KEY_FAVOURITE_CINEMAS, DEFAULT_FAVOURITE_CINEMAS);
        stringDefaults.put(KEY_PREFERRED_ATTRIBUTES, DEFAULT_PREFERRED_ATTRIBUTES);
        stringDefaults.put(KEY_PREFERRED_CINEMAS, DEFAULT_PREFERRED_CINEMAS);
        stringDefaults.put(KEY_LAST_CINEMAS_IN_RANGE, DEFAULT_LAST_CINEMAS_IN_RANGE);
        stringDefaults.put(KEY_SITE_GROUP, DEFAULT_SITE_GROUP);
        stringDefaults.put(KEY_PREFERRED_FILM_SORT_ORDER, DEFAULT_FILM_SORT_ORDER);
        // Replacing the HashMap with an immutable copy makes any later put throw, so the defaults
        // cannot change after class loading.
        stringDefaults = ImmutableMap.copyOf(stringDefaults);

        booleanDefaults = new HashMap<>();
        booleanDefaults.put(PREF_NOTIFICATION_ENABLED, DEFAULT_NOTIFICATION_ENABLED);
        booleanDefaults.put(PREF_NOTIFICATION_ENABLED_BY_SYSTEM, DEFAULT_NOTIFICATION_ENABLED);
        booleanDefaults.put(PREF_NOTIFICATION_LIGHT_ENABLED, DEFAULT_NOTIFICATION_LIGHT_ENABLED);
        booleanDefaults.put(PREF_NOTIFICATION_SOUND_ENABLED, DEFAULT_NOTIFICATION_SOUND_ENABLED);
        booleanDefaults.put(PREF_NOTIFICATION_VIBRATION_ENABLED, DEFAULT_NOTIFICATION_VIBRATION_ENABLED);
        booleanDefaults.put(KEY_FILTER_BY_DISTANCE, DEFAULT_FILTER_BY_DISTANCE);
        booleanDefaults.put(KEY_MENU_BUTTON_COACH_MARK_SHOWN, DEFAULT_MENU_BUTTON_COACH_MARK_SHOWN);
        booleanDefaults.put(KEY_FILTER_BAR_COACH_MARK_SHOWN, DEFAULT_FILTER_BAR_COACH_MARK_SHOWN);
        booleanDefaults.put(KEY_PREFERRED_CINEMAS_COACH_MARK_SHOWN, DEFAULT_PREFERRED_CINEMAS_COACH_MARK_SHOWN);
        booleanDefaults.put(KEY_PUSH_STATUS_SYNCED, DEFAULT_PUSH_STATUS_SYNCED);
        booleanDefaults = ImmutableMap.copyOf(booleanDefaults);

        integerDefaults = new HashMap<>();
        integerDefaults.put(KEY_AREA_RADIUS, DEFAULT_AREA_RADIUS);
        integerDefaults.put(KEY_RUN_COUNT, DEFAULT_RUN_COUNT);
        integerDefaults = ImmutableMap.copyOf(integerDefaults);
    }

    /**
     * Throws rather than returning null so a key added without a default fails on its first read
     * instead of quietly reading as missing.
     */
    private static String getDefaultStringForKey(String key) {
        if (!stringDefaults.containsKey(key)) {
            throw new IllegalStateException(String.format("You must specify a default String value for key %s. This is done in the static initialiser block for this class.", key));
        }
        return stringDefaults.get(key);
    }

    private static Boolean getDefaultBooleanForKey(String key) {
        if (!booleanDefaults.containsKey(key)) {
            throw new IllegalStateException(String.format("You must specify a default Boolean value for key %s. This is done in the static initialiser block for this class.", key));
        }
        return booleanDefaults.get(key);
    }

    /**
     * Checked before unboxing; without it a missing key would surface as a NullPointerException
     * from the int conversion.
     */
    private static int getDefaultIntegerForKey(String key) {
        if (!integerDefaults.containsKey(key)) {
            throw new IllegalStateException(String.format("You must specify a default integer value for key %s. This is done in the static initialiser block for this class.", key));
        }
        return integerDefaults.get(key);
    }

    private Context mApplicationContext;
    private SharedPreferences mSharedPrefs;
    private List<String> mFavouriteCinemaIds;
    private List<String> mPreferredCinemaIds;
    private List<String> mPreferredAttributes;
    private List<String> mLastCinemasInRangeIds;
    private int mRunCount;
    private FilmSortOrder mFilmSortOrder;
    private FilterPage mLastVisitedFilterPage;

    /**
     * Must run before any other method that touches preferences, and the Preconditions message
     * asks for the application context since the enum keeps it for the whole process. Calling it
     * again swaps the preferences handle and file name but leaves the cached lists and sort order
     * as they were.
     */
    public void init(Context context) {
        Preconditions.checkNotNull(context, "You must initialise UserSettings with a valid application context.");
        mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(context);
        mApplicationContext = context;
        PREF_VISTA = "vista" + mApplicationContext.getPackageName();
    }

    /**
     * Tests only the context, but init sets it together with the preferences handle, so the two
     * are set or unset together.
     */
    public boolean isInitialised() {
        return mApplicationContext != null;
    }

    /**
     * Reads the stored count into mRunCount and writes the count plus one, so getRunCount then
     * returns the value from before the increment: a stored 3 gives mRunCount 3 and a stored 4.
     * commit writes synchronously.
     */
    public void increaseRunCount() {
        mRunCount = getSharedPrefs().getInt(KEY_RUN_COUNT, DEFAULT_RUN_COUNT);
        getSharedPrefs().edit().putInt(KEY_RUN_COUNT, mRunCount + 1).commit();
    }

    @Override
    @Deprecated
    public List<String> getFavouriteCinemas() {
        // Parsed once from JSON and then served from the field. The same list object is returned
        // each time, so a caller that changes it alters the cache without reaching storage.
        if (mFavouriteCinemaIds == null) {
            // Get stored favourite cinemas
            Gson gson = new Gson();
            Type t = new TypeToken<List<String>>() {
            }.getType();
            mFavouriteCinemaIds = gson.fromJson(getString(KEY_FAVOURITE_CINEMAS), t);
        }
        return mFavouriteCinemaIds;
    }

    @Override
    @Deprecated
    public void setFavouriteCinemas(List<String> favouriteCinemaIds) {
        // Keeps the caller's own list as the cache, so later changes the caller makes to it show
        // in getFavouriteCinemas but are not saved until this is called again.
        mFavouriteCinemaIds = favouriteCinemaIds;

        Gson gson = new Gson();
        getSharedPrefs().edit().putString(KEY_FAVOURITE_CINEMAS, gson.toJson(favouriteCinemaIds)).commit();
    }

    @Override
    @Deprecated
    public void addFavorite(String cinemaId) {
        // Works on a copy so the cached list is untouched unless a save happens; adding an id
        // already present writes nothing.
        List<String> faves = new ArrayList<>(getFavouriteCinemas());
        if (!faves.contains(cinemaId)) {
            faves.add(cinemaId);
            setFavouriteCinemas(faves);
        }
    }

    @Override
    @Deprecated
    public void removeFavorite(String cinemaId) {
        List<String> faves = new ArrayList<>(getFavouriteCinemas());
        // remove returns false when the id was absent, so an unknown id causes no write.
        if (faves.remove(cinemaId)) {
            setFavouriteCinemas(faves);
        }
    }

    @Override
    public List<String> getPreferredCinemaIds() {
        if (mPreferredCinemaIds == null) {
            // Get stored preferred cinemas
            Gson gson = new Gson();
            Type t = new TypeToken<List<String>>() {
            }.getType();
            mPreferredCinemaIds = gson.fromJson(getString(KEY_PREFERRED_CINEMAS), t);
        }
        return mPreferredCinemaIds;
    }

    @Override
    public void setPreferredCinemaIds(List<String> preferredCountCinemaIds) {
        // Copies the argument first, then refills the existing cached list in place. A list
        // obtained earlier from getPreferredCinemaIds therefore shows the new ids, and later
        // changes to the argument do not reach the cache.
        List<String> ids = new ArrayList<>(preferredCountCinemaIds);
        if (mPreferredCinemaIds == null) {
            mPreferredCinemaIds = new ArrayList<>();
        }
        mPreferredCinemaIds.clear();
        mPreferredCinemaIds.addAll(ids);

        Gson gson = new Gson();
        getSharedPrefs().edit().putString(KEY_PREFERRED_CINEMAS, gson.toJson(ids)).commit();
    }

    @Override
    public List<String> getLastCinemasInRangeIds() {
        if (mLastCinemasInRangeIds == null) {
            Gson gson = new Gson();
            Type type = new TypeToken<List<String>>() {
            }.getType();
            mLastCinemasInRangeIds = gson.fromJson(getString(KEY_LAST_CINEMAS_IN_RANGE), type);
        }
        return mLastCinemasInRangeIds;
    }

    @Override
    public void setLastCinemasInRangeIds(List<String> cinemasInRangeIds) {
        // Like the favourites setter, the caller's list becomes the cache itself rather than a
        // copy.
        mLastCinemasInRangeIds = cinemasInRangeIds;

        Gson gson = new Gson();
        getSharedPrefs().edit().putString(KEY_LAST_CINEMAS_IN_RANGE, gson.toJson(cinemasInRangeIds)).commit();
    }

    @Override
    public String getSiteGroupId() {
        // Reads directly rather than through getString, so an absent key gives null, not the ""
        // listed in stringDefaults.
        return getSharedPrefs().getString(KEY_SITE_GROUP, null);
    }

    @Override
    public void setSiteGroupId(String siteGroupId) {
        getSharedPrefs().edit().putString(KEY_SITE_GROUP, siteGroupId).commit();
    }

    @Override
    public SiteGroup getSiteGroup() {
        String siteGroupJson = getSharedPrefs().getString(KEY_SITE_GROUP_JSON, null);
        // The whole SiteGroup is kept as one JSON string apart from the id under KEY_SITE_GROUP;
        // setting one does not update the other.
        return siteGroupJson != null ? GsonParser.fromJson(siteGroupJson, SiteGroup.class) : null;
    }

    @Override
    public void setSiteGroup(SiteGroup siteGroup) {
        // A null group removes the key, so getSiteGroup returns null again rather than parsing
        // stale JSON.
        if (siteGroup != null) {
            getSharedPrefs().edit().putString(KEY_SITE_GROUP_JSON, GsonSerializer.toJson(siteGroup)).commit();
        } else {
            getSharedPrefs().edit().remove(KEY_SITE_GROUP_JSON).commit();
        }
    }

    @Override
    public int getAreaRadius() {
        // Goes through getInt, so an unset radius reads as DEFAULT_AREA_RADIUS, 10.
        return getInt(KEY_AREA_RADIUS);
    }

    @Override
    public void setAreaRadius(int areaRadius) {
        getSharedPrefs().edit().putInt(KEY_AREA_RADIUS, areaRadius).commit();
    }

    @Override
    public TicketingFlow getTicketingFlow() {
        // The flow is stored under KEY_LANDING_PAGE as its toString text; when nothing is stored,
        // null is passed to parse with NONE as the fallback.
        String ticketingFlow = getSharedPrefs().getString(KEY_LANDING_PAGE, null);
        return TicketingFlow.parse(ticketingFlow, TicketingFlow.NONE);
    }

    @Override
    public void setTicketingFlow(TicketingFlow ticketingFlow) {
        getSharedPrefs().edit().putString(KEY_LANDING_PAGE, ticketingFlow.toString()).commit();
    }

    @Override
    public int getRunCount() {
        // Returns only the in-memory value set by increaseRunCount; in a process where that has
        // not run it is 0, whatever is stored.
        return mRunCount;
    }

    @Override
    public boolean hasSignedInAtLeastOnce() {
        return getSharedPrefs().getBoolean(KEY_SIGNED_IN_AT_LEAST_ONCE, false);
    }

    @Override
    public void setHasSignedInAtLeastOnce() {
        getSharedPrefs().edit().putBoolean(KEY_SIGNED_IN_AT_LEAST_ONCE, true).commit();
    }

    @Override
    public boolean hasViewedFiltersAtLeastOnce() {
        return getSharedPrefs().getBoolean(KEY_VIEWED_FILTERS_AT_LEAST_ONCE, false);
    }

    @Override
    public void setHasViewedFiltersAtLeastOnce(boolean viewed) {
        getSharedPrefs().edit().putBoolean(KEY_VIEWED_FILTERS_AT_LEAST_ONCE, viewed).commit();
    }

    @Override
    public void setHasOpenedCinemaFilterAtLeastOnce() {
        // Reads first so an already-true flag causes no extra write; this method never sets the
        // flag back to false.
        if (!hasOpenedCinemaFilterAtLeastOnce()) {
            getSharedPrefs().edit().putBoolean(KEY_OPENED_REGION_SELECTOR_AT_LEAST_ONCE, true).commit();
        }
    }

    @Override
    public boolean hasOpenedCinemaFilterAtLeastOnce() {
        return getSharedPrefs().getBoolean(KEY_OPENED_REGION_SELECTOR_AT_LEAST_ONCE, false);
    }

    @Override
    public void setFilterByDistance(boolean filterByDistance) {
        getSharedPrefs().edit().putBoolean(KEY_FILTER_BY_DISTANCE, filterByDistance).commit();
    }

    @Override
    public boolean shouldFilterByDistance() {
        // Filtering by distance is no longer used: a stored true setting is reset to false and
        // false is always returned.

        if (getBoolean(KEY_FILTER_BY_DISTANCE)) {
            setFilterByDistance(false);
        }

        return false;
    }

    @Override
    public boolean haveSavedCard() {
        // A card counts as saved only when both the holder name and the number are non-empty;
        // expiry and zip code are not checked.
        return !StringUtils.isEmpty(getCardHolderName()) &&
                !StringUtils.isEmpty(getCardNumber());
    }

    @Override
    public boolean savedCardMatchesAnyOf(List<WalletCard> cards) {
        // A saved card matches a wallet card when the wallet card's masked number, used as a
        // regular expression, matches the stored masked number, and the wallet card's expiry
        // starts with year followed by month, e.g. year "25" and month "07" give the prefix
        // "2507". With no saved card, or an empty list, the result is false.
        boolean result = false;
        if (haveSavedCard()) {
            final String maskedCardNumber = getMaskedCardNumber();
            final String expiry = getCardExpiryYear() + getCardExpiryMonth();

            for (WalletCard card : cards) {
                final boolean cardNumberIsEqual = maskedCardNumber.matches(card.getMaskedCardNumber());
                final boolean cardExpiryIsEqual = card.getCardExpiry().startsWith(expiry);
                if (cardNumberIsEqual && cardExpiryIsEqual)
                    return true;
            }
        }
        return result;
    }

    @Override
    public String getCardHolderName() {
        // Card fields are read from the file named by PREF_VISTA, so init must have run since
        // mApplicationContext is used without a check; an absent key passes "" to unsmudge.
        return SmudgeUtils.unsmudge(getLegacySmudgeSharedPrefs().getString(PREF_CARD_HOLDER_NAME, ""));
    }

    @Override
    public void setCardHolderName(String holderName) {
        // null becomes an empty string before smudging, so the key is always written rather than
        // removed; the other card setters below do the same.
        if (holderName == null) {
            holderName = "";
        }

        SharedPreferences.Editor editor = getLegacySmudgeSharedPrefs().edit();
        editor.putString(PREF_CARD_HOLDER_NAME, SmudgeUtils.smudge(holderName));
        editor.commit();
    }

    @Override
    public String getCardNumber() {
        return SmudgeUtils.unsmudge(getLegacySmudgeSharedPrefs().getString(PREF_CARD_NUMBER, ""));
    }

    @Override
    public void setCardNumber(String cardNumber) {
        if (cardNumber == null) {
            cardNumber = "";
        }

        SharedPreferences.Editor editor = getLegacySmudgeSharedPrefs().edit();
        editor.putString(PREF_CARD_NUMBER, SmudgeUtils.smudge(cardNumber));
        editor.commit();
    }

    @Override
    public String getMaskedCardNumber() {
        String cardNumber = getCardNumber();
        // Keeps the last four characters behind twelve dots, e.g. 4111111111111111 becomes
        // ............1111; an empty number gives "".
        return StringUtils.isEmpty(cardNumber) ? "" : "............" + cardNumber.substring(cardNumber.length() - 4);
    }

    @Override
    public String getCardExpiryMonth() {
        return SmudgeUtils.unsmudge(getLegacySmudgeSharedPrefs().getString(PREF_CARD_EXPIRY_MONTH, ""));
    }

    @Override
    public void setCardExpiryMonth(String cardExpiryMonth) {
        if (cardExpiryMonth == null) {
            cardExpiryMonth = "";
        }

        SharedPreferences.Editor editor = getLegacySmudgeSharedPrefs().edit();
        editor.putString(PREF_CARD_EXPIRY_MONTH, SmudgeUtils.smudge(cardExpiryMonth));
        editor.commit();
    }

    @Override
    public String getCardExpiryYear() {
        return SmudgeUtils.unsmudge(getLegacySmudgeSharedPrefs().getString(PREF_CARD_EXPIRY_YEAR, ""));
    }

    @Override
    public void setCardExpiryYear(String cardExpiryYear) {
        if (cardExpiryYear == null) {
            cardExpiryYear = "";
        }

        SharedPreferences.Editor editor = getLegacySmudgeSharedPrefs().edit();
        editor.putString(PREF_CARD_EXPIRY_YEAR, SmudgeUtils.smudge(cardExpiryYear));
        editor.commit();
    }

    @Override
    public String getFormattedCardExpiry(Context context) {
        // Builds year, month, then "30", e.g. year "25" and month "07" give "250730", and leaves
        // all formatting to WalletCard.getFormattedExpiry.
        StringBuilder sb = new StringBuilder();
        sb.append(getCardExpiryYear());
        sb.append(getCardExpiryMonth());
        sb.append("30");
        return WalletCard.getFormattedExpiry(context, sb.toString());
    }

    @Override
    public String getZipCode() {
        return SmudgeUtils.unsmudge(getLegacySmudgeSharedPrefs().getString(PREF_ZIP_CODE, ""));
    }

    @Override
    public void setZipCode(String zipCode) {
        if (zipCode == null) {
            zipCode = "";
        }

        SharedPreferences.Editor editor = getLegacySmudgeSharedPrefs().edit();
        editor.putString(PREF_ZIP_CODE, SmudgeUtils.smudge(zipCode));
        editor.commit();
    }

    @Override
    public FilmSortOrder getFilmSortOrder() {
        // Cached after the first read; both the missing-key default and the parse fallback are
        // RELEASE_DATE_NEWEST_FIRST.
        if (mFilmSortOrder == null) {
            // Get previously stored sort order
            mFilmSortOrder = FilmSortOrder.parse(getSharedPrefs().getString(KEY_PREFERRED_FILM_SORT_ORDER, DEFAULT_FILM_SORT_ORDER), FilmSortOrder.RELEASE_DATE_NEWEST_FIRST);
        }
        return mFilmSortOrder;
    }

    @Override
    public void setFilmSortOrder(FilmSortOrder sortOrder) {
        // Store
        mFilmSortOrder = sortOrder;
        getSharedPrefs().edit().putString(KEY_PREFERRED_FILM_SORT_ORDER, mFilmSortOrder.toString()).commit();
    }

    @Override
    public boolean hasSavedFilmSortOrderSetting() {
        // True only once setFilmSortOrder has stored a value, because getFilmSortOrder never
        // writes the default back.
        return getSharedPrefs().contains(KEY_PREFERRED_FILM_SORT_ORDER);
    }

    @Override
    public List<String> getPreferredAttributes() {
        if (mPreferredAttributes == null) {
            // Get stored preferred experiences
            Gson gson = new Gson();
            Type t = new TypeToken<List<String>>() {
            }.getType();
            mPreferredAttributes = gson.fromJson(getString(KEY_PREFERRED_ATTRIBUTES), t);
        }
        return mPreferredAttributes;
    }

    @Override
    public void setPreferredAttributes(List<String> preferredAttributes) {
        // Like setFavouriteCinemas, the given list itself becomes the cache before it is
        // serialised.
        mPreferredAttributes = preferredAttributes;

        Gson gson = new Gson();
        getSharedPrefs().edit().putString(KEY_PREFERRED_ATTRIBUTES, gson.toJson(mPreferredAttributes)).commit();
    }

    @Override
    public void clearPreferredAttributes() {
        // Clears the cached list in place and then saves it, so the stored JSON becomes "[]" and
        // callers already holding the list see it empty.
        getPreferredAttributes().clear();
        setPreferredAttributes(mPreferredAttributes);
    }

    @Override
    public FilterPage getLastVisitedFilterPage() {
        // Held only in memory, so it is null after every process start until set.
        return mLastVisitedFilterPage;
    }

    @Override
    public void setLastVisitedFilterPage(FilterPage page) {
        mLastVisitedFilterPage = page;
    }

    @Override
    public void setHasShownMenuButtonCoachMark() {
        getSharedPrefs().edit().putBoolean(KEY_MENU_BUTTON_COACH_MARK_SHOWN, true).commit();
    }

    @Override
    public boolean hasShownMenuButtonCoachMark() {
        return getSharedPrefs().getBoolean(KEY_MENU_BUTTON_COACH_MARK_SHOWN, false);
    }

    @Override
    public void setHasShownFilterBarCoachMark() {
        getSharedPrefs().edit().putBoolean(KEY_FILTER_BAR_COACH_MARK_SHOWN, true).commit();
    }

    @Override
    public boolean hasShownFilterBarCoachMark() {
        return getSharedPrefs().getBoolean(KEY_FILTER_BAR_COACH_MARK_SHOWN, false);
    }

    @Override
    public void setHasShownPreferredCinemasCoachMark() {
        getSharedPrefs().edit().putBoolean(KEY_PREFERRED_CINEMAS_COACH_MARK_SHOWN, true).commit();
    }

    @Override
    public void setRespondUpgradeTime() {
        // Stores the current time as milliseconds since the epoch; the locale passed to Calendar
        // does not change that value.
        Calendar cal = Calendar.getInstance(Locale.getDefault());
        Date now = cal.getTime();
        getSharedPrefs().edit().putLong(KEY_RECOMMENDATION_UPGRADE_CANCELED_TIME, now.getTime()).commit();
    }

    @Override
    public Date getCancelUpgradeTime() {
        // A missing value reads as 0, giving a Date at the epoch rather than null, so callers see
        // a time far in the past.
        long timeInMillis = getSharedPrefs().getLong(KEY_RECOMMENDATION_UPGRADE_CANCELED_TIME, 0);
        Date date = new Date();
        date.setTime(timeInMillis);
        return date;
    }

    @Override
    public boolean hasShownPreferredCinemasCoachMark() {
        return getSharedPrefs().getBoolean(KEY_PREFERRED_CINEMAS_COACH_MARK_SHOWN, false);
    }

    @Override
    public boolean isPushStatusSynced() {
        return getBoolean(KEY_PUSH_STATUS_SYNCED);
    }

    @Override
    public void setPushStatusSynced(boolean pushStatusSynced) {
        getSharedPrefs().edit().putBoolean(KEY_PUSH_STATUS_SYNCED, pushStatusSynced).commit();
    }

    @Override
    public boolean isPushEnabled() {
        // Defaults to true through booleanDefaults; nothing in this class writes
        // PREF_NOTIFICATION_ENABLED.
        return getBoolean(PREF_NOTIFICATION_ENABLED);
    }

    @Override
    public void checkPushEnabledBySystem(Context context) {
        // Records the system-level notification switch; apply writes in the background but updates
        // the in-memory value at once, so isPushEnabledBySystem sees it immediately.
        boolean enabled = NotificationManagerCompat.from(context).areNotificationsEnabled();
        getSharedPrefs().edit().putBoolean(PREF_NOTIFICATION_ENABLED_BY_SYSTEM, enabled).apply();
    }

    @Override
    public boolean isPushEnabledBySystem() {
        return getBoolean(PREF_NOTIFICATION_ENABLED_BY_SYSTEM);
    }

    @Override
    public boolean isPushLightEnabled() {
        return getBoolean(PREF_NOTIFICATION_LIGHT_ENABLED);
    }

    @Override
    public boolean isPushSoundEnabled() {
        return getBoolean(PREF_NOTIFICATION_SOUND_ENABLED);
    }

    @Override
    public boolean isPushVibrationEnabled() {
        return getBoolean(PREF_NOTIFICATION_VIBRATION_ENABLED);
    }

    private SharedPreferences getLegacySmudgeSharedPrefs() {
        // The file is opened on each call from the name init built; before init,
        // mApplicationContext is null and this call fails.
        return mApplicationContext.getSharedPreferences(PREF_VISTA, Context.MODE_PRIVATE);
    }

    private String getString(String key) {
        // The default is looked up before the read, so a key missing from stringDefaults throws
        // even when a value is stored.
        String defaultString = getDefaultStringForKey(key);
        return getSharedPrefs().getString(key, defaultString);
    }

    private Boolean getBoolean(String key) {
        Boolean defaultBoolean = getDefaultBooleanForKey(key);
        return getSharedPrefs().getBoolean(key, defaultBoolean);
    }

    private int getInt(String key) {
        int defaultInt = getDefaultIntegerForKey(key);
        return getSharedPrefs().getInt(key, defaultInt);
    }

    /**
     * Every read and write of the default preferences goes through here; before init, Guava's
     * checkNotNull throws a NullPointerException carrying the initialise message.
     */
    private SharedPreferences getSharedPrefs() {
        // Double-check to make sure initialisation happened
        Preconditions.checkNotNull(mSharedPrefs, "You must initialise UserSettings with an application context.");

        return mSharedPrefs;
    }

    /**
     * @param key The shared preferences "key".
     * @return true if the specified key has an entry in one of the default maps.
     */
    public boolean isKeyKnown(String key) {
        // Only keys with an entry in a default map count: KEY_RUN_COUNT does, but KEY_LANDING_PAGE
        // and the customer detail keys do not.
        return stringDefaults.containsKey(key) || integerDefaults.containsKey(key) || booleanDefaults.containsKey(key);
    }

    /**
     * Customer details are kept as plain strings in the default preferences, unlike the smudged
     * card fields.
     */
    private static final String KEY_FIRST_NAME = "shared_preference_key_first_name";
    private static final String KEY_LAST_NAME = "shared_preference_key_last_name";
    private static final String KEY_EMAIL = "shared_preference_key_email";
    private static final String KEY_PHONE = "shared_preference_key_phone";

    @Override
    public CustomerDetail getCustomerDetail() {
        final SharedPreferences sharedPrefs = getSharedPrefs();
        final CustomerDetail customerDetail = new CustomerDetail();
        // Missing fields read as "", so before any save this returns a CustomerDetail with four
        // empty strings.
        customerDetail.firstName = sharedPrefs.getString(KEY_FIRST_NAME, "");
        customerDetail.lastName = sharedPrefs.getString(KEY_LAST_NAME, "");
        customerDetail.email = sharedPrefs.getString(KEY_EMAIL, "");
        customerDetail.phone = sharedPrefs.getString(KEY_PHONE, "");
        return customerDetail;
    }

    @Override
    public void setCustomerDetail(CustomerDetail customerDetail) {
        // All four fields go into one editor and are applied together; apply returns before the
        // disk write completes.
        final SharedPreferences.Editor editor = getSharedPrefs().edit();
        editor.putString(KEY_FIRST_NAME, customerDetail.firstName);
        editor.putString(KEY_LAST_NAME, customerDetail.lastName);
        editor.putString(KEY_EMAIL, customerDetail.email);
        editor.putString(KEY_PHONE, customerDetail.phone);
        editor.apply();
    }

    @Override
    public void clearCustomerDetail() {
        // Clears by writing the field values of a new CustomerDetail over the stored ones rather
        // than by removing the keys.
        setCustomerDetail(new CustomerDetail());
    }
}
