/*
 * Stores the logged-in loyalty member, an anonymous member, their item lists, messages, film and
 * trailer ratings and saved credentials in one private SharedPreferences file, each as JSON text
 * under a fixed key. Most getters read through a field cache: they return the field when it is
 * set, otherwise parse the stored string and keep the result, with an empty string standing for
 * absent. Writers update both the preference and the cache, and some then post change, login or
 * logout events on the bus. removeLoyaltyMember clears the member's data together and posts a
 * single logout event. Per-member timestamps use keys built by appending the member id to a
 * prefix.
 */
package nz.co.garlerex.android.movie.abc.db.loyalty;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.Encryption;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberItemsChangedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedInEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedOutEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberMessagesChangedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberUpdatedEvent;
import nz.co.garlerex.android.movie.abc.models.Film;

import org.joda.time.DateTime;
import unnamed.ErrorLogger;
import unnamed.FilmKey;
import unnamed.FilmRating;
import unnamed.FilmReview;
import unnamed.GsonParser;
import unnamed.GsonSerializer;
import com.google.gson.reflect.TypeToken;
import com.google.inject.Inject;
import unnamed.Logger2;
import unnamed.MemberMessage;
import unnamed.MemberProfile;
import unnamed.SessionItemLists;
import unnamed.StringUtils;

public class SharedPreferencesLoyaltyMemberStorage implements LoyaltyMemberStorage
{
	public static final String PREFERENCES_FILE_NAME = "nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage";
	public static final String KEY_LOYALTY_MEMBER = "loggedInLoyaltyMember";
	public static final String KEY_LOYALTY_MEMBER_ITEMS = "loggedInLoyaltyMemberItems";
	public static final String KEY_LOYALTY_MEMBER_MESSAGES = "loggedInLoyaltyMemberMessages";
	public static final String KEY_ANONYMOUS_LOYALTY_MEMBER = "anonymousLoyaltyMember";
	/**
	 * These are prefixes: the member id is appended, so each member gets its own entry, e.g.
	 * member id 42 gives lastUpdatedDateForMemberId_42.
	 */
	public static final String KEY_LAST_UPDATED_DATE_FOR_MEMBER_ID = "lastUpdatedDateForMemberId_";
	public static final String KEY_LAST_LOGIN_DATE_FOR_MEMBER_ID = "lastLoginDateForMemberId_";
	public static final String KEY_ANONYMOUS_MEMBER_MESSAGES = "anonymousMemberMessages";
	public static final String KEY_LOYALTY_MEMBER_FILM_RATINGS = "loggedInLoyaltyMemberFilmRatings";
	public static final String KEY_LOYALTY_MEMBER_FILM_TRAILER_RATINGS = "loggedInLoyaltyMemberFilmTrailerRatings";
	public static final String KEY_LOYALTY_USERID = "loggedMemberUsername";
	public static final String KEY_LOYALTY_PASSWORD = "loggedMemberPasswordToken";
	public static final String KEY_LOYALTY_DETAILS_LAST_UPDATED = "loggedMemberLastUpdate";
	/**
	 * storeCredentials and getStoredPassword must pass the same first argument to the encryption
	 * calls, so both build it from this seed plus the lowercased user id.
	 */
	private static final String PASSWORD_SEED = "MobileCinema";

	private final Encryption mEncryption;
	private final SharedPreferences mSharedPrefs;
	private final BusInterface mBus;

	/**
	 * Cached copies of stored values; null means not loaded yet or absent, so each getter re-reads
	 * preferences whenever its field is null.
	 */
	private MemberProfile mLoyaltyMember;
	private SessionItemLists mMemberItemList;
	private MemberMessage[] mMemberMessages;
	private MemberMessage[] mAnonymousMemberMessages;
	private MemberProfile mAnonymousLoyaltyMember;
	private Map<FilmKey, FilmRating> mFilmRatingMap;
	private Map<FilmKey, FilmReview> mFilmTrailerRatingMap;

