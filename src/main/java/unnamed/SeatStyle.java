/*
 * Lists seat drawing styles with int codes 0 to 3 and maps a code back to its constant.
 */
package unnamed;

public enum SeatStyle
{
    Normal(0),
    SofaLeft(1),
    SofaMiddle(2),
    SofaRight(3);
    
    private int value;
    
    SeatStyle(final int value) {
        this.value = value;
    }
    
    /**
     * Unknown codes such as 4 or -1 give null, not a default style.
     */
    public static SeatStyle findByAbbr(final int abbr) {
        for (final SeatStyle v : values()) {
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
