package nz.co.garlerex.android.movie.abc.analytics;

import java.util.Map;

import org.json.JSONObject;

import unnamed.MemberProfile;

public interface IAnalyticsService {
	@Deprecated
	void trackEvent(String name);

	@Deprecated
	void trackEvent(String name, JSONObject properties);

	/**
	 * Properties are keyed by enum so that only known property names are sent; use this in place
	 * of the deprecated string-named calls.
	 */
	void trackAnalyticsEvent(AnalyticsEvent analyticsEvent, Map<AnalyticsEventProperty, Object> properties);

	/**
	 * Signals that the user has logged in.
     */
    void trackLoyaltyMemberLogin(MemberProfile profile);

	/**
	 * Call this method to track our revenue
	 */
	void trackRevenue(int value);

	/**
	 * Set the current flow we are in.
     */
    void setFlow(String path);

    void trackLaunch();
}
