/*
 * Shows an alert explaining why food and drink can't be delivered to a session's seats. The two
 * entry points take a Session or a SessionItemModel and apply the same test. A session with a
 * deliverable area, allocated seating and a delivery end time already past gets the "passed"
 * message, and every other session gets the "not deliverable" one. The food-and-drink mode then
 * picks the wording: pickup-capable modes offer a switch action in an OK/Cancel dialog, and other
 * modes show a plain alert.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.utils;

import android.content.Context;
import android.content.DialogInterface.OnClickListener;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.alerts.AlertManager;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderStateService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FoodAndDrinkMode;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.feature.application.NavigationController;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;
import nz.co.garlerex.android.movie.abc.models.Session;

import com.google.inject.Inject;

public class NotDeliverableHelper {

	private AlertManager alertManager;
	private UiFlowSettings uiFlowSettings;
	private OrderStateService orderStateService;
	private NavigationController navigationController;


	@Inject
	public NotDeliverableHelper(
		AlertManager alertManager,
		UiFlowSettings uiFlowSettings,
		OrderStateService orderStateService,
		NavigationController navigationController) {
		this.alertManager = alertManager;
		this.uiFlowSettings = uiFlowSettings;
		this.orderStateService = orderStateService;
		this.navigationController = navigationController;
	}


	/**
	 * The passed-session message needs all three: a deliverable area, allocated seating, and a
	 * non-null delivery end time before now. A null end time falls through to the non-deliverable
	 * message.
	 */
	public void showMessage(Context context, Session session, OnClickListener onCancelSelected) {
		if (session.getHasDeliverableArea() && session.getIsAllocatedSeating()) {
			if (session.getDeliveryEndTime() != null && session.getDeliveryEndTime().isBeforeNow()) {
				showMessageForPassedSession(context, onCancelSelected);
			} else {
				showMessageForNonDeliverableSession(context, onCancelSelected);
			}
		} else {
			showMessageForNonDeliverableSession(context, onCancelSelected);
		}
	}


	/**
	 * Makes the same decision as the Session overload, read through the list model's accessors.
	 */
	public void showMessage(Context context, SessionItemModel session, OnClickListener onCancelSelected) {
		if (session.hasDeliverableArea() && session.isAllocatedSeating()) {
			if (session.getDeliveryEndTime() != null && session.getDeliveryEndTime().isBeforeNow()) {
				showMessageForPassedSession(context, onCancelSelected);
			} else {
				showMessageForNonDeliverableSession(context, onCancelSelected);
			}
		} else {
			showMessageForNonDeliverableSession(context, onCancelSelected);
		}
	}


	private void showMessageForNonDeliverableSession(Context context, OnClickListener onCancelSelected) {
		// COUNTERPICKUPONLY and PICKUPANDDELIVERY both allow counter pickup, so the message
		// suggests switching and the dialog gets an action; any other mode only reports the
		// problem.
		if (uiFlowSettings.getFoodAndDrinkMode() == FoodAndDrinkMode.COUNTERPICKUPONLY ||
			uiFlowSettings.getFoodAndDrinkMode() == FoodAndDrinkMode.PICKUPANDDELIVERY) {
			showAlertMessage(context, R.string.message_switch_to_pickup_counter, true, onCancelSelected);
		} else {
			showAlertMessage(context, R.string.message_session_not_deliverable, false, onCancelSelected);
		}
	}


	private void showMessageForPassedSession(Context context, OnClickListener onCancelSelected) {
		if (uiFlowSettings.getFoodAndDrinkMode() == FoodAndDrinkMode.COUNTERPICKUPONLY ||
			uiFlowSettings.getFoodAndDrinkMode() == FoodAndDrinkMode.PICKUPANDDELIVERY) {
			showAlertMessage(context, R.string.message_switch_to_pickup_counter_allocated, true, onCancelSelected);
		} else {
			showAlertMessage(context, R.string.message_session_in_passed_sales_time, false, onCancelSelected);
		}
	}


	/**
	 * When addAction is false, a single-message alert is shown. When it is true, an OK/Cancel
	 * dialog uses the switch-menu and cancel labels and gets the caller's listener plus a second
	 * listener that only dismisses the dialog.
	 */
	private void showAlertMessage(Context context, final int message, boolean addAction, OnClickListener onCancelSelected) {
		if (!addAction) {
			alertManager.showAlertDialog(context, message);
		} else {
			alertManager.showOKCancelWithMessageAndAction(context, message, R.string.action_switch_menu, R.string.action_cancel, onCancelSelected, (dialog, which) -> dialog.dismiss());
		}
	}

}
