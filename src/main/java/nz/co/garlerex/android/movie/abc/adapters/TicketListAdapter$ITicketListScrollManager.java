package nz.co.garlerex.android.movie.abc.adapters;

/**
 * Lets the adapter ask its host list to scroll, for example to the last row.
 */
public interface TicketListAdapter$ITicketListScrollManager {
    void scrollToPosition(int position);
}
