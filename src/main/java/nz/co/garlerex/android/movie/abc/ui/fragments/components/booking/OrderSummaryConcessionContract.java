/*
 * Pairs an order summary concession view model with a callback for editing a selection. The view
 * model toggles details, comment and delivery information, and is updated with a delivery method
 * and a selection.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import nz.co.garlerex.android.movie.abc.feature.concessions.IConcessionViewModel;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;

public interface OrderSummaryConcessionContract {

    interface ViewModel extends IConcessionViewModel {
        void setShowDetails(boolean showDetails);

        void setShowComment(boolean showComment);

        void setShowDeliveryInformation(boolean show);

        void update(String deliveryMethod, Selection selection);

        void setCallback(Callback callback);
    }

    interface Callback {
        void showEditConcessionSelection(Selection selection);
    }
}
