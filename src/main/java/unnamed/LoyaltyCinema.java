package unnamed;

/**
 * Represents a loyalty cinema. Only contains ID/name fields.
 */
public class LoyaltyCinema extends NamedEntity {
    /**
     * Entity set name used when querying this type.
     */
    public static final String Uri = "LoyaltyCinemas";
}