	@Inject
	public SharedPreferencesLoyaltyMemberStorage(final Context context, final Encryption encryption, final BusInterface bus)
	{
		// Opens the named file from the application context and delegates; the other constructor
		// accepts any SharedPreferences instance directly.
		this(context.getApplicationContext().getSharedPreferences(PREFERENCES_FILE_NAME, Context.MODE_PRIVATE), encryption, bus);
	}

	public SharedPreferencesLoyaltyMemberStorage(final SharedPreferences preferences, final Encryption encryption, final BusInterface bus)
	{
		mEncryption = encryption;
		mSharedPrefs = preferences;
		mBus = bus;
	}


	private SharedPreferences getPrefs()
	{
		return mSharedPrefs;
	}

	@Override
	public boolean isMemberLoggedIn()
	{
		// May parse the stored profile on first call; an empty stored string counts as logged out.
		return getLoyaltyMember() != null;
	}

	@Override
	public boolean memberLevelCanViewLoyaltyTickets()
	{
		return true;
	}

	@Override
	public void updateLoyaltyMember(final MemberProfile member)
	{
		// Preserve the previous state, as we will need to notify a login or update event.
		boolean wasLoggedIn = isMemberLoggedIn();

		// A null member is stored as the empty string, which getLoyaltyMember reads as absent;
		// clearing the cache as well makes later reads return null.
		String lastLoyaltyValue = member == null ? "" : GsonSerializer.toJson(member);
		getPrefs().edit().putString(KEY_LOYALTY_MEMBER, lastLoyaltyValue).apply();
		mLoyaltyMember = member;

		// Only a non-null member posts an event: the first save after being logged out posts
		// LoyaltyMemberLoggedInEvent, later saves post LoyaltyMemberUpdatedEvent. Clearing posts
		// nothing here; removeLoyaltyMember posts the logout event.
		if (member != null)
		{
			if (!wasLoggedIn)
			{
				Logger2.log("Logged in (%s)", member.UserName);
				mBus.post(new LoyaltyMemberLoggedInEvent(member));
			}
			else
			{
				Logger2.log("Logged out (%s)", member.UserName);
				mBus.post(new LoyaltyMemberUpdatedEvent(member));
			}
		}
	}

	@Override
	public MemberProfile getLoyaltyMember()
	{
		if (mLoyaltyMember != null)
		{
			return mLoyaltyMember;
		}
		String str = getPrefs().getString(KEY_LOYALTY_MEMBER, "");
		if (StringUtils.isNullOrEmpty(str))
		{
			return null;
		}
		mLoyaltyMember = GsonParser.fromJson(str, MemberProfile.class);
		return mLoyaltyMember;
	}

	@Override
	public String getLoyaltyMemberId()
	{
		MemberProfile member = getLoyaltyMember();
		if (member != null)
		{
			return member.MemberId;
		}
		return null;
	}

	/**
	 * Clear member storage, resets to unauthenticated.
	 */
	@Override
	public void removeLoyaltyMember()
	{
		// Set when anything is cleared, so the logout event is posted once even when only
		// credentials were stored.
		boolean hasNotifiedLogout = false;

		MemberProfile member = getLoyaltyMember();

		if (member != null)
		{
			// Passing null to the put methods stores empty values and removes the details
			// timestamp without posting change events, so the only event on this path is the
			// logout below.
			clearLastUpdateDateForMember(member.MemberId);
			setLastUpdateForDetails(null);
			updateLoyaltyMember(null);
			putLoyaltyMemberItems(null);
			putLoyaltyMemberMessages(null);
			clearFilmRatings();
			clearFilmTrailerRatings();
			hasNotifiedLogout = true;
		}

		String storedUserId = getStoredUserID();
		// getStoredPassword returns null whenever no user id is stored, so this catches either
		// credential still being present.
		if ((storedUserId != null || getStoredPassword() != null))
		{
			// clear any stored credentials
			storeCredentials(null, null);
			hasNotifiedLogout = true;
		}

		if (hasNotifiedLogout)
		{
			// The event carries the profile read before clearing; it is null when only credentials
			// were removed.
			mBus.post(new LoyaltyMemberLoggedOutEvent(member));
		}
	}

