/*
 * Builds the Transition that answers a given Decision, handing each one only the collaborators it
 * reads: the order state reader, the concessions service, the seating data or the UI flow
 * settings. Guice supplies the four collaborators once, and every transition built here shares
 * them. Each transition reads them when its isAllowed runs, not when it is created, so a
 * transition built early still sees later changes made through those objects.
 */
package nz.co.garlerex.android.movie.abc.statemachine;

import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SeatingData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.statemachine.transitions.HasConcessions;
import nz.co.garlerex.android.movie.abc.statemachine.transitions.HasFilmSelected;
import nz.co.garlerex.android.movie.abc.statemachine.transitions.IsConcessionListOptionPickUpSelected;
import nz.co.garlerex.android.movie.abc.statemachine.transitions.IsFoodAndDrinkModePickUpOnly;
import nz.co.garlerex.android.movie.abc.statemachine.transitions.IsFoodAndDrinkModeWithDeliveryToExistingBooking;
import nz.co.garlerex.android.movie.abc.statemachine.transitions.RequiresPickupOrDeliverySelectionTransition;
import nz.co.garlerex.android.movie.abc.statemachine.transitions.Transition;
import nz.co.garlerex.android.movie.abc.statemachine.transitions.UseSeatSelectionTransition;

import com.google.inject.Inject;

public class TransitionFactoryImpl implements TransitionFactory {
    private final IOrderStateReader orderState;
    private final IConcessionsService concessionsService;
    private final SeatingData seatingData;
    private final UiFlowSettings uiFlowSettings;

    /**
     * Guice calls this constructor; the four references are stored as given and are final, so no
     * later call can swap them.
     */
    @Inject
    public TransitionFactoryImpl(IOrderStateReader orderState, IConcessionsService concessionsService, SeatingData seatingData, UiFlowSettings uiFlowSettings) {
        this.orderState = orderState;
        this.concessionsService = concessionsService;
        this.seatingData = seatingData;
        this.uiFlowSettings = uiFlowSettings;
    }

    @Override
    public Transition create(Decision decision) {
        Transition transition;
        switch (decision) {
            case HAS_FILM_SELECTED:
                transition = new HasFilmSelected(orderState);
                break;
            case HAS_CONCESSIONS:
                transition = new HasConcessions(concessionsService, orderState);
                break;
            case IS_CONCESSION_LIST_OPTIONS_PICKUP_SELECTED:
                transition = new IsConcessionListOptionPickUpSelected(orderState);
                break;
            case USE_SEAT_SELECTION:
                transition = new UseSeatSelectionTransition(orderState, seatingData);
                break;
            case REQUIRES_PICKUP_OR_DELIVERY_SELECTION:
                transition = new RequiresPickupOrDeliverySelectionTransition(orderState);
                break;
            case IS_FOOD_AND_DRINK_MODE_PICKUP_ONLY:
                // This is the only check built from the UI flow settings rather than from order
                // state, so it answers from app configuration and not from the current order.
                transition = new IsFoodAndDrinkModePickUpOnly(uiFlowSettings);
                break;
            case IS_FOOD_AND_DRINK_MODE_WITH_DELIVERY_TO_EXISTING_BOOKING:
                transition =  new IsFoodAndDrinkModeWithDeliveryToExistingBooking(orderState);
                break;
            // Any Decision constant that is not listed above ends here and fails only at runtime,
            // so each new constant needs its own case.
            default:
                throw new IllegalArgumentException("Unsupported decision type");
        }

        return transition;
    }

}
