package unnamed;

/**
 * An integer-coded value that the Gson parser and serializer read and write as its number. No
 * field in the app holds this type and no code names a constant of it, so it declares none;
 * {@link #findByAbbr(int)} then gives null for every key.
 */
public enum CinemaType
{
    ;

    private final int value;

    CinemaType(final int value)
    {
        this.value = value;
    }

    /**
     * Returns null when no constant has the given value.
     */
    public static CinemaType findByAbbr(final int key)
    {
        for (final CinemaType v : values())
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
