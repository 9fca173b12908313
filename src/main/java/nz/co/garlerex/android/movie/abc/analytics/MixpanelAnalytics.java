/*
 * Implements the analytics service by writing every call to Logger2 and nothing else. setFlow
 * stores a path that later event and revenue messages include, while the launch and member-login
 * messages leave it out.
 */
package nz.co.garlerex.android.movie.abc.analytics;

import java.util.Map;

import org.json.JSONObject;

import unnamed.Logger2;
import unnamed.MemberProfile;

/**
 * The app's analytics service. The Mixpanel SDK that the original sent these events to is not
 * available, so this is a plain local implementation: it sends nothing over the network and only
 * writes each event to the debug log. It keeps the current flow so that events carry it there.
 */
public class MixpanelAnalytics implements IAnalyticsService {

    /**
     * Null until setFlow is first called, so earlier events log a null flow; it is kept across
     * events until it is replaced.
     */
    private String flow;

    @Override
    public void trackEvent(final String name) {
        Logger2.log("Analytics event %s (flow %s)", name, flow);
    }

    @Override
    public void trackEvent(final String name, final JSONObject properties) {
        Logger2.log("Analytics event %s (flow %s) %s", name, flow, properties);
    }

    @Override
    public void trackAnalyticsEvent(final AnalyticsEvent analyticsEvent, final Map<AnalyticsEventProperty, Object> properties) {
        Logger2.log("Analytics event %s (flow %s) %s", analyticsEvent, flow, properties);
    }

    @Override
    public void trackLoyaltyMemberLogin(final MemberProfile profile) {
        // Only the member id is logged, and a null profile logs null instead of throwing.
        Logger2.log("Analytics member login %s", profile == null ? null : profile.MemberId);
    }

    @Override
    public void trackRevenue(final int value) {
        Logger2.log("Analytics revenue %d (flow %s)", value, flow);
    }

    @Override
    public void setFlow(final String path) {
        flow = path;
    }

    @Override
    public void trackLaunch() {
        Logger2.log("Analytics launch");
    }
}