	/**
	 * Clears the anonymous loyalty member from storage
	 */
	@Override
	public void removeAnonymousLoyaltyMember()
	{
		// Posts no bus event; because putMessages is shared, passing null messages also removes
		// the details timestamp used by the logged-in member.
		MemberProfile member = getAnonymousLoyaltyMember();
		if (member != null)
		{
			clearLastUpdateDateForMember(member.MemberId);
			setAnonymousLoyaltyMember(null);
			putAnonymousMemberMessages(null);
		}
	}

	@Override
	public void clearLastUpdateDateForMember(String memberId)
	{
		// A null id still builds a key, ending in the text null, through string concatenation.
		String key = KEY_LAST_UPDATED_DATE_FOR_MEMBER_ID + memberId;
		getPrefs().edit().remove(key).apply();
	}

	@Override
	public Date getLastUpdateDateForMember(String memberId)
	{
		SharedPreferences prefs = getPrefs();
		String key = KEY_LAST_UPDATED_DATE_FOR_MEMBER_ID + memberId;
		Date lastUpdatedDate = null;
		// A missing key and a stored 0 both yield null, so 0 can't represent a real date here.
		if (prefs.contains(key))
		{
			long lastUpdate = prefs.getLong(key, 0);
			if (lastUpdate != 0)
			{
				lastUpdatedDate = new Date(lastUpdate);
			}
		}
		return lastUpdatedDate;
	}

	@Override
	public void setLastUpdateDateForMemberId(String memberId)
	{
		String key = KEY_LAST_UPDATED_DATE_FOR_MEMBER_ID + memberId;
		// Stores the current wall-clock time in milliseconds.
		getPrefs().edit().putLong(key, System.currentTimeMillis()).apply();
	}

	@Override
	public void setLastUpdateDateForMemberId(String memberId, Date dateTime)
	{
		String key = KEY_LAST_UPDATED_DATE_FOR_MEMBER_ID + memberId;
		// dateTime must be non-null; its millisecond value goes under the same key scheme as the
		// one-argument overload.
		getPrefs().edit().putLong(key, dateTime.getTime()).apply();
	}

	@Override
	public void putLoyaltyMemberItems(final SessionItemLists items)
	{
		// A real list is stored as JSON, sets the details timestamp to now and posts
		// LoyaltyMemberItemsChangedEvent; null stores an empty string and removes the timestamp
		// with no event.
		final String serialisedList = items == null ? "" : GsonSerializer.toJson(items);
		getPrefs().edit().putString(KEY_LOYALTY_MEMBER_ITEMS, serialisedList).apply();
		mMemberItemList = items;

		if (items == null)
		{
			setLastUpdateForDetails(null);
		}
		else
		{
			setLastUpdateForDetails(new DateTime());
			mBus.post(new LoyaltyMemberItemsChangedEvent(items));
		}
	}

	@Override
	public SessionItemLists getLoyaltyMemberItems()
	{
		if (mMemberItemList != null)
		{
			return mMemberItemList;
		}
		String str = getPrefs().getString(KEY_LOYALTY_MEMBER_ITEMS, "");
		if (StringUtils.isNullOrEmpty(str))
		{
			return null;
		}
		mMemberItemList = GsonParser.fromJson(str, SessionItemLists.class);
		return mMemberItemList;
	}

	@Override
	public void putLoyaltyMemberMessages(final MemberMessage[] memberMessages)
	{
		// The cache is set before putMessages posts its event, so a subscriber reading back
		// through the getter sees the new array.
		mMemberMessages = memberMessages;
		putMessages(memberMessages, KEY_LOYALTY_MEMBER_MESSAGES);
	}

	@Override
	public void putAnonymousMemberMessages(final MemberMessage[] memberMessages)
	{
		mAnonymousMemberMessages = memberMessages;
		putMessages(memberMessages, KEY_ANONYMOUS_MEMBER_MESSAGES);
	}

