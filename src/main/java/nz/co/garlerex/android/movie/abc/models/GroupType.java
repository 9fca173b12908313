/*
 * Three group types carrying the fixed integers 0, 1 and 2. findByValue maps an integer back to
 * its type, and any other integer, such as 5, gives null.
 */
package nz.co.garlerex.android.movie.abc.models;

public enum GroupType {
    Region(0),
    Area   (1),
    Attribute(2);

    private int value;

    GroupType(int value) { this.value = value; }

    public int getValue() { return value; }

    public static GroupType findByValue(int i) {
        for (GroupType gt : values()) {
            if (gt.getValue() == i) return gt;
        }
        return null;
    }
}
