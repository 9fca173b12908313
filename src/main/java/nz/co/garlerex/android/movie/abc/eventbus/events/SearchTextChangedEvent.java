/*
 * Carries the search text as it stands after a change.
 */
package nz.co.garlerex.android.movie.abc.eventbus.events;

public class SearchTextChangedEvent {
    public final String text;

    public SearchTextChangedEvent(String text) {
        this.text = text;
    }
}
