/*
 * Builds, once at class load, a fixed and ordered table of setting entries, each pairing a key
 * with a Type and a boxed default, and publishes it as the read-only ALL. The static block fills a
 * private list through add and then wraps it, so after initialization the table never changes.
 * Each default is autoboxed from its literal, and its class is meant to match the entry's Type,
 * though nothing here enforces that pairing.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * Every app setting: its key, the type its getter reads it as, and its default. VistaSettings
 * writes the defaults at the first start of a version and lays the bundled and server settings
 * over them; a key not listed here is unknown to it. String defaults are never null. The
 * server addresses ({@code vista_hostUrl}, {@code vista_odataUrl}, {@code vista_cdnUrl}) have no
 * default: the bundled settings or the server supply them.
 */
final class SettingConstants {

    /**
     * What a setting's value is read as; the constants match the boxed classes the defaults are
     * created as, so a reader can pick a cast by switching on this value.
     */
    enum Type {
        String,
        Boolean,
        Integer
    }

    /**
     * One table entry, immutable once built: all three fields are final and assigned only in the
     * constructor.
     */
    static final class Setting {
        final String key;
        /**
         * Held as Object so one field can carry a String, Boolean or Integer; a caller must cast
         * it according to type.
         */
        final Object defaultValue;
        final Type type;

        /**
         * Parameters run key, type, default, the same order add uses, though the fields are
         * declared in a different order.
         */
        Setting(final String key, final Type type, final Object defaultValue) {
            this.key = key;
            this.type = type;
            this.defaultValue = defaultValue;
        }
    }

    /**
     * Assigned exactly once, at the end of the static block; being unmodifiable, any add or remove
     * on it throws UnsupportedOperationException.
     */
    static final Collection<Setting> ALL;

