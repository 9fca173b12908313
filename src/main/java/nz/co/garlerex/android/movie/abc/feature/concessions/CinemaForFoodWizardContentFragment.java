/*
 * Cinema picker for a food-only purchase. Filtering is limited to regions. Picking a cinema closes
 * search, resets the order state for a food purchase at that cinema, then advances the state
 * machine with CONTINUE.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;
import nz.co.garlerex.android.movie.abc.statemachine.Action;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachineActions;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.CinemaContentFragment;

import com.google.inject.Inject;

public class CinemaForFoodWizardContentFragment extends CinemaContentFragment {

    @Inject
    private ISearchManager searchManager;

    @Inject
    private ITitleManager titleManager;

    @Inject
    private IStateMachineActions stateMachineActions;

    @Override
    public FilterPageType getFilterPagesAvailable() {
        return FilterPageType.RegionOnly;
    }

    @Override
    public void onCinemaSelected(Cinema cinema) {
        // Search is closed first, so it is already dismissed when the state machine moves on.
        searchManager.closeImmediately();
        // The reset must run before next(CONTINUE), so the step that follows sees an order scoped
        // to this cinema's id.
        orderStateService.resetOrderStateForFoodPurchaseFlow(cinema.getId());
        stateMachineActions.next(Action.CONTINUE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The title is set on every resume, after the superclass runs, so it is restored whenever
        // the user returns to this screen.
        titleManager.displayTitle(2131690051);
    }

    @Override
    public boolean isTicketingWizard() {
        return false;
    }
}
