/*
 * Throwing checks that a caller runs before using an argument.
 */
package unnamed;

/**
 * Argument checks that throw on failure.
 */
public final class Checks
{
    private Checks()
    {
    }

    /**
     * Throws IllegalArgumentException with the message when the condition is false.
     */
    public static void check(boolean condition, String message)
    {
        if (!condition)
        {
            // Unchecked, so callers need not declare it.
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkArgument(boolean condition, Object message)
    {
        if (!condition)
        {
            // String.valueOf turns a null message into "null" instead of throwing.
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static <T> T checkNotNull(T reference)
    {
        // Returns the same reference, so the check can wrap an argument inline.
        if (reference == null)
        {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T requireNonNull(T reference, String message)
    {
        if (reference == null)
        {
            // Same as checkNotNull but with a message for the exception.
            throw new NullPointerException(message);
        }
        return reference;
    }
}