    static {
        // Only this local reference ever sees the modifiable list, so once it is wrapped below
        // nothing can change the table.
        final List<Setting> settings = new ArrayList<>();
        // Entries are listed with local_ keys first, then vista_ keys, each group in alphabetical
        // order; add does not reject a repeated key, so this ordering is what keeps a duplicate
        // easy to notice.
        add(settings, "local_androidPayPublicKey", Type.String, "");
        add(settings, "local_appInsightsEnabled", Type.Boolean, false);
        add(settings, "local_connectSecurityToken", Type.String, "");
        add(settings, "local_defaultAdvertisingUrl", Type.String, "");
        add(settings, "local_disableRememberThirdPartyTicketCardNumbers", Type.Boolean, false);
        add(settings, "local_gcmID", Type.String, "");
        add(settings, "local_paymentWeChatAppId", Type.String, "");
        // The one local_ string entry with a non-empty default.
        add(settings, "local_phoneRegionCode", Type.String, "NZ");
        add(settings, "local_prompt3DGlasses", Type.Boolean, false);
        add(settings, "vista_aboutUrl", Type.String, "");
        add(settings, "vista_allowLoyaltyPurchasesOnly", Type.Boolean, false);
        add(settings, "vista_allowUsedSofa", Type.Boolean, false);
        add(settings, "vista_allowVoucherRedemption", Type.Boolean, false);
        add(settings, "vista_androidMinimumRecommendedVersion", Type.String, "");
        add(settings, "vista_androidMinimumVersion", Type.String, "");
        add(settings, "vista_androidPayEnabled", Type.Boolean, false);
        add(settings, "vista_androidStoreUrl", Type.String, "");
        add(settings, "vista_appInsightsKey", Type.String, "");
        add(settings, "vista_areaNameEnabled", Type.Boolean, true);
        // Several string settings take a single word such as NONE, MANUAL or QR as their value;
        // these defaults are plain literals and nothing here checks them against any fixed set.
        add(settings, "vista_askLocationOnStartup", Type.String, "NONE");
        // Integer defaults are int literals autoboxed, so 5 here is stored as Integer.valueOf(5)
        // and its class matches Type.Integer; the range is that of int.
        add(settings, "vista_autoScrollAdsSeconds", Type.Integer, 5);
        add(settings, "vista_autoSeatSelection", Type.String, "MANUAL");
        add(settings, "vista_bookingBarcodeFormat", Type.String, "QR");
        // A zero default, like vista_cinemaDayOffset and vista_loyaltyPointsDecimals below.
        add(settings, "vista_bookingFeeOverride", Type.Integer, 0);
        add(settings, "vista_bookingFeeOverrideMessage", Type.String, "");
        add(settings, "vista_bookingIdentifier", Type.String, "");
        add(settings, "vista_canPurchaseCompanionSeatsWithoutSpecialSeat", Type.Boolean, false);
        add(settings, "vista_canPurchaseSpecialSeats", Type.Boolean, true);
        add(settings, "vista_cardWalletEnabled", Type.Boolean, false);
        add(settings, "vista_cdnUrl", Type.String, "");
        add(settings, "vista_cinemaDayOffset", Type.Integer, 0);
        add(settings, "vista_clientClass", Type.String, "");
        add(settings, "vista_clientId", Type.String, "");
        add(settings, "vista_companionSeatPurchaseWarningTextOverride", Type.String, "");
        add(settings, "vista_companionSeats", Type.String, "AUTO");
        add(settings, "vista_creditCardExpiry", Type.Boolean, true);
        add(settings, "vista_creditDisabledMessage", Type.String, "");
        add(settings, "vista_currencySymbol", Type.String, "$");
        add(settings, "vista_dataRefreshInterval", Type.Integer, 60);
        add(settings, "vista_deliveryWaitTimeMsg", Type.String, "");
        add(settings, "vista_demoCreditCardNumber", Type.String, "");
        add(settings, "vista_disableForceHttps", Type.Boolean, false);
        add(settings, "vista_emailFieldRequired", Type.String, "REQUIRED");
        add(settings, "vista_enableRotation", Type.Boolean, false);
        add(settings, "vista_enforceTicketingFlow", Type.Boolean, false);
        add(settings, "vista_excludeID", Type.String, "");
        add(settings, "vista_excludeSeatingAreasWithoutTickets", Type.Boolean, false);
        add(settings, "vista_feedbackSubject", Type.String, "");
        add(settings, "vista_feedbackToEmailAddress", Type.String, "");
        add(settings, "vista_firstPage", Type.String, "ADVERTISING");
        add(settings, "vista_foodAndDrinkEnabled", Type.String, "PICKUPANDDELIVERY");
        add(settings, "vista_forceCinemaSelection", Type.Boolean, false);
        add(settings, "vista_giftCardPINVisible", Type.Boolean, false);
        add(settings, "vista_giftCardPaymentEnabled", Type.Boolean, false);
        add(settings, "vista_hideFilmListOverlay", Type.Boolean, false);
        add(settings, "vista_hideHomeButton", Type.Boolean, false);
        add(settings, "vista_homePageFilmSortOrder", Type.String, "S");
        add(settings, "vista_homePageIncludeComingSoon", Type.Boolean, true);
        add(settings, "vista_hostUrl", Type.String, "");
        add(settings, "vista_language", Type.String, "");
        add(settings, "vista_loginOnStartup", Type.Boolean, false);
        add(settings, "vista_loyaltyBarCodeType", Type.String, "QR");
        add(settings, "vista_loyaltyDefaultClubID", Type.String, "");
        add(settings, "vista_loyaltyEnabled", Type.Boolean, false);
        add(settings, "vista_loyaltyHideMessages", Type.Boolean, false);
        add(settings, "vista_loyaltyHome", Type.String, "NONE");
        add(settings, "vista_loyaltyPointPaymentEnabled", Type.Boolean, false);
        add(settings, "vista_loyaltyPointsDecimals", Type.Integer, 0);
        add(settings, "vista_loyaltySignInUsingEmail", Type.Boolean, false);
        add(settings, "vista_masterpassEnabled", Type.Boolean, false);
        add(settings, "vista_maxNumberOfCinemasToLoad", Type.Integer, 10);
        add(settings, "vista_maxTicketsAllowed", Type.Integer, 10);
        add(settings, "vista_maxVoucherLength", Type.Integer, 20);
        add(settings, "vista_maxVoucherPINLength", Type.Integer, 10);
        add(settings, "vista_mustFillSofa", Type.Boolean, false);
        add(settings, "vista_odataUrl", Type.String, "");
        add(settings, "vista_orderTimeLimit", Type.Integer, 900);
        add(settings, "vista_passwordMaxLength", Type.Integer, 20);
        // The minimum default of 4 stays below the maximum of 20 on the line above; nothing here
        // checks that the two stay in that order.
        add(settings, "vista_passwordMinLength", Type.Integer, 4);
        add(settings, "vista_paymentAliPayEnabled", Type.Boolean, false);
        add(settings, "vista_paymentMethod", Type.String, "CREDIT");
        // Its default of 60000 is the largest number in the table, still far within int range.
        add(settings, "vista_paymentTimeoutMs", Type.Integer, 60000);
        add(settings, "vista_paymentWeChatEnabled", Type.Boolean, false);
        add(settings, "vista_posType", Type.String, "");
        add(settings, "vista_resetPasswordUrl", Type.String, "");
        add(settings, "vista_rowLabelsEnabled", Type.Boolean, true);
        // Colour defaults are written as a hash followed by six hexadecimal digits, the same form
        // as vista_secondaryHexColour further down.
        add(settings, "vista_seatHexColor_Available", Type.String, "#9E9E9E");
        add(settings, "vista_seatHexColor_Occupied", Type.String, "#424242");
        add(settings, "vista_seatHexColor_Selected", Type.String, "#4CAF50");
        add(settings, "vista_seatHexColor_Unavailable", Type.String, "#E0E0E0");
        add(settings, "vista_seatNumbersEnabled", Type.Boolean, true);
        add(settings, "vista_secondaryHexColour", Type.String, "#FFC107");
        add(settings, "vista_showCompanionSeatPurchaseWarning", Type.Boolean, false);
        add(settings, "vista_showHouseSeatsAsStairs", Type.Boolean, false);
        add(settings, "vista_showOnlyMemberTicketsWhenSignedIn", Type.Boolean, false);
        add(settings, "vista_showOrderTimer", Type.Boolean, true);
        add(settings, "vista_showSpecialSeatPurchaseWarning", Type.Boolean, false);
        add(settings, "vista_showSpecialSeats", Type.Boolean, true);
        add(settings, "vista_signUpOption", Type.String, "BASIC");
        add(settings, "vista_signUpTermsAndConditionsUrl", Type.String, "");
        add(settings, "vista_socialSharingEnabled", Type.Boolean, false);
        add(settings, "vista_specialSeatPurchaseWarningTextOverride", Type.String, "");
        // Stored as a day name in text, not as a number, under Type.String.
        add(settings, "vista_startDayOfWeek", Type.String, "Thursday");
        add(settings, "vista_termsAndConditions", Type.String, "NONE");
        add(settings, "vista_termsAndConditionsUrl", Type.String, "");
        add(settings, "vista_theme", Type.String, "LIGHT");
        add(settings, "vista_ticketingFlow", Type.String, "CINEMAS");
        add(settings, "vista_updateUpcomingBooking", Type.Boolean, false);
        add(settings, "vista_useAttributeDescriptionForFilterList", Type.Boolean, false);
        add(settings, "vista_useBookingConfirmationPhoneField", Type.Boolean, false);
        add(settings, "vista_useCVN", Type.Boolean, true);
        add(settings, "vista_useGPS", Type.Boolean, false);
        add(settings, "vista_useLoyaltyForCustomerDetails", Type.Boolean, false);
        add(settings, "vista_useMiles", Type.Boolean, false);
        add(settings, "vista_vouchersRequirePINs", Type.Boolean, false);
        add(settings, "vista_webPaymentProvider", Type.String, "");
        add(settings, "vista_wheelchairAccessibleInfoUrl", Type.String, "");
        add(settings, "vista_youTubeApiKey", Type.String, "");
        add(settings, "vista_zipCodeRequired", Type.Boolean, false);
        // The list keeps insertion order, so iterating ALL visits entries exactly as they were
        // added above.
        ALL = Collections.unmodifiableList(settings);
    }

    /**
     * Private so no instance is made; the class only carries static data.
     */
    private SettingConstants() {
    }

    /**
     * Appends in call order with no checks: a repeated key gives two entries, and a default of the
     * wrong class is stored as given.
     */
    private static void add(final List<Setting> settings, final String key, final Type type, final Object defaultValue) {
        settings.add(new Setting(key, type, defaultValue));
    }
}
