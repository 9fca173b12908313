package nz.co.garlerex.android.movie.abc.utils;

import unnamed.DateTimeValue;
import unnamed.DurationCalculator;

/**
 * No timer runs in the background; expiry is only worked out when hasTimedOut is called.
 */
public class PassiveTimeout implements Timeout{
	private DateTimeValue startTime;
	private final int defaultTimeoutMinutes;

	public PassiveTimeout(int defaultTimeoutMinutes) {
		this.defaultTimeoutMinutes = defaultTimeoutMinutes;
	}

	@Override
	public void start() {
		startTime = DateTimeValue.now();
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
		// A stopped or never-started timeout never counts as timed out. Otherwise the elapsed
		// minutes since start() are compared with the limit using >=.
		return startTime != null && DurationCalculator.minutesBetween(startTime, DateTimeValue.now()).getMinutes() >= timeoutMinutesParam;
	}
}
