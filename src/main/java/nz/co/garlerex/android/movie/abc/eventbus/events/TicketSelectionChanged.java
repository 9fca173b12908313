/*
 * Immutable bus event holding two counts set once in the constructor; a subscriber compares
 * getNewCount with getOldCount to tell whether tickets were added or removed.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

/**
 * The number of selected tickets changed from the old count to the new one.
 */
public class TicketSelectionChanged {

    private final int oldCount;
    private final int newCount;

    public TicketSelectionChanged(int oldCount, int newCount) {
        this.oldCount = oldCount;
        this.newCount = newCount;
    }

    public int getOldCount() {
        return oldCount;
    }

    public int getNewCount() {
        return newCount;
    }
}
