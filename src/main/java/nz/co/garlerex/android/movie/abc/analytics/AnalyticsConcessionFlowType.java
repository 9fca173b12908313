/*
 * Kinds of concession order flow, each keeping its exact outgoing text in rawValue, which may
 * differ from the constant name.
 */
package nz.co.garlerex.android.movie.abc.analytics;

enum AnalyticsConcessionFlowType {
	DeliveryWithBooking("Delivery With Booking"),
	DeliveryWithoutBooking("Delivery Without Bookin"),
	Delivery("Delivery"),
	Pickup("Pickup");

	public final String rawValue;

	AnalyticsConcessionFlowType(String rawValue) {
		this.rawValue = rawValue;
	}
}
