/*
 * Measures time since start() passively: nothing fires, so callers must poll hasTimedOut, which
 * compares whole elapsed minutes with a limit.
 */
package nz.co.garlerex.android.movie.abc.utils;

import org.joda.time.DateTime;
import org.joda.time.Minutes;

public class PassiveTimeout implements Timeout{
	private DateTime startTime;
	private final int defaultTimeoutMinutes;

	public PassiveTimeout(int defaultTimeoutMinutes) {
		this.defaultTimeoutMinutes = defaultTimeoutMinutes;
	}

	@Override
	public void start() {
		startTime = DateTime.now();
	}

	@Override
	public void stop() {
		startTime = null;
	}

	@Override
	public boolean hasStarted() {
		return startTime != null;
	}

	@Override
	public boolean hasTimedOut() {
		return hasTimedOut(defaultTimeoutMinutes);
	}

	@Override
	public boolean hasTimedOut(int timeoutMinutesParam) {
		// Before start() or after stop() this is false; 4 minutes 59 seconds counts as 4, so a
		// 5-minute limit is not yet met.
		return startTime != null && Minutes.minutesBetween(startTime, DateTime.now()).getMinutes() >= timeoutMinutesParam;
	}
}
