package nz.co.garlerex.android.movie.abc.predicates;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import nz.co.garlerex.android.movie.abc.models.Cinema;

import com.google.common.base.Predicate;

/**
 * This predicate can be used to filter cinemas by text.
 */
public class CinemaTextPredicate implements Predicate<Cinema> {

    private final List<String> query;

    public CinemaTextPredicate(List<String> query) {
        this.query = query;
    }

    public CinemaTextPredicate(String queryText) {
        this.query = splitIntoWords(queryText);
    }

    @Override
    public boolean apply(Cinema cinema) {
        // An empty query matches every cinema.
        if (!query.isEmpty() && !cinema.isTextMatch(query)) {
            // The cinema must match the query text.
            return false;
        }

        return true;
    }

    /**
     * Splits a string into words.  Word boundaries can be spaces only.
     *
     * @param t the text to split into words.
     * @return a list of words
     */
    public static List<String> splitIntoWords(String t) {
        ArrayList<String> words = new ArrayList<String>();
        if (t != null) {
            // Words are split on spaces only, so tabs and punctuation stay inside the words. A
            // null input gives an empty list. For example, "  Big  Screen" gives ["big",
            // "screen"].
            StringTokenizer tk = new StringTokenizer(t, " ");
            while (tk.hasMoreTokens()) {
                String token = tk.nextToken();
                if (token.length() > 0) {
                    // The words are lower-cased with the default locale.
                    words.add(token.toLowerCase());
                }
            }
        }
        return words;
    }
}