	/**
	 * Serves both the logged-in and the anonymous message setters; both refresh or remove the same
	 * details timestamp and post the same event type, so the event alone doesn't say which set
	 * changed.
	 */
	private void putMessages(final MemberMessage[] memberMessages, final String saveLocation)
	{
		final String serialisedMessages = memberMessages == null ? "" : GsonSerializer.toJson(memberMessages);
		getPrefs().edit().putString(saveLocation, serialisedMessages).apply();

		if (memberMessages == null)
		{
			setLastUpdateForDetails(null);
		}
		else
		{
			setLastUpdateForDetails(new DateTime());
			mBus.post(new LoyaltyMemberMessagesChangedEvent(memberMessages));
		}
	}

	@Override
	public MemberMessage[] getLoyaltyMemberMessages()
	{
		if (mMemberMessages != null)
		{
			return mMemberMessages;
		}

		String str = getPrefs().getString(KEY_LOYALTY_MEMBER_MESSAGES, "");
		if (StringUtils.isNullOrEmpty(str))
		{
			return null;
		}
		mMemberMessages = GsonParser.fromJson(str, MemberMessage[].class);
		return mMemberMessages;
	}

	@Override
	public MemberMessage[] getAnonymousMemberMessages()
	{
		if (mAnonymousMemberMessages != null)
		{
			return mAnonymousMemberMessages;
		}

		String str = getPrefs().getString(KEY_ANONYMOUS_MEMBER_MESSAGES, "");
		if (StringUtils.isNullOrEmpty(str))
		{
			return null;
		}
		mAnonymousMemberMessages = GsonParser.fromJson(str, MemberMessage[].class);
		return mAnonymousMemberMessages;
	}

	@Override
	public void addOrUpdateFilmRatings(List<FilmRating> ratings)
	{
		// Null or empty input leaves storage untouched.
		if (ratings != null && !ratings.isEmpty())
		{
			Map<FilmKey, FilmRating> newRatings = buildFilmRatingMapFromList(ratings);

			if (mFilmRatingMap == null)
			{
				// Loads any stored map first so the merge keeps ratings saved in an earlier
				// session; getFilmRatings leaves the field null when nothing is stored.
				getFilmRatings();
			}
			if (mFilmRatingMap == null)
			{
				mFilmRatingMap = newRatings;
			}
			else
			{
				// Ratings are keyed by FilmIdentifier, so a new one replaces the old one for the
				// same film: stored {A:3, B:4} plus new {B:5, C:2} gives {A:3, B:5, C:2}, and the
				// whole map is re-serialised.
				mFilmRatingMap.putAll(newRatings);
			}

			String jsonToSave = GsonSerializer.toJson(mFilmRatingMap);
			getPrefs().edit().putString(KEY_LOYALTY_MEMBER_FILM_RATINGS, jsonToSave).apply();
		}
	}

	private Map<FilmKey, FilmRating> buildFilmRatingMapFromList(List<FilmRating> ratings)
	{
		Map<FilmKey, FilmRating> newRatings = new HashMap<>();
		for (FilmRating r : ratings)
		{
			// When the list holds two ratings for the same film, the later one wins.
			newRatings.put(r.FilmIdentifier, r);
		}
		return newRatings;
	}

	@Override
	public void addOrUpdateFilmTrailerRatings(List<FilmReview> ratings)
	{
		if (ratings != null && !ratings.isEmpty())
		{
			Map<FilmKey, FilmReview> newRatings = buildTrailerRatingMapFromList(ratings);

			if (mFilmTrailerRatingMap == null)
			{
				// Same load-then-merge steps as for film ratings, applied to trailer reviews under
				// their own key.
				getFilmTrailerRatings();
			}
			if (mFilmTrailerRatingMap == null)
			{
				mFilmTrailerRatingMap = newRatings;
			}
			else
			{
				mFilmTrailerRatingMap.putAll(newRatings);
			}

			String jsonToSave = GsonSerializer.toJson(mFilmTrailerRatingMap);
			getPrefs().edit().putString(KEY_LOYALTY_MEMBER_FILM_TRAILER_RATINGS, jsonToSave).apply();
		}
	}

