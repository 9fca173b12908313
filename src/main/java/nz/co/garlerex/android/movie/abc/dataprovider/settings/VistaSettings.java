/*
 * Keeps the app's settings in the default SharedPreferences as string, boolean or integer values,
 * each with a default built from SettingConstants.ALL in the static block. init must run before
 * any getter: it stores the preferences, the bus and the build flags, and when the stored version
 * hash is missing or different it writes every default and then the "Settings" object of the
 * bundled raw JSON. JSON from that file or from the server goes through storeJsonSettings, which
 * converts each primitive to the declared type, upper-cases enum-like values and posts a single
 * SettingsUpdatedEvent. The typed getters read through getInt, getBoolean and getString, which
 * fall back to the declared default and throw for keys without one. After init, a preference
 * listener posts an event for each later change to a known key.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.preference.PreferenceManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSettingsNotification;

import com.google.zxing.BarcodeFormat;
import unnamed.ErrorLogger;
import org.apache.commons.io.IOUtils;
import unnamed.Logger2;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSortedMap;
import com.google.common.base.Preconditions;
import unnamed.StringUtils;
import com.google.common.base.Strings;

/**
 * Single-constant enum used as a singleton. The default maps and caches are static, so they are
 * shared, while the preferences, bus and build flags live on the instance and are set by init.
 */
