/*
 * Enumerates film list sort orders, each paired with a short code that toString returns and parse
 * accepts, so a stored code round-trips through toString and parse.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

public enum FilmSortOrder {
    NONE("N"),
    SEQUENCE("S"),
    ALPHA_A_Z("A"),
    ALPHA_Z_A("Z"),
    RELEASE_DATE_NEWEST_FIRST("R"),
    RELEASE_DATE_NEWEST_FIRST_Z_A("RZ");

    /**
     * Short code such as "S" or "RZ"; codes are unique, so parse can map each back to exactly one
     * constant.
     */
    private final String filmSortOrderCode;

    /**
     * Returns the short code, not the constant name, so concatenation or logging shows "RZ" for
     * RELEASE_DATE_NEWEST_FIRST_Z_A; use name() for the constant name.
     */
    @Override
    public String toString() {
        return filmSortOrderCode;
    }

    FilmSortOrder(final String val) {
        this.filmSortOrderCode = val;
    }

    /**
     * Accepts either the short code or the constant name, both ignoring case; "N" gives NONE.
     */
    public static FilmSortOrder parse(final String val, final FilmSortOrder defaultOrder) {
        // Checked first because the equalsIgnoreCase calls below are made on val.
        if (val == null) {
            return defaultOrder;
        }

        if (val.equalsIgnoreCase("N")) {
            return NONE;
        } else if (val.equalsIgnoreCase("S")) {
            return SEQUENCE;
        } else if (val.equalsIgnoreCase("A")) {
            return ALPHA_A_Z;
        } else if (val.equalsIgnoreCase("Z")) {
            return ALPHA_Z_A;
        } else if (val.equalsIgnoreCase("R")) {
            return RELEASE_DATE_NEWEST_FIRST;
        } else if (val.equalsIgnoreCase("RZ")) {
            return RELEASE_DATE_NEWEST_FIRST_Z_A;
        } else {
            // Full names such as "alpha_a_z" match after upper-casing; unknown text such as "X"
            // makes valueOf throw and yields defaultOrder.
            try {
                return FilmSortOrder.valueOf(val.toUpperCase());
            } catch (final Exception ex) {
                return defaultOrder;
            }
        }
    }
}
