/*
 * Lists seat statuses, each with an int code equal to its declaration position, and maps codes
 * back to constants.
 */
package unnamed;

public enum SeatStatus
{
    Empty(0),
    Sold(1),
    House(2),
    Special(3),
    Reserved(4),
    Broken(5),
    Placeholder(6),
    Companion(7),
    Unavailable(8);
    
    private int value;
    
    SeatStatus(final int value) {
        this.value = value;
    }
    
    /**
     * Linear scan by code. findByAbbr(4) gives Reserved, the status Seat3 treats as selected; an
     * unknown code such as 9 gives null.
     */
    public static SeatStatus findByAbbr(final int abbr) {
        for (final SeatStatus v : values()) {
            if (v.getValue() == abbr) {
                return v;
            }
        }
        return null;
    }
    
    public int getValue() {
        return this.value;
    }
}
