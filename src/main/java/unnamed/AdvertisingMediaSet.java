package unnamed;

import java.io.Serializable;

/**
 * Represents a collection of advertising images.
 */
public class AdvertisingMediaSet implements Serializable {
    /**
     * Entity set name used when querying this type.
     */
    public static final String Uri = "AdvertisingMediaSets";
    /**
     * Field names match the remote property names, so renaming them may break mapping of
     * responses.
     */
    private String AdvertisingProfileId;
    private String Hopk;
    /**
     * No equals or hashCode is defined, so two instances with the same id are still treated as
     * different.
     */
    private String ID;
    /**
     * Stored as text with no format check.
     */
    private String URL;

    /**
     * Gets the ID.
     *
     * @return the {@linkplain #ID}
     */
    public String getId() {
        return this.ID;
    }

    /**
     * Sets the ID.
     *
     * @param ID a ID
     */
    public void setId(String ID) {
        this.ID = ID;
    }

    /**
     * Gets the advertising profile ID.
     *
     * @return the {@linkplain #AdvertisingProfileId}
     */
    public String getAdvertisingProfileId() {
        return this.AdvertisingProfileId;
    }

    /**
     * Sets the advertising profile ID.
     *
     * @param advertisingProfileId the {@linkplain #AdvertisingProfileId}
     */
    public void setAdvertisingProfileId(String advertisingProfileId) {
        this.AdvertisingProfileId = advertisingProfileId;
    }

    /**
     * Gets the HOPK.
     *
     * @return the {@linkplain #Hopk}
     */
    public String getHopk() {
        return this.Hopk;
    }

    /**
     * Sets the HOPK.
     *
     * @param hopk the {@linkplain #Hopk}
     */
    public void setHopk(String hopk) {
        this.Hopk = hopk;
    }

    /**
     * Gets the URL.
     *
     * @return the {@linkplain #URL}
     */
    public String getUrl() {
        return this.URL;
    }

    /**
     * Sets the URL.
     *
     * @param url the {@linkplain #URL}
     */
    public void setUrl(String url) {
        this.URL = url;
    }
}
