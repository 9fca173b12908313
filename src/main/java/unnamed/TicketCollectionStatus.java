/*
 * Maps ticket collection states to the integer keys 0 to 2. fromKey scans the constants and
 * returns null for any other key, so 2 gives Undetermined while 3 gives null.
 */
package unnamed;

public enum TicketCollectionStatus {
    NotCollected(0),
    Collected(1),
    Undetermined(2);

    private int value;

    TicketCollectionStatus(int i) {
        value = i;
    }

    public static TicketCollectionStatus fromKey(int key) {
        for (TicketCollectionStatus v : values()) {
            if (v.value == key) {
                return v;
            }
        }
        return null;
    }

    @SuppressWarnings({"UnusedDeclaration"})
    public int getValue() {
        return value;
    }
}
