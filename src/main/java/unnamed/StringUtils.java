/*
 * Provides static checks for null, empty and whitespace-only text, and cleans up response bodies.
 */
package unnamed;

/**
 * Null-safe string checks.
 */
public class StringUtils
{
    /**
     * The constructor is protected rather than private, so subclasses can be made.
     */
    protected StringUtils()
    {
    }

    /**
     * True for null or "".
     */
    public static boolean isEmpty(CharSequence value)
    {
        return value == null || value.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence value)
    {
        return !isEmpty(value);
    }

    /**
     * True for null or "".
     */
    public static boolean isNullOrEmpty(String value)
    {
        return isEmpty(value);
    }

    /**
     * True for null, "" or whitespace only.
     */
    public static boolean isBlank(CharSequence value)
    {
        if (value == null)
        {
            return true;
        }
        // Character.isWhitespace does not treat the non-breaking space U+00A0 as whitespace, so a
        // string made of those is not blank.
        for (int i = 0; i < value.length(); i++)
        {
            if (!Character.isWhitespace(value.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    /**
     * Cleans a raw response body: null becomes "", surrounding whitespace and a leading
     * byte-order mark are dropped.
     */
    public static String sanitize(String value)
    {
        if (value == null)
        {
            return "";
        }
        String result = value;
        if (result.length() > 0 && result.charAt(0) == '\uFEFF')
        {
            result = result.substring(1);
        }
        return result.trim();
    }
}
