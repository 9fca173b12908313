/*
 * Tracking calls for purchase-flow milestones, from adding food through payment to success.
 */
package nz.co.garlerex.android.movie.abc.analytics;

public interface IPurchaseFlowAnalyticsHelper {
	void trackAddFoodToBooking();
	void trackExpressPayment(ExpressPaymentType paymentType);
	void trackPurchaseSucceeded();
}
