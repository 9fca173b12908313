/*
 * Sets the current activity's title, resolving resource ids through StringResources and choosing a
 * flow-specific title from the order state. Both id-based paths end in displayTitle(String), which
 * fetches the activity from the context provider on each call, so the title goes to whichever
 * activity is current at that moment.
 */
package nz.co.garlerex.android.movie.abc.feature.title;

import android.app.Activity;

import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;

import com.google.inject.Inject;
import android.support.v7.app.AppCompatActivity;

public class TitleManager implements ITitleManager {

    private final IOrderStateReader orderState;
    private final IContextProvider contextProvider;
    private final StringResources stringResources;

    @Inject
    public TitleManager(IOrderStateReader orderState, IContextProvider contextProvider, StringResources stringResources) {
        this.orderState = orderState;
        this.contextProvider = contextProvider;
        this.stringResources = stringResources;
    }

    @Override
    public void displayTitle(int string) {
        // Resolves the id to text first, so the title is set through the same String path.
        displayTitle(stringResources.getString(string));
    }

    @Override
    public void displayTitleDependingOnFlowType() {
        StateMachineFlowType stateMachineFlowType = orderState.getStateMachineFlowType();
        // With no flow type known, no title is set and the current one stays.
        if (stateMachineFlowType != null) {
            // string resource ids of the titles for each flow
            int string;
            switch (stateMachineFlowType) {
                case CinemasFirst:
                    string = 2131690050;
                    break;
                case FoodAndDrink:
                case FoodAndDrinkExistingBooking:
                    string = 2131689838;
                    break;
                // Every flow other than the three named ones shares this title id.
                default:
                    string = 2131690058;
                    break;
            }
            displayTitle(string);
        }
    }

    @Override
    public void displayTitle(String message) {
        Activity activity = (Activity) contextProvider.getActivityContext();

        // Activities that are not an AppCompatActivity keep their title unchanged.
        if (activity instanceof AppCompatActivity) {
            activity.setTitle(message);
        }
    }
}
