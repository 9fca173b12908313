/*
 * Links one cinema id to the attribute short names the film carries there.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

/**
 * The attribute short names a film has at one cinema, as the mobile API sends them.
 */
public class CinemaAttributeLink {
    private String cinemaId;
    /**
     * Null when absent; no default array is made.
     */
    private String[] attributeShortNames;

    public String getCinemaId() {
        return cinemaId;
    }

    public String[] getAttributeShortNames() {
        return attributeShortNames;
    }
}
