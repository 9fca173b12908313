/*
 * Builds a lookup from internal "vista_" setting keys to ordered lists of external keys, and uses
 * it to rename a server settings map into internal keys. The constructor derives one "mobile_" key
 * per internal key from SettingConstants.ALL, then appends extra aliases and replaces the client
 * id list before freezing the map. convertToInternalSettings walks that map and takes, for each
 * internal key, the value under the first external key present. The constructor is private, so
 * DEFAULT is the only instance.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import com.google.common.collect.ImmutableSortedMap;

public class SettingsMapping {

    public static final String INTERNAL_SETTING_KEY_PREFIX = "vista_";
    public static final String EXTERNAL_SETTING_KEY_PREFIX = "mobile_";

    private static final String KEY_CDN_URI = "CdnUri";
    private static final String KEY_LOYALTY_DEFAULT_CLUB_ID = "LoyaltyDefaultClubID";
    private static final String KEY_PASSWORD_MAX_LENGTH = "PasswordMaxLength";
    private static final String KEY_PASSWORD_MIN_LENGTH = "PasswordMinLength";
    private static final String KEY_GIFT_CARD_PAYMENT_ENABLED = "IT_GiftCardPaymentEnabled";
    private static final String KEY_LOYALTY_SIGN_IN_USING_EMAIL = "LoyaltySignInUsingEmail";
    private static final String KEY_IT_CLIENT_ID = "IT_ClientID";
    private static final String KEY_START_DAY_OF_WEEK = "StartDayOfWeek";

    /**
     * Settings that are not in the standard vista_* or mobile_* form.
     */
    public static final String[] otherSettings = {
            KEY_CDN_URI,
            KEY_LOYALTY_DEFAULT_CLUB_ID,
            KEY_PASSWORD_MAX_LENGTH,
            KEY_PASSWORD_MIN_LENGTH,
            KEY_GIFT_CARD_PAYMENT_ENABLED,
            KEY_LOYALTY_SIGN_IN_USING_EMAIL,
            KEY_IT_CLIENT_ID,
            KEY_START_DAY_OF_WEEK,
    };

    /**
     * Built during class initialisation; createMap runs here, so every key it looks up with get
     * must exist in SettingConstants.ALL, or get returns null and construction throws.
     */
    public static final SettingsMapping DEFAULT = new SettingsMapping();

    /**
     * Keyed by internal key, compared ignoring case, and immutable once createMap finishes.
     */
    public Map<String, List<String>> internalToExternalSettingsMap;

    private SettingsMapping() {
        createMap();
    }

    /**
     * Only internal keys with a matching external key appear in the result, and a key mapped to
     * null still counts because containsKey is used; lookups in settings follow that map's own key
     * matching.
     */
    public Map<String, String> convertToInternalSettings(final Map<String, String> settings) {
        // Case-insensitive result, so callers can read "VISTA_CDNURL" or "vista_cdnUrl" alike.
        final Map<String, String> newSettings = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (final Map.Entry<String, List<String>> entry : internalToExternalSettingsMap
                .entrySet()) {
            final List<String> externalKeys = entry.getValue();
            for (final String externalKey : externalKeys) {
                if (settings.containsKey(externalKey)) {
                    newSettings.put(entry.getKey(), settings.get(externalKey));
                    // Stops at the first external key found, so earlier list entries win; with
                    // both "Mobile_ClientId_Android" and "IT_ClientID" present, vista_clientId
                    // takes the first.
                    break;
                }
            }
        }
        return newSettings;
    }

    private void createMap() {
        // start with default settings
        internalToExternalSettingsMap = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        for (final SettingConstants.Setting setting : SettingConstants.ALL) {
            // The prefix check is case-sensitive; "vista_cdnUrl" gets the single external key
            // "mobile_cdnUrl", and keys without the prefix are ignored.
            if (setting.key.startsWith(INTERNAL_SETTING_KEY_PREFIX)) {
                final String bareKey = setting.key.substring(INTERNAL_SETTING_KEY_PREFIX.length());
                final List<String> keys = new ArrayList<>();
                keys.add(EXTERNAL_SETTING_KEY_PREFIX + bareKey);
                internalToExternalSettingsMap.put(setting.key, keys);
            }
        }

        // add other settings
        internalToExternalSettingsMap.get("vista_cdnUrl").add(KEY_CDN_URI);
        // Aliases are appended after the derived mobile_ key, so the mobile_ form wins when both
        // are sent; these get calls match internal keys ignoring case.
        internalToExternalSettingsMap.get("vista_loyaltyDefaultClubID").add(
                KEY_LOYALTY_DEFAULT_CLUB_ID);
        internalToExternalSettingsMap.get("vista_passwordMaxLength").add(
                KEY_PASSWORD_MAX_LENGTH);
        internalToExternalSettingsMap.get("vista_passwordMinLength").add(
                KEY_PASSWORD_MIN_LENGTH);
        internalToExternalSettingsMap.get("vista_giftCardPaymentEnabled").add(
                KEY_GIFT_CARD_PAYMENT_ENABLED);
        internalToExternalSettingsMap.get("vista_loyaltySignInUsingEmail").add(
                KEY_LOYALTY_SIGN_IN_USING_EMAIL);
        // replace the default external key of the client id
        internalToExternalSettingsMap.get("vista_clientId").clear();
        // After clear(), vista_clientId no longer accepts its derived mobile_ key, and the lookup
        // order is Mobile_ClientId_Android, Mobile_ClientID, then IT_ClientID.
        internalToExternalSettingsMap.get("vista_clientId")
                .add("Mobile_ClientId_Android");
        internalToExternalSettingsMap.get("vista_clientId")
                .add("Mobile_ClientID");
        internalToExternalSettingsMap.get("vista_clientId")
                .add(KEY_IT_CLIENT_ID);
        internalToExternalSettingsMap.get("vista_startDayOfWeek")
                .add(KEY_START_DAY_OF_WEEK);
        // copyOfSorted keeps the case-insensitive comparator, so later lookups still ignore case;
        // the cast holds because a TreeMap was assigned above.
        internalToExternalSettingsMap = ImmutableSortedMap.copyOfSorted((TreeMap<String, List<String>>) internalToExternalSettingsMap);
    }
}
