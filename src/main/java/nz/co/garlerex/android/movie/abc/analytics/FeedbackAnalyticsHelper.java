/*
 * Reports in-app feedback steps to the analytics service, each as an InAppFeedback event whose
 * FeedbackEvent property names the step. The prompt type chosen by setOrderCompletionPrompt is
 * held on the instance. It is attached as FeedbackPromptType to every call except
 * trackSubmittedFeedbackForm. The setter must therefore run before the tracking calls it should
 * affect.
 */
package nz.co.garlerex.android.movie.abc.analytics;

import java.util.HashMap;
import java.util.Map;

public class FeedbackAnalyticsHelper {
	/**
	 * The two allowed values of promptType; the menu value is the default.
	 */
	private static final String PROMPT_TYPE_FROM_MENU = "MenuOptionPrompt";
	private static final String PROMPT_TYPE_AFTER_ORDER = "OrderCompletionPrompt";

	@PromptType
	private String promptType = PROMPT_TYPE_FROM_MENU;

	/**
	 * Receives every event; each tracking method calls trackAnalyticsEvent on it exactly once.
	 */
	private final IAnalyticsService analyticsService;

	public FeedbackAnalyticsHelper(IAnalyticsService analyticsService) {
		this.analyticsService = analyticsService;
	}

	/**
	 * Set the prompt type. For subsequent tracking requests.
	 *
	 * @param isAfterOrder is the prompt displayed after an order
	 */
    @SuppressWarnings("unused")
    public void setOrderCompletionPrompt(boolean isAfterOrder) {
		// The choice persists on this instance until the next call. For example, true makes every
		// later event carry OrderCompletionPrompt.
		promptType = isAfterOrder ? PROMPT_TYPE_AFTER_ORDER: PROMPT_TYPE_FROM_MENU;
	}

	public void trackPrompt() {
		// A new map is built on each call, so properties never carry over from one event to the
		// next.
		Map<AnalyticsEventProperty, Object> properties = new HashMap<>();
		properties.put(AnalyticsEventProperty.FeedbackEvent, "Prompt");
		properties.put(AnalyticsEventProperty.FeedbackPromptType, promptType);

		analyticsService.trackAnalyticsEvent(AnalyticsEvent.InAppFeedback, properties);
	}

    @SuppressWarnings("unused")
    public void trackIsEnjoyingApp() {
		Map<AnalyticsEventProperty, Object> properties = new HashMap<>();
		properties.put(AnalyticsEventProperty.FeedbackEvent, "isEnjoyingApp");
		properties.put(AnalyticsEventProperty.FeedbackPromptType, promptType);

		analyticsService.trackAnalyticsEvent(AnalyticsEvent.InAppFeedback, properties);
	}

    @SuppressWarnings("unused")
    public void trackIsNotEnjoyingApp() {
		Map<AnalyticsEventProperty, Object> properties = new HashMap<>();
		properties.put(AnalyticsEventProperty.FeedbackEvent, "isNotEnjoyingApp");
		properties.put(AnalyticsEventProperty.FeedbackPromptType, promptType);

		analyticsService.trackAnalyticsEvent(AnalyticsEvent.InAppFeedback, properties);
	}

	public void trackRedirectToAppStore() {
		Map<AnalyticsEventProperty, Object> properties = new HashMap<>();
		properties.put(AnalyticsEventProperty.FeedbackEvent, "redirectToAppStore");
		properties.put(AnalyticsEventProperty.FeedbackPromptType, promptType);

		analyticsService.trackAnalyticsEvent(AnalyticsEvent.InAppFeedback, properties);
	}

	public void trackDeclineAppStoreFeedback() {
		Map<AnalyticsEventProperty, Object> properties = new HashMap<>();
		properties.put(AnalyticsEventProperty.FeedbackEvent, "declineAppStoreFeedback");
		properties.put(AnalyticsEventProperty.FeedbackPromptType, promptType);

		analyticsService.trackAnalyticsEvent(AnalyticsEvent.InAppFeedback, properties);
	}

	public void trackShowFeedbackEmailForm() {
		Map<AnalyticsEventProperty, Object> properties = new HashMap<>();
		properties.put(AnalyticsEventProperty.FeedbackEvent, "showFeedbackEmailForm");
		properties.put(AnalyticsEventProperty.FeedbackPromptType, promptType);

		analyticsService.trackAnalyticsEvent(AnalyticsEvent.InAppFeedback, properties);
	}

    @SuppressWarnings("unused")
    public void trackDeclineEmailFeedback() {
		Map<AnalyticsEventProperty, Object> properties = new HashMap<>();
		properties.put(AnalyticsEventProperty.FeedbackEvent, "declineEmailFeedback");
		properties.put(AnalyticsEventProperty.FeedbackPromptType, promptType);

		analyticsService.trackAnalyticsEvent(AnalyticsEvent.InAppFeedback, properties);
	}

	public void trackSubmittedFeedbackForm() {
		Map<AnalyticsEventProperty, Object> properties = new HashMap<>();
		// Unlike the other tracking methods, this one adds no FeedbackPromptType, so the event
		// carries only the step name.
		properties.put(AnalyticsEventProperty.FeedbackEvent, "submittedFeedbackForm");

		analyticsService.trackAnalyticsEvent(AnalyticsEvent.InAppFeedback, properties);
	}

	/**
	 * Marker annotation with no members, applied only to promptType.
	 */
	@interface PromptType {}
}
