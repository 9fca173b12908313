package unnamed;

/**
 * Represents a loyalty genre preference. Only contains ID/name fields.
 */
public class LoyaltyGenrePreference extends NamedEntity {
    /**
     * Entity set name used when querying this type.
     */
    public static final String Uri = "LoyaltyGenrePreferences";
}
