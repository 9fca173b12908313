/*
 * Allows the move only when the UI flow settings put food and drink in counter pick-up only mode;
 * any other mode, including a null one, resolves false. Unlike the order checks around it, this
 * one reads app settings and ignores the current order.
 */
package nz.co.garlerex.android.movie.abc.statemachine.transitions;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.FoodAndDrinkMode;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.utils.Promises;

import org.jdeferred.Promise;

public class IsFoodAndDrinkModePickUpOnly implements Transition {
    final UiFlowSettings uiFlowSettings;

    public IsFoodAndDrinkModePickUpOnly(UiFlowSettings uiFlowSettings){
        this.uiFlowSettings = uiFlowSettings;
    }

    @Override
    public Promise<Boolean, String, Progress> isAllowed() {
        return Promises.resolve(uiFlowSettings.getFoodAndDrinkMode() == FoodAndDrinkMode.COUNTERPICKUPONLY);
    }
}