public enum VistaSettings
        implements AppSettings, ServiceSettings
{
	@Deprecated
	INSTANCE;

	/**
	 * Maps each setting key to the mapper for its declared type, matched without regard to case.
	 * storeJsonSettings uses it to decide which JSON keys it accepts and how it converts each one.
	 * The static block replaces it with an immutable sorted copy.
	 */
	private static Map<String, JsonElementMapper> jsonElementMappers;
	private static JsonElementMapper<JsonPrimitive> jsonStringMapper = new JsonElementMapper<JsonPrimitive>()
	{
		@Override
		public JsonPrimitive mapStringToJsonElement(String input)
		{
			// A null input becomes an empty-string primitive, never a JSON null.
			String jsonInput = input == null ? "" : input;
			return new JsonPrimitive(jsonInput);
		}
	};
	/**
	 * Blank input maps to false, and "yes" or "no" in any case map to true or false. Any other
	 * text goes through Boolean.parseBoolean, so "TRUE" gives true while "1" or "on" give false.
	 */
	private static JsonElementMapper<JsonPrimitive> jsonBooleanMapper = new JsonElementMapper<JsonPrimitive>()
	{
		@Override
		public JsonPrimitive mapStringToJsonElement(String input)
		{
			boolean jsonInput = false;

			if (!StringUtils.isBlank(input))
			{
				if (input.equalsIgnoreCase("yes"))
				{
					jsonInput = true;
				}
				else if (input.equalsIgnoreCase("no"))
				{
					jsonInput = false;
				}
				else
				{
					jsonInput = Boolean.parseBoolean(input);
				}
			}

			return new JsonPrimitive(jsonInput);
		}
	};
	/**
	 * Blank input maps to 0. Text that is not a decimal int, such as "12a", "12.5" or
	 * "3000000000", becomes an IllegalArgumentException that carries the input, and
	 * storeJsonSettings lets it escape.
	 */
	private static JsonElementMapper<JsonPrimitive> jsonIntegerMapper = new JsonElementMapper<JsonPrimitive>()
	{
		@Override
		public JsonPrimitive mapStringToJsonElement(String input)
		{
			int jsonInput;

			if (StringUtils.isBlank(input))
			{
				jsonInput = 0;
			}
			else
			{
				try
				{
					jsonInput = Integer.parseInt(input);
				}
				catch (NumberFormatException e)
				{
					throw new IllegalArgumentException("Input not a number: " + input);
				}
			}

			return new JsonPrimitive(jsonInput);
		}
	};
	/**
	 * Holds the hash of the version string that was last loaded from the bundled file. init
	 * compares it to decide whether to reset to defaults.
	 */
	private static final String KEY_LATEST_VERSION_HASH = "local_latestVersionHash";
	private static final String KEY_LATEST_BUILD_DATE = "local_latestBuildDate";
	/**
	 * Accepts "#" followed by exactly 6 or 3 hex digits, such as "#1A2B3C" or "#fff". An 8-digit
	 * form with alpha, such as "#FF1A2B3C", does not match.
	 */
	private static final String HEX_PATTERN_REG_EX = "^#([A-Fa-f0-9]{6}|[A-Fa-f0-9]{3})$";
	// SharedPreferences names for settings obtained from the server, and for
	// those only on the device
	private static Map<String, String> stringDefaults;
	/**
	 * Each default map is keyed by the exact setting key. A key's presence in one of them is what
	 * lets the typed getters read it and makes isKeyKnown accept it.
	 */
	private static Map<String, Boolean> booleanDefaults;
	private static Map<String, Integer> integerDefaults;
	/**
	 * Cache keyed without regard to case. "vista_theme" holds the theme name as a String, and
	 * "vista_language" holds a parsed Language object. A key that is present here is not counted
	 * as a change in storeJsonSettings.
	 */
	private static Map<String, Object> cachedSettingValues;
	// SharedPreferences names for settings whose values are stored in
	// upper case
	private static Map<String, Class> upperCaseSettings;

	/**
	 * Null until init runs. getSharedPrefs checks it, so any getter called before init fails with
	 * a NullPointerException carrying a message.
	 */
	private SharedPreferences mSharedPrefs;
	
	private BusInterface bus;
	
	/**
	 * Read from the is_release_build boolean resource, and the only input to isDevModeEnabled.
	 */
	private boolean mIsReleaseBuild;
	/**
	 * True when the installed package carries FLAG_DEBUGGABLE.
	 */
	private boolean mIsDebuggable;
	private String mCurrentVersion;
	/**
	 * Set only when storeJsonSettings is called with updateSettingsDate true, and null until then.
	 */
	private Date mLatestServiceSettingsDate;

	private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener = new SharedPreferences.OnSharedPreferenceChangeListener()
	{
		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
		{
			// Only keys with a declared default are forwarded, so writes to bookkeeping keys such
			// as the version hash post no event.
			if (isKeyKnown(key))
			{
				notifyPreferencesChanged(key);
			}
		}
	};

	public static Map<String, JsonElementMapper> getJsonElementMappers()
	{
		return jsonElementMappers;
	}

	/**
	 * Runs once when the enum class loads. Each Setting adds its key and default to the map for
	 * its type, and types other than String, Boolean and Integer are skipped. If a key is listed
	 * twice, the later default wins, and with two different types it lands in both default maps.
	 * ImmutableMap.copyOf rejects null values, so a setting with a null default makes class
	 * loading fail.
	 */
	static
	{
		// Map of types for JSON settings, in case we want to do any conversion
		jsonElementMappers = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

		stringDefaults = new HashMap<>();
		booleanDefaults = new HashMap<>();
		integerDefaults = new HashMap<>();

		for (SettingConstants.Setting setting: SettingConstants.ALL)
		{
			switch (setting.type)
			{
				case String:
					jsonElementMappers.put(setting.key, jsonStringMapper);
					stringDefaults.put(setting.key, (String) setting.defaultValue);
					break;
				case Boolean:
					jsonElementMappers.put(setting.key, jsonBooleanMapper);
					booleanDefaults.put(setting.key, (Boolean) setting.defaultValue);
					break;
				case Integer:
					jsonElementMappers.put(setting.key, jsonIntegerMapper);
					integerDefaults.put(setting.key, (Integer) setting.defaultValue);
					break;
				default:
					break;
			}
		}

		// The cast holds because the map was created as a TreeMap above. The copy keeps its
		// case-insensitive comparator.
		jsonElementMappers = ImmutableSortedMap.copyOfSorted((TreeMap<String, JsonElementMapper>) jsonElementMappers);
		stringDefaults = ImmutableMap.copyOf(stringDefaults);
		booleanDefaults = ImmutableMap.copyOf(booleanDefaults);
		integerDefaults = ImmutableMap.copyOf(integerDefaults);

		// Stays mutable. init fills the theme entry and getLanguage fills the language entry.
		cachedSettingValues = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);

		// When values for these keys are read from JSON, they are upper-cased with Locale.ROOT, so
		// "dark" is stored as "DARK". storeJsonSettings checks only whether a key is present here
		// and never reads the Class values.
		upperCaseSettings = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		upperCaseSettings.put("vista_theme", Theme.class);
		upperCaseSettings.put("vista_language", Language.class);
		upperCaseSettings.put("vista_paymentMethod", PaymentMethod.class);
		upperCaseSettings.put("vista_emailFieldRequired", EmailField.class);
		upperCaseSettings.put("vista_bookingBarcodeFormat", BarcodeFormat.class);
		upperCaseSettings.put("vista_askLocationOnStartup", PromptOption.class);
		upperCaseSettings.put("vista_ticketingFlow", TicketingFlow.class);
		upperCaseSettings.put("vista_loyaltyBarCodeType", BarcodeFormat.class);
		upperCaseSettings.put("vista_autoSeatSelection", SeatSelection.class);
		upperCaseSettings.put("vista_termsAndConditions", TermsAndConditionsOption.class);
		upperCaseSettings.put("vista_firstPage", FirstPage.class);
		upperCaseSettings.put("vista_homePageFilmSortOrder", FilmSortOrder.class);
		upperCaseSettings.put("vista_loyaltyHome", LoyaltyHomeOption.class);
		upperCaseSettings.put("vista_companionSeats", CompanionSeatsOption.class);
		upperCaseSettings.put("vista_signUpOption", SignUpOption.class);
		upperCaseSettings.put("vista_foodAndDrinkEnabled", FoodAndDrinkMode.class);
	}

	public boolean shouldForceHttps()
	{
		// Https is forced unless all three hold: the build is not a release build, the package is
		// debuggable, and vista_disableForceHttps is true. For example, a debuggable non-release
		// build with that flag false still forces https.
		return !isDevModeEnabled() || !mIsDebuggable || !getBoolean("vista_disableForceHttps");
	}

	@Override
	public void init(VistaApplication app)
	{
		// Fields are set in this order because newVersionInstalled, loadDefaults and every getter
		// need mSharedPrefs, and notifyPreferencesChanged needs the bus.
		Preconditions.checkNotNull(app, "You must initialise VistaSettings with a valid application context.");
		bus = app.getBus();
		mCurrentVersion = getCurrentVersion(app);
		mIsReleaseBuild = app.getResources().getBoolean(R.bool.is_release_build);
		mIsDebuggable = (app.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
		mSharedPrefs = PreferenceManager.getDefaultSharedPreferences(app);

		// True on first run or whenever the stored hash differs from the hash of the fixed version
		// string below.
		if (newVersionInstalled(app))
		{
			// Overwrites every declared key with its default before the bundled file is applied.
			// As a result, values saved from the server under an earlier hash are replaced.
			loadDefaults();

			final String localJson = readLocalJson(app);
			// With no bundled JSON the method ends here. The version hash is not saved, so
			// defaults are written again on the next init, and the theme caching, server request
			// and listener registration below do not run.
			if (StringUtils.isBlank(localJson))
			{
				return;
			}

			// Throws if the resource is not valid JSON or its root is not an object.
			final JsonObject jsonObject = new JsonParser().parse(localJson).getAsJsonObject();

			// The hash is saved only when the write succeeds, so a failed commit makes the next
			// init reload everything.
			if (storeJsonSettingsFromFile(jsonObject))
			{
				getSharedPrefs().edit().putInt(KEY_LATEST_VERSION_HASH, "4.57.323".hashCode()).apply();
				// A null setting name signals that many settings may have changed at once.
				notifyPreferencesChanged(null);
			}
		}

		//Theme is used commonly so it worth caching
		cachedSettingValues.put("vista_theme", getTheme().toString());

		if (isAllowSettingsFromServer())
		{
			// Starts a settings fetch only when no GetSettingsNotification task is already
			// running.
			updateSettingsFromService();
		}

		// Registered last, so the bulk writes made during init post no events for individual keys.
		getSharedPrefs().registerOnSharedPreferenceChangeListener(preferenceChangeListener);
	}

	@Override
	public boolean isAllowSettingsFromServer()
	{
		return true;
	}

	@Override
	public String getServiceFeeMessage()
	{
		return getString("vista_bookingFeeOverrideMessage");
	}

	@Override
	public int getServiceFeeInCents()
	{
		return getInt("vista_bookingFeeOverride");
	}

	@Override
	public String getODataUrl()
	{
		return shouldForceHttps() ? VistaSettings.forceHttps(getString("vista_odataUrl")) : getString("vista_odataUrl");
	}

	@Override
	public String getApiV1Url()
	{
		return shouldForceHttps() ? VistaSettings.forceHttps(getString("vista_hostUrl")) + "/WSVistaWebClient/api/mobile/v1" : getString("vista_hostUrl") + "/WSVistaWebClient/api/mobile/v1";
	}

	@Override
	public String getCdnUrl()
	{
		return getString("vista_cdnUrl");
	}

	@Override
	public String getHostUrl()
	{
		return shouldForceHttps() ? VistaSettings.forceHttps(getString("vista_hostUrl")) : getString("vista_hostUrl");
	}

	@Override
	public String getClientClass()
	{
		return getString("vista_clientClass");
	}

	@Override
	public String getClientId()
	{
		return getString("vista_clientId");
	}

	@Override
	public String getCurrencySymbol()
	{
		return getString("vista_currencySymbol");
	}

	@Override
	public PaymentMethod getPaymentMethod()
	{
		return PaymentMethod.parse(getString("vista_paymentMethod"));
	}

	@Override
	public int getOrderTimeLimitInSeconds()
	{
		return getInt("vista_orderTimeLimit");
	}

	@Override
	public boolean isShowOrderTimer()
	{
		// Both conditions must hold, so a zero or negative time limit hides the timer even when
		// the flag is set.
		return getBoolean("vista_showOrderTimer") && getOrderTimeLimitInSeconds() > 0;
	}

	@Override
	public String getCreditDisabledMessage()
	{
		return getString("vista_creditDisabledMessage");
	}

	@Override
	public boolean getZipCodeRequired()
	{
		return getBoolean("vista_zipCodeRequired");
	}

	@Override
	public boolean isCustomerPhoneUsed()
	{
		return getBoolean("vista_useBookingConfirmationPhoneField");
	}

	@Override
	public int getPaymentTimeoutMs()
	{
		return getInt("vista_paymentTimeoutMs");
	}

	/**
	 * "QR" in any case maps to QR_CODE. Other text is upper-cased in the default locale and looked
	 * up by enum name, so "code_128" gives CODE_128. An unknown name throws
	 * IllegalArgumentException from valueOf.
	 */
	@SuppressLint("DefaultLocale")
	private BarcodeFormat parseBarcodeFormat(final String bookingBarcodeFormatStr)
	{
		// "QR" maps to QR_CODE
		if (bookingBarcodeFormatStr.equalsIgnoreCase("QR"))
		{
			return BarcodeFormat.QR_CODE;
		}
		else
		{
			return BarcodeFormat.valueOf(bookingBarcodeFormatStr.toUpperCase());
		}
	}

	@Override
	public BarcodeFormat getBookingBarcodeFormat()
	{
		return parseBarcodeFormat(getString("vista_bookingBarcodeFormat"));
	}

	@Override
	public boolean getAllowLoyaltyPurchasesOnly()
	{
		return getBoolean("vista_allowLoyaltyPurchasesOnly");
	}

	@Override
	public boolean getLoyaltyEnabled()
	{
		return getBoolean("vista_loyaltyEnabled");
	}

	@Override
	public boolean getUseLoyaltyForCustomerDetails()
	{
		return getBoolean("vista_useLoyaltyForCustomerDetails");
	}

	@Override
	public boolean getShowOnlyMemberTicketsWhenSignedIn()
	{
		return getBoolean("vista_showOnlyMemberTicketsWhenSignedIn");
	}

	@Override
	public int getLoyaltyDisplayPoints()
	{
		return getInt("vista_loyaltyPointsDecimals");
	}

	@Override
	public String getFormattedPoints(final double unformattedPoints)
	{
		// Negative balances are shown as zero.
		final double unrounded = unformattedPoints < 0 ? 0 : unformattedPoints;

		// The configured number of decimals builds the pattern: 2 gives "%.2f", so 12.5 prints as
		// "12.50" and -3 as "0.00". String.format uses the default locale, so the decimal
		// separator can differ by device.
		final String formatString = "%." + String.valueOf(getLoyaltyDisplayPoints()) + "f";
		return String.format(formatString, unrounded);
	}

	@Override
	public boolean getCardWalletEnabled()
	{
		return getBoolean("vista_cardWalletEnabled");
	}

	@Override
	public int getStartTimeOfDay()
	{
		// The offset is stored as HHMM
		final int minutes = getInt("vista_cinemaDayOffset") % 100;

		// For example, 230 (02:30) gives minutes 230 % 100 = 30 and hours (230 - 30) / 100 = 2, so
		// the result is 2 * 60 + 30 = 150 minutes after midnight.
		return minutes + ((getInt("vista_cinemaDayOffset") - minutes) / 100) * 60;
	}

	@Override
	public boolean getAreaNameEnabled()
	{
		return getBoolean("vista_areaNameEnabled");
	}

	@Override
	public boolean getSeatNumbersEnabled()
	{
		return getBoolean("vista_seatNumbersEnabled");
	}

	@Override
	public boolean getRowLabelsEnabled()
	{
		return getBoolean("vista_rowLabelsEnabled");
	}

	@Override
	public boolean getShowSpecialSeats()
	{
		return getBoolean("vista_showSpecialSeats");
	}

	@Override
	public boolean getShowHouseSeatsAsStairs()
	{
		return getBoolean("vista_showHouseSeatsAsStairs");
	}

	@Override
	public boolean getCanPurchaseSpecialSeats()
	{
		return getBoolean("vista_canPurchaseSpecialSeats");
	}

	@Override
	public boolean isExcludeSeatingAreasWithoutTickets()
	{
		return getBoolean("vista_excludeSeatingAreasWithoutTickets");
	}

	@Override
	public boolean getCanPurchaseCompanionSeatsWithoutSpecialSeat()
	{
		return getBoolean("vista_canPurchaseCompanionSeatsWithoutSpecialSeat");
	}

	@Override
	public boolean getMustFillSofa()
	{
		return getBoolean("vista_mustFillSofa");
	}

	@Override
	public boolean getAllowUsedSofa()
	{
		return getBoolean("vista_allowUsedSofa");
	}

	@Override
	public String getAvailableSeatColor()
	{
		// The value is trimmed before validation, so " #fff " is returned as "#fff".
		final String color = getString("vista_seatHexColor_Available").trim();
		return isValidHexColor(color) ? color : "vista_seatHexColor_Available";
	}

	@Override
	public String getOccupiedSeatColor()
	{
		final String color = getString("vista_seatHexColor_Occupied");
		return isValidHexColor(color) ? color : "vista_seatHexColor_Occupied";
	}

	@Override
	public String getSelectedSeatColor()
	{
		final String color = getString("vista_seatHexColor_Selected").trim();
		return isValidHexColor(color) ? color : "vista_seatHexColor_Selected";
	}

	@Override
	public String getUnavailableSeatColor()
	{
		final String color = getString("vista_seatHexColor_Unavailable").trim();
		return isValidHexColor(color) ? color : "vista_seatHexColor_Unavailable";
	}

	@Override
	public PromptOption getAskLocationOnStartup()
	{
		return PromptOption.parse(getString("vista_askLocationOnStartup"), PromptOption.NONE);
	}

	@Override
	public boolean getGpsEnabled()
	{
		return getBoolean("vista_useGPS");
	}

	@Override
	public boolean getUseMiles()
	{
		return getBoolean("vista_useMiles");
	}

	@Override
	public float distanceToKm(float distanceInUserUnits)
	{
		// Number of km per mile
		final float conversionFactor = 1.60934f;

		// A value in miles is multiplied by the factor, so 10 miles gives about 16.09 km. In km
		// mode the value is returned unchanged.
		return getUseMiles() ? distanceInUserUnits * conversionFactor : distanceInUserUnits;
	}

	@Override
	public float kmToDistance(float kilometres)
	{
		// Number of km per mile
		final float conversionFactor = 1.60934f;

		// The inverse of distanceToKm: 16.0934 km gives 10 in miles mode.
		return getUseMiles() ? kilometres / conversionFactor : kilometres;
	}

	@Override
	public String getYouTubeApiKey()
	{
		return getString("vista_youTubeApiKey");
	}

	@Override
	public boolean isDevModeEnabled()
	{
		// Depends only on the release-build resource, not on the debuggable flag.
		return !mIsReleaseBuild;
	}

	@Override
	public boolean isAppInsightsEnabled()
	{
		return getBoolean("local_appInsightsEnabled");
	}

	@Override
	public String getAppInsightsKey()
	{
		return getString("vista_appInsightsKey");
	}

	@Override
	public String getAndroidPayPublicKey()
	{
		return getString("local_androidPayPublicKey");
	}

	@Override
	public EmailField getEmailFieldRequired()
	{
		return EmailField.parse(getString("vista_emailFieldRequired"), EmailField.REQUIRED);
	}

	@Override
	public String getDeliveryWaitTimeMsg()
	{
		return getString("vista_deliveryWaitTimeMsg");
	}

	@Override
	public String getDemoCreditCardNumber()
	{
		return getString("vista_demoCreditCardNumber");
	}

	@Override
	public String getGcmId()
	{
		return getString("local_gcmID");
	}

	@Override
	public String getDefaultAdvertisingUrl()
	{
		return getString("local_defaultAdvertisingUrl");
	}

	@Override
	public Theme getTheme()
	{
		Theme theme;

		// init puts the theme name into the cache, so after init this branch parses the cached
		// String instead of reading preferences. An unparseable value falls back to LIGHT.
		if (cachedSettingValues.containsKey("vista_theme"))
		{
			theme = Theme.parse((String) cachedSettingValues.get("vista_theme"), Theme.LIGHT);
		}
		else
		{
			theme = Theme.parse(getString("vista_theme"), Theme.LIGHT);
		}

		return theme;
	}

	@Override
	public Language getLanguage()
	{
		Language language;

		// The Language is parsed once and stored as an object, so later calls return the cached
		// instance.
		if (cachedSettingValues.containsKey("vista_language"))
		{
			language = (Language) cachedSettingValues.get("vista_language");
		}
		else
		{
			language = Language.parse(getString("vista_language"), Language.SYSTEM_DEFAULT);
			cachedSettingValues.put("vista_language", language);
		}

		return language;
	}

	@Override
	public int getThemeId()
	{
		// Only DARK selects the AppCompat theme. LIGHT and any other value fall through to the
		// light style.
		switch (getTheme())
		{
			case DARK:
				return R.style.Theme_AppCompat_NoActionBar;
			case LIGHT:
			default:
				return R.style.Theme_Light_NoActionBar;
		}
	}

	@Override
	public Integer getSecondaryAccentColor()
	{
		final String colorHexString = getString("vista_secondaryHexColour");

		Integer secondaryAccentColor;
		try
		{
			// Color.parseColor throws on text it cannot read, and that is turned into a null
			// result. Callers must therefore handle null, for example when the setting is empty.
			secondaryAccentColor = Color.parseColor(colorHexString);
		}
		catch (Exception e)
		{
			Logger2.logWarning("Exception during parsing secondary accent color", e);
			secondaryAccentColor = null;
		}

		return secondaryAccentColor;
	}

	@Override
	public boolean isVouchersEnabled()
	{
		return getBoolean("vista_allowVoucherRedemption");
	}

	@Override
	public boolean shouldDisableRememberThirdPartyTicketCardNumbers()
	{
		return getBoolean("local_disableRememberThirdPartyTicketCardNumbers");
	}

	@Override
	public boolean isVoucherPinRequired()
	{
		return getBoolean("vista_vouchersRequirePINs");
	}

	@Override
	public int getVoucherMaxLength()
	{
		return getInt("vista_maxVoucherLength");
	}

	@Override
	public int getVoucherPinMaxLength()
	{
		return getInt("vista_maxVoucherPINLength");
	}

	@Override
	public FirstPage getFirstPage()
	{
		return FirstPage.parse(getString("vista_firstPage"), FirstPage.ADVERTISING);
	}

	@Override
	public int getAutoScrollAdsSeconds()
	{
		return getInt("vista_autoScrollAdsSeconds");
	}

	@Override
	public TicketingFlow getTicketingFlow()
	{
		return TicketingFlow.parse(getString("vista_ticketingFlow"), TicketingFlow.CINEMAS);
	}

	@Override
	public boolean isEnforceTicketingFlow()
	{
		return getBoolean("vista_enforceTicketingFlow");
	}

	@Override
	public BarcodeFormat getLoyaltyBarcodeFormat()
	{
		return parseBarcodeFormat(getString("vista_loyaltyBarCodeType"));
	}

	@Override
	public boolean isAutoSeatSelecton()
	{
		// True only for AUTO. Text that cannot be parsed falls back to MANUAL and so gives false.
		return SeatSelection.parse(getString("vista_autoSeatSelection"), SeatSelection.MANUAL).equals(SeatSelection.AUTO);
	}

	@Override
	public boolean isSocialSharingEnabled()
	{
		return getBoolean("vista_socialSharingEnabled");
	}

	@Override
	public String getBookingIdentifier()
	{
		return getString("vista_bookingIdentifier");
	}

	@Override
	public String[] getExcludedCinemaIds()
	{
		// Splits on a comma followed by any number of spaces, so "12, 34,56" gives ["12", "34",
		// "56"].
		return getString("vista_excludeID").split(", *");
	}

	@Override
	public Map<String, String> getRequestHeaders()
	{
		// A new map is built on each call, and the token header is added only when the stored
		// token is non-empty.
		final HashMap<String, String> headers = new HashMap<>();

		final String connectToken = getConnectApiToken();
		if (!Strings.isNullOrEmpty(connectToken))
		{
			headers.put("ConnectApiToken", connectToken);
		}

		return headers;
	}

	@Override
	public String getConnectApiToken()
	{
		return getString("local_connectSecurityToken");
	}

	@Override
	public int getDataRefreshMinutes()
	{
		return getInt("vista_dataRefreshInterval");
	}

	@Override
	public boolean isUseCvn()
	{
		return getBoolean("vista_useCVN");
	}

	@Override
	public boolean isCreditCardExpiryUsed()
	{
		return getBoolean("vista_creditCardExpiry");
	}

	@Override
	public int getMaxTicketsAllowed()
	{
		return getInt("vista_maxTicketsAllowed");
	}

	@Override
	public boolean isTermsAndConditionsUsed()
	{
		// Only MANDATORY counts as used, and every other option gives false.
		return TermsAndConditionsOption.parse(getString("vista_termsAndConditions")).equals(TermsAndConditionsOption.MANDATORY);
	}

	@Override
	public String getAboutUrl()
	{
		return getString("vista_aboutUrl");
	}

	@Override
	public String getWheelchairAccessibleInfoUrl()
	{
		return getString("vista_wheelchairAccessibleInfoUrl");
	}

	@Override
	public boolean isHomePageIncludingComingSoon()
	{
		return getBoolean("vista_homePageIncludeComingSoon");
	}

	@Override
	public FilmSortOrder getHomePageFilmSortOrder()
	{
		return FilmSortOrder.parse(getString("vista_homePageFilmSortOrder"), FilmSortOrder.SEQUENCE);
	}

	@Override
	public LoyaltyHomeOption getLoyaltyHome()
	{
		return LoyaltyHomeOption.parse(getString("vista_loyaltyHome"), LoyaltyHomeOption.NONE);
	}

	@Override
	public boolean getLoyaltyHideMessages()
	{
		return getBoolean("vista_loyaltyHideMessages");
	}

	@Override
	public CompanionSeatsOption getCompanionSeatsOption()
	{
		return CompanionSeatsOption.parse(getString("vista_companionSeats"), CompanionSeatsOption.AUTO);
	}

	@Override
	public boolean getShowCompanionSeatPurchaseWarning()
	{
		return getBoolean("vista_showCompanionSeatPurchaseWarning");
	}

	@Override
	public boolean getShowSpecialSeatPurchaseWarning()
	{
		return getBoolean("vista_showSpecialSeatPurchaseWarning");
	}

	@Override
	public String getCompanionSeatPurchaseWarningTextOverride()
	{
		return getString("vista_companionSeatPurchaseWarningTextOverride");
	}

	@Override
	public String getSpecialSeatPurchaseWarningTextOverride()
	{
		return getString("vista_specialSeatPurchaseWarningTextOverride");
	}

	@Override
	public String getCurrentVersion()
	{
		return mCurrentVersion;
	}

	@Override
	public String getMinimumVersion()
	{
		return getString("vista_androidMinimumVersion");
	}

	@Override
	public String getMinimumRecommendedVersion()
	{
		return getString("vista_androidMinimumRecommendedVersion");
	}

	@Override
	public String getAppStoreUrl()
	{
		return getString("vista_androidStoreUrl");
	}

	@Override
	public boolean getLoginOnStartup()
	{
		return getBoolean("vista_loginOnStartup");
	}

	@Override
	public boolean getSignInUsingEmail()
	{
		return getBoolean("vista_loyaltySignInUsingEmail");
	}

	@Override
	public String getSignupTermsAndConditionsUrl()
	{
		return getString("vista_signUpTermsAndConditionsUrl");
	}

	@Override
	public String getPaymentTermsAndConditionsURL()
	{
		return getString("vista_termsAndConditionsUrl");
	}

	@Override
	public String getDefaultClubId()
	{
		return getString("vista_loyaltyDefaultClubID");
	}

	@Override
	public int getPasswordMaxLength()
	{
		return getInt("vista_passwordMaxLength");
	}

	@Override
	public int getPasswordMinLength()
	{
		return getInt("vista_passwordMinLength");
	}

	@Override
	public String getResetPasswordUrl()
	{
		return getString("vista_resetPasswordUrl");
	}

	@Override
	public SignUpOption getSignUpOption()
	{
		return SignUpOption.parse(getString("vista_signUpOption"), SignUpOption.BASIC);
	}

	@Override
	public String getPosType()
	{
		return getString("vista_posType");
	}

	@Override
	public String getWebPaymentProvider()
	{
		return getString("vista_webPaymentProvider");
	}

	@Override
	public boolean isGiftCardPaymentEnabled()
	{
		return getBoolean("vista_giftCardPaymentEnabled");
	}

	@Override
	public boolean isGiftCardPinVisible()
	{
		return getBoolean("vista_giftCardPINVisible");
	}

	@Override
	public boolean isLoyaltyPointPaymentEnabled()
	{
		return getBoolean("vista_loyaltyPointPaymentEnabled");
	}

	@Override
	public boolean isAndroidPayEnabled()
	{
		return getBoolean("vista_androidPayEnabled");
	}

	@Override
	public boolean getPaymentMasterPassEnabled()
	{
		return getBoolean("vista_masterpassEnabled");
	}

	@Override
	public boolean getPaymentWeChatEnabled()
	{
		return getBoolean("vista_paymentWeChatEnabled");
	}

	@Override
	public boolean getPaymentAlipayEnabled()
	{
		return getBoolean("vista_paymentAliPayEnabled");
	}

	@Override
	public String getPaymentWeChatAppId()
	{
		return getString("local_paymentWeChatAppId");
	}

	@Override
	public FoodAndDrinkMode getFoodAndDrinkMode()
	{
		return FoodAndDrinkMode.parse(getString("vista_foodAndDrinkEnabled"), FoodAndDrinkMode.PICKUPANDDELIVERY);
	}

	@Override
	public boolean getRotationEnabled()
	{
		return getBoolean("vista_enableRotation");
	}

	@Override
	public boolean getUseAttributeDescriptionForFilterList()
	{
		return getBoolean("vista_useAttributeDescriptionForFilterList");
	}

	@Override
	public int getMaxNumberOfCinemasToLoad()
	{
		return getInt("vista_maxNumberOfCinemasToLoad");
	}

	@Override
	public boolean hideHomeButton()
	{
		return getBoolean("vista_hideHomeButton");
	}

	@Override
	public boolean forceCinemaSelection()
	{
		return getBoolean("vista_forceCinemaSelection");
	}

	@Override
	public boolean prompt3DGlasses()
	{
		return getBoolean("local_prompt3DGlasses");
	}

	@Override
	public boolean shouldHideFilmListOverlay()
	{
		return getBoolean("vista_hideFilmListOverlay");
	}

	@Override
	public boolean shouldUpdateUpcomingBooking()
	{
		return getBoolean("vista_updateUpcomingBooking");
	}

	@Override
	public String phoneRegionCode()
	{
		return getString("local_phoneRegionCode");
	}

	private int getInt(String key)
	{
		// The default is looked up before preferences are read, so a key with no integer default
		// throws IllegalStateException even when a value is stored.
		return getSharedPrefs().getInt(key, getDefaultIntegerForKey(key));
	}

	private boolean getBoolean(String key)
	{
		return getSharedPrefs().getBoolean(key, getDefaultBooleanForKey(key));
	}

	private String getString(String key)
	{
		return getString(key, false);
	}

	/**
	 * With useDefaultIfBlank set, a stored value that is empty or whitespace is replaced by the
	 * default.
	 */
	private String getString(String key, boolean useDefaultIfBlank)
	{
		String value;

		try
		{
			value = getSharedPrefs().getString(key, getDefaultStringForKey(key));

			if (useDefaultIfBlank && StringUtils.isBlank(value))
			{
				value = getDefaultStringForKey(key);
			}
		}
		catch (ClassCastException e)
		{
			// Reached when the key is stored under another type, for example an int. The declared
			// default is returned instead of failing.
			value = getDefaultStringForKey(key);
		}

		return value;
	}

	private static String getDefaultStringForKey(String key)
	{
		// Throws for a key with no String default, which covers typos and keys declared with
		// another type.
		if (!stringDefaults.containsKey(key))
		{
			throw new IllegalStateException(
					String.format("You must specify a default String value for key %s. This is done in the static initialiser block for this class.", key));
		}

		return stringDefaults.get(key);
	}

	private static boolean getDefaultBooleanForKey(String key)
	{
		if (!booleanDefaults.containsKey(key))
		{
			throw new IllegalStateException(
					String.format("You must specify a default boolean value for key %s. This is done in the static initialiser block for this class.", key));
		}

		return booleanDefaults.get(key);
	}

	private static int getDefaultIntegerForKey(String key)
	{
		if (!integerDefaults.containsKey(key))
		{
			throw new IllegalStateException(
					String.format("You must specify a default integer value for key %s. This is done in the static initialiser block for this class.", key));
		}

		return integerDefaults.get(key);
	}

	private SharedPreferences getSharedPrefs()
	{
		Preconditions.checkNotNull(this.mSharedPrefs, "You must initialise VistaSettings with an application context.");
		return this.mSharedPrefs;
	}

	/**
	 * Expects a root shaped like {"Settings": {...}}. A root without "Settings" stores nothing and
	 * returns false. A "Settings" value that is not an object throws from getAsJsonObject.
	 */
	private boolean storeJsonSettingsFromFile(JsonObject jsonObject)
	{
		boolean settingsStored = false;

		if (jsonObject != null)
		{
			JsonElement settingsElement = jsonObject.get("Settings");
			if (settingsElement != null)
			{
				settingsStored = storeJsonSettings(settingsElement.getAsJsonObject(), false);
			}
		}
		return settingsStored;
	}

	/**
	 * Writes each recognised JSON primitive into preferences in one editor. It counts the changed
	 * keys that are not cached and posts a single event if the commit succeeds and that count is
	 * above zero.
	 */
	@SuppressLint("DefaultLocale")
	public boolean storeJsonSettings(JsonObject jsonObject, boolean updateSettingsDate)
	{
		final SharedPreferences prefs = getSharedPrefs();
		// Unregistered so that the bulk edit does not go through the listener for each key. One
		// event is posted instead after the commit.
		prefs.unregisterOnSharedPreferenceChangeListener(preferenceChangeListener);

		SharedPreferences.Editor editor = prefs.edit();
		int prefsChanged = 0;

		for (Map.Entry<String, JsonElement> entry : jsonObject.entrySet())
		{
			final JsonElement jsonElement = entry.getValue();
			final String settingKey;

			// An array, object or JSON null value throws before anything is committed, so the
			// whole batch is dropped.
			if (!jsonElement.isJsonPrimitive())
			{
				throw new IllegalArgumentException("Unknown element type in settings Json.");
			}

			settingKey = entry.getKey();

			// The lookup ignores case, but the value is written under the key exactly as spelled
			// in the JSON. Keys with no mapper are skipped without error.
			if (jsonElementMappers.containsKey(settingKey))
			{
				final JsonElementMapper mapper = jsonElementMappers.get(settingKey);

				// The branch is chosen by mapper identity, so a new mapper instance needs its own
				// branch here, or it reaches the exception at the end.
				if (mapper == jsonBooleanMapper)
				{
					final boolean existingValue = prefs.getBoolean(settingKey, booleanDefaults.containsKey(settingKey) ? booleanDefaults.get(settingKey) : false);
					final boolean newValue = jsonBooleanMapper.mapStringToJsonElement(jsonElement.getAsString()).getAsBoolean();

					if (existingValue != newValue)
					{
						// Cached keys are written but not counted. If only "vista_theme" changes,
						// the count stays 0 and no event is posted.
						if (!cachedSettingValues.containsKey(settingKey))
						{
							prefsChanged++;
						}

						editor.putBoolean(settingKey, newValue);
					}
				}
				else if (mapper == jsonStringMapper)
				{
					try
					{
						final String existingValue = prefs.getString(settingKey, stringDefaults.containsKey(settingKey) ? stringDefaults.get(settingKey) : null);
						String newValue = jsonElement.getAsString();

						// Done before the comparison, so "dark" arriving when "DARK" is stored
						// counts as no change.
						if (upperCaseSettings.containsKey(settingKey) && newValue != null)
						{
							newValue = newValue.toUpperCase(Locale.ROOT);
						}

						// A null stored value always counts as a change.
						if (existingValue == null || !existingValue.equals(newValue))
						{
							if (!cachedSettingValues.containsKey(settingKey))
							{
								prefsChanged++;
							}

							editor.putString(settingKey, newValue);
						}
					}
					catch (ClassCastException e)
					{
						// Reached when the stored value for this key has another type. The string
						// replaces it without comparison and always counts as a change.
						String newValue = jsonElement.getAsString();

						if (upperCaseSettings.containsKey(settingKey) && newValue != null)
						{
							newValue = newValue.toUpperCase(Locale.ROOT);
						}

						prefsChanged++;
						editor.putString(settingKey, newValue);
					}
				}
				else if (mapper == jsonIntegerMapper)
				{
					final int existingValue = prefs.getInt(settingKey, integerDefaults.containsKey(settingKey) ? integerDefaults.get(settingKey) : 0);
					// The text form is parsed, so a JSON number such as 12.5 becomes "12.5" and
					// throws IllegalArgumentException.
					final Integer newValue = jsonIntegerMapper.mapStringToJsonElement(jsonElement.getAsString()).getAsInt();

					// newValue is unboxed, so this compares int values and not Integer references.
					if (existingValue != newValue)
					{
						if (!cachedSettingValues.containsKey(settingKey))
						{
							prefsChanged++;
						}

						editor.putInt(settingKey, newValue);
					}
				}
				else
				{
					throw new IllegalArgumentException("Unknown element type in settings Json.");
				}
			}
		}

		if (updateSettingsDate)
		{
			mLatestServiceSettingsDate = new Date();
		}

		// commit writes synchronously, so values are readable as soon as it returns.
		boolean changesMade = editor.commit();

		// For example, three changed keys where one is "vista_theme" give a count of 2 and one
		// event. An empty or unchanged batch posts nothing.
		if (changesMade && prefsChanged > 0)
		{
			// The listener is unregistered while storing, so notify once
			// for all changed settings here.
			notifyPreferencesChanged(null);
		}

		// Registered again so that single-key changes made elsewhere are reported again.
		prefs.registerOnSharedPreferenceChangeListener(preferenceChangeListener);

		// Returns the success of the commit, not whether any value differed.
		return changesMade;
	}

	/**
	 * Builds a flat JSON object of every declared key with its current typed value, read through
	 * the same getters, so stored values of the wrong type come out as defaults.
	 */
	public JsonObject getUatJsonSettings()
	{
		JsonObject settings = new JsonObject();

		for (String key : stringDefaults.keySet())
		{
			settings.addProperty(key, getString(key));
		}

		for (String key : booleanDefaults.keySet())
		{
			settings.addProperty(key, getBoolean(key));
		}

		for (String key : integerDefaults.keySet())
		{
			settings.addProperty(key, getInt(key));
		}

		return settings;
	}

	@Override
	public String getStartDayOfWeek()
	{
		return getString("vista_startDayOfWeek");
	}

	@Override
	public int getServerSettingsMaxAge()
	{
		return 30;
	}

	@Override
	public Date getLastUpdated()
	{
		return mLatestServiceSettingsDate;
	}

	@Override
	public void updateSettingsFromService()
	{
		VistaApplication app = VistaApplication.getCurrent();
		IServiceTaskManager taskManager = app.getServiceTaskManager();

		// Guards against starting a second settings fetch while one is in progress.
		if (!taskManager.taskIsRunning(GetSettingsNotification.class))
		{
			taskManager.getSettings();
		}
	}

	@Override
	public String getToEmailAddress()
	{
		// Uses the blank-to-default form, so an empty stored address yields the declared default.
		return getString("vista_feedbackToEmailAddress", true);
	}

	@Override
	public String getFeedbackSubject()
	{
		return getString("vista_feedbackSubject", true);
	}

	private boolean newVersionInstalled(Context context)
	{
		// A missing key counts as a new version. The 0 fallback only matters if the key is present
		// but unreadable as an int.
		return !getSharedPrefs().contains(KEY_LATEST_VERSION_HASH) || "4.57.323".hashCode() != getSharedPrefs().getInt(KEY_LATEST_VERSION_HASH, 0);
	}

	@SuppressWarnings("unused")
	private boolean storeCurrentBuildDate(long timestamp)
	{
		// commit is synchronous and returns whether the write succeeded.
		return getSharedPrefs().edit().putLong(KEY_LATEST_BUILD_DATE, timestamp).commit();
	}

	@SuppressWarnings("unused")
	private long getStoredBuildDate()
	{
		return getSharedPrefs().getLong(KEY_LATEST_BUILD_DATE, 0);
	}

	/**
	 * Uses the modification time of the installed APK file. File.lastModified returns 0 when the
	 * file cannot be read.
	 */
	private long getCurrentBuildDate(Context context)
	{
		try
		{
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
			File file = new File(applicationInfo.sourceDir);
			long timestamp = file.lastModified();
			return timestamp;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			throw new IllegalStateException("The current Application cannot be found in the list of installed packages. This should be impossible.");
		}
	}

	private String getCurrentVersion(Context context)
	{
		try
		{
			PackageManager packageManager = context.getPackageManager();
			// versionName comes from the package manifest and can be null if the manifest sets
			// none.
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			String version = packageInfo.versionName;
			return version;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			ErrorLogger.logError(e);
			throw new IllegalStateException("The current Application cannot be found in the list of installed packages. This should be impossible.");
		}
	}

	/**
	 * Writes every declared default in one synchronous commit. This runs before the bundled JSON
	 * is applied, so keys absent from the file keep their defaults.
	 */
	private void loadDefaults()
	{
		SharedPreferences.Editor editor = getSharedPrefs().edit();

		for (Map.Entry<String, String> entry : stringDefaults.entrySet())
		{
			editor.putString(entry.getKey(), entry.getValue());
		}

		for (Map.Entry<String, Boolean> entry : booleanDefaults.entrySet())
		{
			editor.putBoolean(entry.getKey(), entry.getValue());
		}

		for (Map.Entry<String, Integer> entry : integerDefaults.entrySet())
		{
			editor.putInt(entry.getKey(), entry.getValue());
		}

		editor.commit();
	}

	/**
	 * Depends on bus, which init sets. A null setting means the receiver should treat all settings
	 * as possibly changed.
	 */
	final void notifyPreferencesChanged(String setting)
	{
		bus.post(new SettingsUpdatedEvent(setting));
	}

	public boolean isKeyKnown(String key)
	{
		// Exact-case lookup, unlike the mappers, which ignore case.
		return stringDefaults.containsKey(key) || integerDefaults.containsKey(key) || booleanDefaults.containsKey(key);
	}

	public static boolean isValidHexColor(final String s)
	{
		// The pattern is compiled on every call.
		return Pattern.compile(HEX_PATTERN_REG_EX)
				.matcher(s)
				.matches();
	}

	public static String forceHttps(final String current)
	{
		if (current == null)
		{
			return null;
		}

		return current.replaceAll("(?i)^http:", "https:");
	}

	public static String readLocalJson(Context context)
	{
		return readLocalJson(context, R.raw.settings);
	}

	/**
	 * Reads the whole raw resource as UTF-8 text. An IOException is logged and turns into a null
	 * result, which init treats the same as blank text.
	 */
	public static String readLocalJson(Context context, int id)
	{
		String settingsJson;
		try
		{
			InputStream in_s = context.getResources().openRawResource(id);
			StringWriter writer = new StringWriter();
			IOUtils.copy(in_s, writer, "UTF-8");
			settingsJson = writer.toString();
		}
		catch (IOException e)
		{
			Logger2.logException(e, "readLocalJson --> IOException");
			settingsJson = null;
		}

		return settingsJson;
	}

	/**
	 * Converts raw setting text to the JSON element for its declared type. Each instance also acts
	 * as a type tag that storeJsonSettings compares by reference.
	 */
	public abstract static class JsonElementMapper<T extends JsonElement>
	{
		public abstract T mapStringToJsonElement(String input);
	}
}
