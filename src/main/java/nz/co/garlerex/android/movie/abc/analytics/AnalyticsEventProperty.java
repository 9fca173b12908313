/*
 * Keys for the property map passed to trackAnalyticsEvent, each paired with its text in rawValue.
 */
package nz.co.garlerex.android.movie.abc.analytics;

enum AnalyticsEventProperty {
	Customer("Customer"),
	DebugMode("DebugMode"),
	Flow("Flow"),
	DeliveryOption("Delivery Option"),
	ExpressPaymentType("Express Payment Type"),
	HasConcessions("Has Concessions"),
	ConcessionFlowType("Concession Flow Type"),
	/**
	 * Filled by FeedbackAnalyticsHelper, which sets FeedbackEvent on every tracking call.
	 */
	FeedbackEvent("FeedbackEvent"),
	FeedbackPromptType("FeedbackPromptType");

	public final String rawValue;

	AnalyticsEventProperty(String rawValue) {
		this.rawValue = rawValue;
	}
}
