/*
 * Stores a set of items of one model type as a string set of JSON lines under a key and file named
 * by the subclass. addItems reads everything, merges the new items and rewrites the whole set,
 * while getAll parses each line and wipes the key if any line fails. The preferences file is
 * opened lazily on first use.
 */
package nz.co.garlerex.android.movie.abc.db.loyalty;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.inject.Inject;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.GsonParser;
import unnamed.GsonSerializer;

public abstract class SharedPreferencesStorageBase<T>
{
	/**
	 * Opened lazily by getPrefs from the subclass's storageFileName.
	 */
	private SharedPreferences mSharedPrefs;

	private final Context mContext;

	@Inject
	public SharedPreferencesStorageBase(final Context context)
	{
		this.mContext = context;
	}

	public abstract String storageKey();

	public abstract String storageFileName();

	public abstract Class modelClass();

	public void addItems(List<T> items)
	{
		Set<T> currentItems = getAll();
		if (currentItems == null)
		{
			currentItems = new LinkedHashSet<>();
		}
		// Set semantics drop items equal to ones already stored; the merged set is re-serialised
		// and replaces all stored lines.
		currentItems.addAll(items);
		Set<String> serializedInput = new LinkedHashSet<>();
		for (T item : currentItems)
		{
			serializedInput.add(GsonSerializer.toJson(item));
		}
		putLines(serializedInput);
	}

	public Set<T> getAll()
	{
		Set<T> items;
		try
		{
			Set<String> lines = getLines();
			if (lines == null || lines.isEmpty())
			{
				return null;
			}
			items = new LinkedHashSet<>();
			for (String line : lines)
			{
				// modelClass() must return the class matching T, because the unchecked cast
				// doesn't verify it.
				items.add((T) GsonParser.fromJson(line, modelClass()));
			}
		}
		catch (Exception e)
		{
			// stored data can't be read; drop it
			removeAll();
			return null;
		}
		return items;
	}

	public int size()
	{
		return getAll() != null ? getAll().size() : 0;
	}

	public void removeAll()
	{
		// commit() writes synchronously, unlike the apply() used elsewhere, so the key is gone
		// before this returns.
		getPrefs().edit().remove(storageKey()).commit();
	}

	private Set<String> getLines()
	{
		// Android requires the returned set not to be modified; getAll only reads it.
		return getPrefs().getStringSet(storageKey(), null);
	}

	private void putLines(Set<String> lines)
	{
		getPrefs().edit().putStringSet(storageKey(), lines).apply();
	}

	protected SharedPreferences getPrefs()
	{
		if (mSharedPrefs == null)
		{
			mSharedPrefs = mContext.getApplicationContext().getSharedPreferences(storageFileName(), Context.MODE_PRIVATE);
		}
		return mSharedPrefs;
	}

}
