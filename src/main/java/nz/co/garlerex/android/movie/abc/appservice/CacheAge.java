package nz.co.garlerex.android.movie.abc.appservice;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.utils.Timeout;

import org.joda.time.DateTime;

// CACHE KEYS CONVENTION:
// unique resources, should start with the type of resource, then any salient values that might be used to create a key solely for that resource
// various keys for resources of the same type are differentiated by using an underscore
// ie/    "cachekey_values"

// composite / lookup resources will use a longer key, however, uses an '@' symbol for readability
// ie/    "cachekey_values@keyed_values"

class CacheAge {
	/**
	 * Maps cache keys to the time each cached value was stored; an absent key is neither fresh nor
	 * expired.
	 */
	private final Map<String, Timeout> map = new HashMap<>();

	static String getCacheKeyForDateAndCinemas(DateTime date, String... cinemaIds) {
		return String.format("%s@%s", date, TextUtils.join("_", cinemaIds));
	}

	public CacheAge() {
	}

	public boolean contains(String key) {
		return map.containsKey(key);
	}

	public Timeout get(String key) {
		return map.containsKey(key) ? map.get(key) : null;
	}

	public boolean hasExpired(String key) {
		return map.containsKey(key) ? map.get(key).hasTimedOut() : false;
	}

	public boolean isFresh(String key) {
		return map.containsKey(key) ? !map.get(key).hasTimedOut() : false;
	}

	public boolean isFresh(String key, int timeoutValue) {
		return map.containsKey(key) ? !map.get(key).hasTimedOut(timeoutValue) : false;
	}

	public void remove(String key) {
		if (map.containsKey(key)) {
			map.remove(key);
		}
	}

	public void put(String key, Timeout timestamp) {
		// Putting the same instance again does nothing.
		Timeout current = map.get(key);

		if (current == timestamp) {
			return;
		}

		if (current != null) {
			map.remove(key);
		}

		map.put(key, timestamp);
	}

	public void clear() {
		map.clear();
	}
}
