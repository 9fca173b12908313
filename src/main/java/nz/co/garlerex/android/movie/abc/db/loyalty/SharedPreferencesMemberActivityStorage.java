/*
 * Keeps member activities as a set of JSON strings through the base class, and adds a purchase
 * counter and two feedback flags to the same preferences file. Reads filter out activities older
 * than thirty days, but those entries stay stored until removeAllActivities runs.
 */
package nz.co.garlerex.android.movie.abc.db.loyalty;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import com.google.common.collect.Collections2;
import org.joda.time.DateTime;
import com.google.inject.Inject;
import unnamed.MemberActivity;
import com.google.common.base.Predicate;

public class SharedPreferencesMemberActivityStorage extends SharedPreferencesStorageBase<MemberActivity> implements MemberActivityStorage
{
	private static final String COUNT_KEY = "purchaseCount";
	private static final String SHOULD_SHOW_REMINDER_FOR_FEEDBACK_KEY = "shouldShowReminderForFeedback";
	private static final String SHOULD_ASK_FOR_FEEDBACK_KEY = "shouldAskForFeedback";
	private static final int EXPIRY_DAY = 30;

	/**
	 * Cached purchase count; null until first read from preferences.
	 */
	protected Integer currentCount;

	@Inject
	public SharedPreferencesMemberActivityStorage(final Context context)
	{
		super(context);
	}

	@Override
	public String storageKey()
	{
		return "MemberActivityStorageKey";
	}

	@Override
	public String storageFileName()
	{
		return "nz.co.garlerex.android.movie.abc.db.loyalty.activity";
	}

	@Override
	public Class modelClass()
	{
		return MemberActivity.class;
	}

	@Override
	public HashSet<MemberActivity> getMemberActivities()
	{
		// null when nothing is stored or the stored lines couldn't be parsed.
		Set<MemberActivity> memberActivities = getAll();

		if (memberActivities == null)
		{
			return null;
		}

		// only activities newer than the expiry period are kept
		final DateTime expiryDate = DateTime.now().minusDays(EXPIRY_DAY);
		// Keeps an activity only if its time is strictly after the cutoff, so an activity exactly
		// thirty days old is dropped.
		final Predicate<MemberActivity> predicate = new Predicate<MemberActivity>()
		{
			@Override
			public boolean apply(final MemberActivity input)
			{
				return input.ActivityTimeLocal.isAfter(expiryDate.toInstant());
			}
		};

		// Collections2.filter returns a view, so the result is copied into an independent HashSet.
		return new HashSet<>(Collections2.filter(memberActivities, predicate));
	}

	@Override
	public void removeAllActivities()
	{
		removeAll();
	}

	@Override
	public void addActivities(final Set<MemberActivity> memberActivities)
	{
		// The base class merges these with the stored items; entries equal under MemberActivity's
		// equals collapse into one.
		addItems(new ArrayList<>(memberActivities));
	}

	@Override
	public void incrementPurchaseCount()
	{
		// Starts from the cached or stored value, e.g. a stored 2 becomes 3 and is written back.
		currentCount = getPurchaseCount() + 1;
		getPrefs().edit().putInt(COUNT_KEY, currentCount).apply();
	}

	@Override
	public int getPurchaseCount()
	{
		if (currentCount == null)
		{
			currentCount = getPrefs().getInt(COUNT_KEY, 0);
		}
		return currentCount;
	}

	@Override
	public void setShouldAskForFeedback(boolean shouldAsk)
	{
		getPrefs().edit().putBoolean(SHOULD_ASK_FOR_FEEDBACK_KEY, shouldAsk).apply();
	}

	@Override
	public boolean shouldAskForFeedback()
	{
		// Defaults to true until a value is explicitly set; the reminder flag below works the same
		// way.
		return getPrefs().getBoolean(SHOULD_ASK_FOR_FEEDBACK_KEY, true);
	}

	@Override
	public void setShouldShowReminder(boolean shouldShow)
	{
		getPrefs().edit().putBoolean(SHOULD_SHOW_REMINDER_FOR_FEEDBACK_KEY, shouldShow).apply();
	}

	@Override
	public boolean shouldShowReminder()
	{
		return getPrefs().getBoolean(SHOULD_SHOW_REMINDER_FOR_FEEDBACK_KEY, true);
	}
}
