/*
 * Maps each constant to the integer code that stands for it in JSON, and finds a constant from its
 * code.
 */
package unnamed;

/**
 * An integer-coded value that the Gson parser and serializer read and write as its number. No
 * field in the app holds this type and no code names a constant of it, so it declares none;
 * {@link #fromKey(int)} then gives null for every key.
 */
public enum Member
{
    ;

    /**
     * The integer written for this constant in JSON. It is fixed when the constant is created.
     */
    private final int value;

    Member(final int value)
    {
        this.value = value;
    }

    /**
     * Returns null when no constant has the given value.
     */
    public static Member fromKey(final int key)
    {
        // Goes through the constants one by one, so a lookup takes time in proportion to how many
        // constants there are.
        for (final Member v : values())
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
