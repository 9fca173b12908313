/*
 * Static helpers for the purchase flow's activities. They map a flow type to a drawer option,
 * choose which flow restarts once the order is lost, and end the flow activity with a result. The
 * starting activity reads that result by its result code and intent action.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import android.app.Activity;
import android.content.Intent;

import nz.co.garlerex.android.movie.abc.MenuOption;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;

/**
 * Helpers of the purchase flow: which drawer option a flow belongs to, where a flow starts again,
 * and how the flow hands the user back to the main screen.
 */
public final class PurchaseFlowUtils {

    /**
     * The result code that tells the activity which started the flow to close it and show the
     * screen named by the result intent's action.
     */
    public static final int RESULT_CODE_SHOW_MAIN_SCREEN = 4002;

    /**
     * These are the intent actions carried by the result intent; the starting activity picks the
     * screen by comparing the action with them.
     */
    public static final String ACTION_SHOW_BOOKING = "nz.co.garlerex.android.movie.abc.ACTION_SHOW_BOOKING";
    public static final String ACTION_SHOW_PAST_PURCHASES = "nz.co.garlerex.android.movie.abc.ACTION_SHOW_PAST_PURCHASES";

    /**
     * The constructor is private because the class holds only static members and is never
     * instantiated.
     */
    private PurchaseFlowUtils() {
    }

    /**
     * The drawer option of a flow; a flow that belongs to none keeps the current option.
     */
    public static MenuOption getMenuOptionForAction(StateMachineFlowType stateMachineFlowType, MenuOption currentMenuOption) {
        // A missing flow type changes nothing: for example, null with Cinemas selected keeps
        // Cinemas.
        if (stateMachineFlowType == null) {
            return currentMenuOption;
        }

        switch (stateMachineFlowType) {
            // Both film flows share one drawer option, so CinemaSelection maps to Films just as
            // FilmsFirst does.
            case FilmsFirst:
            case CinemaSelection:
                return MenuOption.Films;
            case CinemasFirst:
                return MenuOption.Cinemas;
            case FoodAndDrink:
                return MenuOption.FoodAndDrink;
            default:
                // Food for an existing booking is started from that booking, wherever it was shown.
                return currentMenuOption;
        }
    }

    /**
     * The flow to start again from its first screen once the order has gone (order timeout): the
     * film-id flow and the existing-booking flow need what the lost order held, so they start at
     * the film list and the cinema list for food.
     */
    public static StateMachineFlowType getRestartFlowType(StateMachineFlowType stateMachineFlowType) {
        // With no flow known, the restart falls back to the film list, the same default that
        // processFlowType uses.
        if (stateMachineFlowType == null) {
            return StateMachineFlowType.FilmsFirst;
        }

        switch (stateMachineFlowType) {
            case CinemaSelection:
                return StateMachineFlowType.FilmsFirst;
            case FoodAndDrinkExistingBooking:
                return StateMachineFlowType.FoodAndDrink;
            // Every other flow, such as CinemasFirst, restarts as itself.
            default:
                return stateMachineFlowType;
        }
    }

    /**
     * Closes the flow and asks the activity that started it to show the booking, with the
     * payment message (as WizardPaymentFragment.openBookingDetailsPage does).
     */
    public static void finishWithBooking(Activity activity, String bookingId) {
        Intent intent = new Intent();
        // The extra keys are plain strings, so any reader of this result must use the same
        // spellings.
        intent.putExtra("EXTRA_BOOKING_ID", bookingId);
        intent.putExtra("showPaymentMsg", true);
        intent.setAction(ACTION_SHOW_BOOKING);

        // The result has to be set before finish() for Android to deliver it to the starting
        // activity's onActivityResult.
        activity.setResult(RESULT_CODE_SHOW_MAIN_SCREEN, intent);
        activity.finish();
    }

    /**
     * Closes the flow and asks the activity that started it to show the past purchases.
     */
    public static void finishWithPastPurchases(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(ACTION_SHOW_PAST_PURCHASES);

        // There are no extras here; the action alone names the screen.
        activity.setResult(RESULT_CODE_SHOW_MAIN_SCREEN, intent);
        activity.finish();
    }
}
