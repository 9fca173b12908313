/*
 * Holds the in-seat-or-pickup choice for concessions and moves the order forward through the state
 * machine. Construction injects the fields, takes a snapshot of the stored delivery mode, and
 * builds warnings from the concessions that allow only one mode. It then adds two options whose
 * selection writes the mode back into OrderState and enables continue. While registered between
 * onStart and onStop, its state listener clears the order comment when moving forward with a mode
 * other than 1, and restores the snapshot mode when going back.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import android.databinding.ObservableBoolean;

import java.util.ArrayList;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;
import nz.co.garlerex.android.movie.abc.statemachine.Action;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachine;
import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.statemachine.StateChangeListener;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;

import com.google.inject.Inject;

public class ConcessionPickupOrDeliverySelectionViewModel {

    @Inject
    private StringResources stringResources;

    @Inject
    private SelectedConcessions selectedConcessions;

    @Inject
    OrderState orderState;

    @Inject
    private IStateMachine stateMachine;

    private final ArrayList<Selection> pickupOnlyItems = new ArrayList<>();
    private final ArrayList<Selection> deliveryOnlyItems = new ArrayList<>();

    /**
     * Delivery mode as stored when this view model was built, with a null in OrderState read as 0;
     * onBack puts it back so going back undoes a choice made here.
     */
    Integer concessionDeliveryMode = null;

    public final SelectionItemListViewModel deliveryOptions = new SelectionItemListViewModel();
    public final ObservableBoolean continueEnabled = new ObservableBoolean(false);
    private StateChangeListener stateChangeListener = new StateChangeListener() {
        @Override
        public void onStart(StateMachineFlowType flowType, State state) {

        }

        @Override
        public void onNext(State completedState, Action action, State nextState) {
            // the order comment is only kept for delivery mode 1
            if (orderState.getConcessionDeliveryMode().getValue() != 1) {
                orderState.getOrderComment().setValue(null);
            }
        }

        @Override
        public void onBack(State completedState, State nextState) {
            orderState.getConcessionDeliveryMode().setValue(concessionDeliveryMode);
        }

        @Override
        public void onReset(State newState) {

        }

        @Override
        public void onHistoryReplaced(State... states) {

        }
    };

    public ConcessionPickupOrDeliverySelectionViewModel() {
        // Injection has to come first, since init reads orderState, selectedConcessions and
        // stringResources.
        Injection.getInjector().injectMembers(this);
        init();
    }

    private void init() {
        if (concessionDeliveryMode == null) {
            concessionDeliveryMode = null == orderState.getConcessionDeliveryMode().getValue() ? 0 : orderState.getConcessionDeliveryMode().getValue();
        }
        // The two empty lists are handed to selectedConcessions, and the warnings below are built
        // from whatever they hold afterwards.
        selectedConcessions.sortSelectionsByAvailableDeliveryMode(pickupOnlyItems, deliveryOnlyItems, null);

        // Pickup-only items put a warning on the in-seat option and delivery-only items on the
        // pickup option; an empty list gives no warning.
        String pickupWarning = pickupOnlyItems.isEmpty() ? null : ConcessionDeliveryModeHelper.createPickupOnlyItemsMessage(pickupOnlyItems);
        String deliveryWarning = deliveryOnlyItems.isEmpty() ? null : ConcessionDeliveryModeHelper.createDeliveryOnlyItemsMessage(deliveryOnlyItems);

        // Each selection is mapped to its id, so choosing in-seat stores 1, choosing pickup stores
        // 2 and clearing the selection stores 0.
        deliveryOptions.selection.changeEvent.addListener((sender, item) -> {
            continueEnabled.set(item != null);
            orderState.getConcessionDeliveryMode().setValue(item != null ? item.getId() : 0);
        });

        // 1 = in-seat delivery, 2 = pickup
        deliveryOptions.addItem(
                1,
                stringResources.getString(R.string.Concessions_DeliverInSeatTitle),
                stringResources.getString(R.string.Concessions_DeliverInbody),
                pickupWarning,
                concessionDeliveryMode != 2,
                true);

        // Pickup starts selected only when the snapshot mode is 2; for 0, 1 or any other value,
        // the in-seat option starts selected instead.
        deliveryOptions.addItem(
                2,
                stringResources.getString(R.string.Concessions_ExpressOrderAndCollectTitle),
                stringResources.getString(R.string.Concessions_ExpressOrderAndCollectBody),
                deliveryWarning,
                concessionDeliveryMode == 2,
                true);
    }

    public void onContinue() {
        // Continue does nothing until an option is selected.
        if (continueEnabled.get()) {
            stateMachine.next(Action.CONTINUE);
        }
    }

    public void onStart() {
        stateMachine.addListener(stateChangeListener);
    }

    public void onStop() {
        stateMachine.removeListener(stateChangeListener);
    }

    public String getTitle() {
        return stringResources.getString(R.string.Concessions_DeliveryOptionTitle);
    }

}
