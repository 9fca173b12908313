/*
 * Maps the three search result categories to the fixed integer keys 0, 1 and 2, and back again.
 */
package unnamed;

public enum SearchCategory {
    Concession(0),
    Films(1),
    Cinemas(2);

    private final int value;

    SearchCategory(int value) {
        this.value = value;
    }

    /**
     * Scans the constants in order. Any key other than 0, 1 or 2 returns null.
     */
    public static SearchCategory fromKey(int key) {
        for (SearchCategory searchResultCategory : values()) {
            if (searchResultCategory.value == key) {
                return searchResultCategory;
            }
        }
        return null;
    }

    public int getValue() {
        return value;
    }
}
