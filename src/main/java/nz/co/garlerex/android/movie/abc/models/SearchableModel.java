package nz.co.garlerex.android.movie.abc.models;

import java.util.List;

/**
 * This interface is used to help communicate if a model matches or a set of text
 */
public interface SearchableModel {
    /**
     * @param tokens set of strings representing the current search query
     * @return determination if searchable model matches any of the query
     */
    public boolean isTextMatch(List<String> tokens);
}
