/*
 * Builds a property map for each purchase milestone and hands it to the injected analytics
 * service. Every map starts from createFlowProperties, which reads the current order's state
 * machine flow type and converts it to an analytics flow value. Each event then adds its own
 * fields, such as the express payment type or whether any food and drink was selected.
 */
package nz.co.garlerex.android.movie.abc.analytics;

import java.util.HashMap;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;

import com.google.inject.Inject;

/**
 * Sends the purchase-flow milestones to the app's analytics service, each with the flow of the
 * current order.
 */
public class PurchaseFlowAnalyticsHelper implements IPurchaseFlowAnalyticsHelper {

	private final IAnalyticsService analyticsService;
	/**
	 * Read when each event fires, so the flow and concessions reported are those of the order at
	 * that moment.
	 */
	private final IOrderStateReader orderState;

	@Inject
	public PurchaseFlowAnalyticsHelper(IAnalyticsService analyticsService, IOrderStateReader orderState) {
		this.analyticsService = analyticsService;
		this.orderState = orderState;
	}

	@Override
	public void trackAddFoodToBooking() {
		Map<AnalyticsEventProperty, Object> properties = createFlowProperties();

		analyticsService.trackAnalyticsEvent(AnalyticsEvent.AddFoodToBooking, properties);
	}

	@Override
	public void trackExpressPayment(ExpressPaymentType paymentType) {
		Map<AnalyticsEventProperty, Object> properties = createFlowProperties();
		// paymentType must not be null, because its rawValue is read directly.
		properties.put(AnalyticsEventProperty.ExpressPaymentType, paymentType.rawValue);

		analyticsService.trackAnalyticsEvent(AnalyticsEvent.ExpressPayment, properties);
	}

	@Override
	public void trackPurchaseSucceeded() {
		Map<AnalyticsEventProperty, Object> properties = createFlowProperties();
		SelectedConcessions selectedConcessions = orderState.getSelectedConcessions();
		// A missing selection counts as no concessions, so HasConcessions is reported as False
		// rather than left out.
		boolean hasConcessions = selectedConcessions != null && selectedConcessions.anySelected();
		properties.put(AnalyticsEventProperty.HasConcessions,
				(hasConcessions ? AnalyticsBoolString.True : AnalyticsBoolString.False).rawValue);

		analyticsService.trackAnalyticsEvent(AnalyticsEvent.PurchaseSucceeded, properties);
	}

	private Map<AnalyticsEventProperty, Object> createFlowProperties() {
		// A new map per event, so one event's extra properties never carry into another.
		Map<AnalyticsEventProperty, Object> properties = new HashMap<>();
		properties.put(AnalyticsEventProperty.Flow, getOrderFlowType(orderState.getStateMachineFlowType()).rawValue);
		return properties;
	}

	private static AnalyticsOrderFlowType getOrderFlowType(StateMachineFlowType stateMachineFlowType) {
		if (stateMachineFlowType == null) {
			return AnalyticsOrderFlowType.Undefined;
		}

		// CinemaSelection reports as FilmFirst alongside FilmsFirst; null and any unlisted type
		// report Undefined.
		switch (stateMachineFlowType) {
			case FilmsFirst:
			case CinemaSelection:
				return AnalyticsOrderFlowType.FilmFirst;
			case CinemasFirst:
				return AnalyticsOrderFlowType.CinemaFirst;
			case FoodAndDrink:
				return AnalyticsOrderFlowType.FoodAndDrink;
			case FoodAndDrinkExistingBooking:
				// Food for a booking is ordered from that booking in the purchases.
				return AnalyticsOrderFlowType.Purchases;
			default:
				return AnalyticsOrderFlowType.Undefined;
		}
	}
}
