/*
 * Event names reported through IAnalyticsService.trackAnalyticsEvent, each with its readable text
 * in rawValue.
 */
package nz.co.garlerex.android.movie.abc.analytics;

enum AnalyticsEvent {
	/**
	 * The only event FeedbackAnalyticsHelper sends; its separate feedback steps are told apart by
	 * the FeedbackEvent property.
	 */
	InAppFeedback("In App Feedback"),
	SelectFilm("Select Film"),
	SelectCinema("Select Cinema"),
	SelectSession("Select Session"),
	TicketSelectionContinue("Select Tickets Continue"),
	SeatSelectionContinue("Select Seats Continue"),
	ConcessionSelectionContinue("Select Concessions Continue"),
	ConcessionPickupDeliverySelectionContinue("Select Concession Pickup-Delivery Continue"),
	OrderSummaryContinue("Order Summary Continue"),
	ExpressPayment("Express Payment"),
	PurchaseSucceeded("Purchase Succeeded"),
	ConcessionFlowTypeSelectionContinue("Concession Flow Type Selection Continue"),
	AddFoodToBooking("Add Food To Booking");;

	public final String rawValue;

	AnalyticsEvent(String rawValue) {
		this.rawValue = rawValue;
	}
}
