/*
 * Read-only genre value with id and name; there are no setters, so nothing shown here assigns the
 * fields.
 */
package nz.co.garlerex.android.movie.abc.models;

/**
 * A film genre, kept by GenreData under its id.
 */
public class Genre {

    private String Id;
    private String Name;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }
}
