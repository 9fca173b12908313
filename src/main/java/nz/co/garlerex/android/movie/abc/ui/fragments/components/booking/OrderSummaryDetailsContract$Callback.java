/*
 * Callback the order summary view model uses to ask its host to show cinema details or to open a
 * concession selection for editing.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;
import nz.co.garlerex.android.movie.abc.models.Cinema;

public interface OrderSummaryDetailsContract$Callback {
    void showCinemaDetails(Cinema cinema);

    void showEditConcessionSelection(Selection selection);
}
