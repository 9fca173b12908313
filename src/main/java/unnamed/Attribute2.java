package unnamed;

public class Attribute2 {
    /**
     * A relative path; the caller has to add the host in front of it.
     */
    private static final String IMAGE_CDN_URI = "/Image/Entity/AttributeIconGraphic/";
    /**
     * Key that names the notification sent when attribute data arrives.
     */
    public static final String RECEIVED_NOTIFICATION = "attributeModelReceived";
    /**
     * Entity set name used when querying this type.
     */
    public static final String Uri = "Attributes";

    /**
     * Field names match the remote property names, so renaming them may break mapping of
     * responses.
     */
    private String ID;
    private String Description;
    private String ShortName;
    /**
     * A primitive int, so an absent value reads as 0.
     */
    private int DisplayPriority;
    private String Message;
    /**
     * Held as one unparsed string.
     */
    private String SalesChannels;
    /**
     * Primitive booleans, so absent values read as false.
     */
    private boolean IsUsedForConcepts;
    private boolean IsUsedForSessionAdvertising;

    /**
     * @return the {@linkplain #ID}
     */
    public String getID() {
        return this.ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    /**
     * @return the image reference path for this attribute
     */
    public String getCinemaImageReferencePath() {
        // Joins the path and id directly, so a null id gives a path ending in "null".
        return IMAGE_CDN_URI + getID();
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
     * Gets the short name.
     *
     * @return the {@linkplain #ShortName}
     */
    public String getShortName() {
        return this.ShortName;
    }

    /**
     * Sets the short name.
     *
     * @param shortName the {@linkplain #ShortName}
     */
    public void setShortName(String shortName) {
        this.ShortName = shortName;
    }

    /**
     * Gets the display priority.
     *
     * @return the {@linkplain #DisplayPriority}
     */
    public int getDisplayPriority() {
        return this.DisplayPriority;
    }

    /**
     * Sets the display priority.
     *
     * @param displayPriority the {@linkplain #DisplayPriority}
     */
    public void setDisplayPriority(int displayPriority) {
        this.DisplayPriority = displayPriority;
    }

    /**
     * Gets the message.
     *
     * @return the {@linkplain #Message}
     */
    public String getMessage() {
        return this.Message;
    }

    /**
     * Sets the message.
     *
     * @param message the {@linkplain #Message}
     */
    public void setMessage(String message) {
        this.Message = message;
    }

    /**
     * Gets the sales channels.
     *
     * @return the {@linkplain #SalesChannels}
     */
    public String getSalesChannels() {
        return this.SalesChannels;
    }

    /**
     * Sets the sales channels.
     *
     * @param salesChannels the {@linkplain #SalesChannels}
     */
    public void setSalesChannels(String salesChannels) {
        this.SalesChannels = salesChannels;
    }

    /**
     * Gets whether this attribute is used for concepts.
     *
     * @return the {@linkplain #IsUsedForConcepts}
     */
    public boolean isUsedForConcepts() {
        return this.IsUsedForConcepts;
    }

    /**
     * Sets whether this attribute is used for concepts.
     *
     * @param isUsedForConcepts the {@linkplain #IsUsedForConcepts}
     */
    public void setUsedForConcepts(boolean isUsedForConcepts) {
        this.IsUsedForConcepts = isUsedForConcepts;
    }

    /**
     * Gets whether this attribute is used for session advertising.
     *
     * @return the {@linkplain #IsUsedForSessionAdvertising}
     */
    public boolean isUsedForSessionAdvertising() {
        return this.IsUsedForSessionAdvertising;
    }

    /**
     * Sets whether this attribute is used for session advertising.
     *
     * @param isUsedForSessionAdvertising the {@linkplain #IsUsedForSessionAdvertising}
     */
    public void setUsedForSessionAdvertising(boolean isUsedForSessionAdvertising) {
        this.IsUsedForSessionAdvertising = isUsedForSessionAdvertising;
    }
}