	private Map<FilmKey, FilmReview> buildTrailerRatingMapFromList(List<FilmReview> ratings)
	{
		Map<FilmKey, FilmReview> newRatings = new HashMap<>();
		for (FilmReview r : ratings)
		{
			newRatings.put(r.FilmIdentifier, r);
		}
		return newRatings;
	}


	private void clearFilmTrailerRatings()
	{
		// The empty string makes getFilmTrailerRatings return null until new reviews are added.
		mFilmTrailerRatingMap = null;
		getPrefs().edit().putString(KEY_LOYALTY_MEMBER_FILM_TRAILER_RATINGS, "").apply();
	}

	private void clearFilmRatings()
	{
		mFilmRatingMap = null;
		getPrefs().edit().putString(KEY_LOYALTY_MEMBER_FILM_RATINGS, "").apply();
	}

	@Override
	public List<FilmRating> getFilmRatings()
	{
		if (mFilmRatingMap == null)
		{
			String filmRatingLocalData = getPrefs().getString(KEY_LOYALTY_MEMBER_FILM_RATINGS, "");
			if (StringUtils.isNullOrEmpty(filmRatingLocalData))
			{
				return null;
			}

			// The TypeToken keeps the generic key and value types so Gson builds a map of FilmKey
			// to FilmRating.
			mFilmRatingMap = GsonParser.fromJson(filmRatingLocalData, new TypeToken<Map<FilmKey, FilmRating>>() {}.getType());
		}

		// Builds a new list on each call, so callers can change it without touching the cached
		// map.
		return new ArrayList<>(mFilmRatingMap.values());
	}

	@Override
	public List<FilmReview> getFilmTrailerRatings()
	{
		if (mFilmTrailerRatingMap == null)
		{
			String filmRatingLocalData = getPrefs().getString(KEY_LOYALTY_MEMBER_FILM_TRAILER_RATINGS, "");
			if (StringUtils.isNullOrEmpty(filmRatingLocalData))
			{
				return null;
			}

			mFilmTrailerRatingMap = GsonParser.fromJson(filmRatingLocalData, new TypeToken<Map<FilmKey, FilmReview>>() {}.getType());
		}

		return new ArrayList<>(mFilmTrailerRatingMap.values());
	}

	@Override
	public FilmRating getFilmRatingForFilm(Film film)
	{
		// Reads only the cache: returns null for a null film, or until getFilmRatings or an add
		// has loaded the map.
		return (mFilmRatingMap != null && film != null) ? mFilmRatingMap.get(film.getFilmIdentifier()) : null;
	}

	@Override
	public FilmReview getFilmTrailerRatingForFilm(Film film)
	{
		return (mFilmTrailerRatingMap != null && film != null) ? mFilmTrailerRatingMap.get(film.getFilmIdentifier()) : null;
	}

	@Override
	public void addOrUpdateFilmTrailerRating(FilmReview filmReview)
	{
		// filmReview must be non-null, since buildTrailerRatingMapFromList reads its
		// FilmIdentifier.
		addOrUpdateFilmTrailerRatings(Arrays.asList(filmReview));
	}

	@Override
	public void addOrUpdateFilmRating(FilmRating filmRating)
	{
		addOrUpdateFilmRatings(Arrays.asList(filmRating));
	}

	@Override
	public void storeCredentials(String userId, String password)
	{
		// Any exception, including one from encryption, is logged; apply() comes last, so none of
		// the editor changes are written in that case.
		try
		{
			final SharedPreferences.Editor editor = getPrefs().edit();
			if (userId != null)
			{
				editor.putString(KEY_LOYALTY_USERID, userId);
			}
			else
			{
				editor.remove(KEY_LOYALTY_USERID);
			}
			// A password is kept only alongside a user id, because the id is part of the
			// encryption key; a null id removes both.
			if (password != null && userId != null)
			{
				// Lowercasing the id means Ann and ann produce the same key.
				final String encryptedPassword = mEncryption.encrypt(PASSWORD_SEED + userId.toLowerCase(), password);
				editor.putString(KEY_LOYALTY_PASSWORD, encryptedPassword);

			}
			else
			{
				editor.remove(KEY_LOYALTY_PASSWORD);
			}
			editor.apply();
		}
		catch (final Exception ex)
		{
			ErrorLogger.log(ex);
		}
	}

