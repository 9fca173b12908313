/*
 * Immutable row data for the search view. The type picks the row's icon, the text is what is
 * shown, and the query is the part SearchView sets in bold.
 */
package nz.co.garlerex.android.movie.abc.search.searchview;

/**
 * One row under the search field: a past search or a suggestion, with the text that was typed when
 * it was offered.
 */
public class SearchItem {

    public enum Type {
        HISTORIC,
        SUGGESTION
    }

    private final Type type;
    private final String text;
    private final boolean isLast;
    /**
     * The text that was typed when the row was made, which need not match the current search text.
     */
    private final String query;

    /**
     * @param isLast true for the last row of its group, after which a divider is drawn.
     */
    public SearchItem(Type type, String text, boolean isLast, String query) {
        this.type = type;
        this.text = text;
        this.isLast = isLast;
        this.query = query;
    }

    public Type getType() {
        return type;
    }

    public String getText() {
        return text;
    }

    public boolean isLast() {
        return isLast;
    }

    public String getQuery() {
        return query;
    }
}
