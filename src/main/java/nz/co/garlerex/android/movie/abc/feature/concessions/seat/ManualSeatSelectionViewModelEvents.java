/*
 * Callbacks for a manually entered row and seat, and for clearing the selection.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.seat;

public interface ManualSeatSelectionViewModelEvents {
    boolean onSeatManuallySelected(String row, String seat);
    void onSelectedSeatCleared();
}