	@Override
	public String getStoredUserID()
	{
		return getPrefs().getString(KEY_LOYALTY_USERID, null);
	}

	@Override
	public String getStoredPassword()
	{
		if (getStoredUserID() != null)
		{
			// Rebuilds the same key argument as storeCredentials; when no password is stored, the
			// ciphertext passed to decrypt is null.
			return mEncryption.decrypt(PASSWORD_SEED + getStoredUserID().toLowerCase(), getPrefs().getString(KEY_LOYALTY_PASSWORD, null));
		}
		return null;
	}

	@Override
	public String getStoredAnonymousMemberId()
	{
		// After the first call loads the anonymous profile, the second call returns the cached
		// one.
		return getAnonymousLoyaltyMember() != null ? getAnonymousLoyaltyMember().MemberId : null;
	}

	@Override
	public DateTime getLoyaltyDetailsLastUpdate()
	{
		// When no timestamp is stored, the default 0 gives a DateTime at the Unix epoch rather
		// than null.
		return new DateTime(getPrefs().getLong(KEY_LOYALTY_DETAILS_LAST_UPDATED, 0));
	}

	@Override
	public MemberProfile getAnonymousLoyaltyMember()
	{
		if (mAnonymousLoyaltyMember != null)
		{
			return mAnonymousLoyaltyMember;
		}
		String str = getPrefs().getString(KEY_ANONYMOUS_LOYALTY_MEMBER, "");
		if (StringUtils.isNullOrEmpty(str))
		{
			return null;
		}
		mAnonymousLoyaltyMember = GsonParser.fromJson(str, MemberProfile.class);
		return mAnonymousLoyaltyMember;
	}

	@Override
	public void setAnonymousLoyaltyMember(final MemberProfile member)
	{
		// Same empty-string convention as the logged-in member, but no event is posted.
		String lastLoyaltyValue = member == null ? "" : GsonSerializer.toJson(member);
		getPrefs().edit().putString(KEY_ANONYMOUS_LOYALTY_MEMBER, lastLoyaltyValue).apply();
		mAnonymousLoyaltyMember = member;
	}

	@Override
	public void setLastLoginForMember(final String memberId, final DateTime lastLoginDate)
	{
		final SharedPreferences prefs = getPrefs();
		String key = KEY_LAST_LOGIN_DATE_FOR_MEMBER_ID + memberId;
		// A null date removes the key, so getLastLoginForMember then returns null.
		if (lastLoginDate == null)
		{
			prefs.edit().remove(key).apply();
		}
		else
		{
			prefs.edit().putLong(key, lastLoginDate.getMillis()).apply();
		}
	}

	@Override
	public DateTime getLastLoginForMember(final String memberId)
	{
		SharedPreferences prefs = getPrefs();
		String key = KEY_LAST_LOGIN_DATE_FOR_MEMBER_ID + memberId;

		DateTime lastLoggedInDate = null;
		// A missing key and a stored 0 both give null.
		if (prefs.contains(key))
		{
			long lastLogin = prefs.getLong(key, 0);
			if (lastLogin != 0)
			{
				lastLoggedInDate = new DateTime(lastLogin);
			}
		}
		return lastLoggedInDate;
	}

	/**
	 * One timestamp is shared by the item list and both message lists, and setting any of them to
	 * null removes it, so it only reflects the most recent non-null save.
	 */
	private void setLastUpdateForDetails(DateTime updateDate)
	{
		if (updateDate == null)
		{
			getPrefs().edit().remove(KEY_LOYALTY_DETAILS_LAST_UPDATED).apply();
		}
		else
		{
			getPrefs().edit().putLong(KEY_LOYALTY_DETAILS_LAST_UPDATED, updateDate.getMillis()).apply();
		}
	}
}
