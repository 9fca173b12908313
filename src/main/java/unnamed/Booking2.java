/*
 * Pairs each constant with an integer code: getValue gives the code and findByAbbr looks a code
 * up.
 */
package unnamed;

/**
 * An integer-coded value that the Gson parser and serializer read and write as its number. No
 * field in the app holds this type and no code names a constant of it, so it declares none;
 * {@link #findByAbbr(int)} then gives null for every key.
 */
public enum Booking2
{
    ;

    /**
     * Fixed for each constant when it is constructed.
     */
    private final int value;

    Booking2(final int value)
    {
        this.value = value;
    }

    /**
     * Returns null when no constant has the given value.
     */
    public static Booking2 findByAbbr(final int key)
    {
        // A linear scan; the first constant with a matching code wins.
        for (final Booking2 v : values())
        {
            if (v.value == key)
            {
                return v;
            }
        }
        return null;
    }

    public int getValue()
    {
        return value;
    }
}
