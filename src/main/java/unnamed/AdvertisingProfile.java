package unnamed;

/**
 * Represents an advertising profile.
 */
public class AdvertisingProfile {
    /**
     * Entity set name used when querying this type.
     */
    public static final String Uri = "AdvertisingProfiles";
    /**
     * Field names match the remote property names, so renaming them may break mapping of
     * responses.
     */
    private String Description;
    private String Hopk;
    private String ID;
    /**
     * A boxed Boolean, so null means the value was absent, which differs from false.
     */
    private Boolean IsForMobile;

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
     * @param id the {@linkplain #ID}
     */
    public void setId(String id) {
        this.ID = id;
    }

    /**
     * Gets the description.
     *
     * @return the {@linkplain #Description}
     */
    public String getDescription() {
        return this.Description;
    }

    /**
     * Sets the description.
     *
     * @param description the {@linkplain #Description}
     */
    public void setDescription(String description) {
        this.Description = description;
    }

    /**
     * Gets whether this advertising profile is for mobile.
     *
     * @return the {@linkplain #IsForMobile}
     */
    public Boolean getIsForMobile() {
        // May return null, so unboxing it without a check throws.
        return this.IsForMobile;
    }

    /**
     * Sets whether this advertising profile is for mobile.
     *
     * @param isForMobile the {@linkplain #IsForMobile}
     */
    public void setIsForMobile(Boolean isForMobile) {
        this.IsForMobile = isForMobile;
    }

    /**
     * Gets the HOPK.
     *
     * @return the {@linkplain #Hopk}
     */
    public String getHopk() {
        // Returned without any check, and may be null.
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
}
