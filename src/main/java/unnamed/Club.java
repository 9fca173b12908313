package unnamed;

/**
 * Represents a cinema club.
 */
public class Club extends NamedEntity {
    /**
     * Entity set name used when querying this type.
     */
    public static final String Uri = "Clubs";
    /**
     * A public field set directly, with no accessor.
     */
    public String PrimaryLanguageTag;
}
