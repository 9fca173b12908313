/*
 * Pairs a selection with the selection shown for it and orders pairs by the shown concession's
 * description, ignoring case, so sorting lists them alphabetically.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

public class DisplaySelection implements Comparable<DisplaySelection> {

    public final Selection original;
    public final Selection display;

    public DisplaySelection(Selection selection) {
        original = selection;
        display = selection;
    }

    public DisplaySelection(Selection original, Selection display) {
        this.original = original;
        this.display = display;
    }

    @Override
    public int compareTo(DisplaySelection displaySelection) {
        // Compares display descriptions only, so "apple" sorts before "Banana".
        return display.getConcession().getDescription().toLowerCase().compareTo(displaySelection.display.getConcession().getDescription().toLowerCase());
    }
}
