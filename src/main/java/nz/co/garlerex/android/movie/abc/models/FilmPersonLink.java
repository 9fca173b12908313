/*
 * Links one film ID to one person ID with a person type, each held as a string behind a getter and
 * setter. No value is checked, so nulls pass straight through.
 */
package nz.co.garlerex.android.movie.abc.models;

public class FilmPersonLink {
    private String ID;

    private String FilmId;

    private String PersonId;

    private String PersonType;

    /**
     * Reads and writes the field named ID.
     */
    public String getId() {
        return ID;
    }

    public void setId(String id) {
        ID = id;
    }

    public String getFilmId() {
        return FilmId;
    }

    public void setFilmId(String filmId) {
        FilmId = filmId;
    }

    public String getPersonId() {
        return PersonId;
    }

    public void setPersonId(String personId) {
        PersonId = personId;
    }

    public String getPersonType() {
        return PersonType;
    }

    public void setPersonType(String personType) {
        PersonType = personType;
    }
}
