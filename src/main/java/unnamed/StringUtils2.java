package unnamed;

import java.io.UnsupportedEncodingException;

/**
 * String helper methods.
 */
public class StringUtils2
{

    /**
     * Null elements are appended as "null" by StringBuilder, e.g. join(",", "a", null) gives
     * "a,null".
     */
    public static String join(String separator, String... string)
    {
        // Handle null, zero and one elements before building a buffer
        if (string == null)
        {
            return null;
        }
        if (string.length == 0)
        {
            return "";
        }
        if (string.length == 1)
        {
            return string[0];
        }

        // A null separator is also appended as "null".
        StringBuilder buf = new StringBuilder(string[0]);
        for (int i = 1; i < string.length; i++)
        {
            buf.append(separator).append(string[i]);
        }
        return buf.toString();
    }

    /**
     * Returns the given String, or an empty String if the argument is null.
     */
    public static String nullToEmpty(String string)
    {
        return string == null ? "" : string;
    }

    /**
     * get parameter values based on sauce like "MemberNumber=123~TicketId=456".
     * For input "MemberNumber" returns "123";
     * For input "TicketId" returns "456".
     * Multiple matches are joined with ", ".
     *
     * @param sauce eg - "MemberNumber=123~TicketId=456"
     * @param paramName eg - "MemberNumber"
     * @return parameter value eg - "123"
     */
    public static String extractValues(String sauce, String paramName)
    {
        // Matching uses contains, so "Id=" also matches inside "TicketId=". A null sauce throws.
        String key = paramName + "=";
            String[] params = sauce.split("~");
        String value = "";
        for(String param:params)
        {
            if (param.contains(key))
            {
                // Joins repeated matches, e.g. "A=1~A=2" gives "1, 2".
                if(!isNullOrEmpty(value))value += ", ";
                // replaceAll treats the key as a regex and removes every occurrence, not only the
                // leading one.
                value +=param.replaceAll(key, "");
            }
        }
        return value;
    }

    public static String normalizeUtf8(String src)
    {
        try
        {
            // Round trip through UTF-8 swaps unpaired surrogates for '?'; otherwise the text is
            // unchanged.
            byte[] utfFormatBytes = src.getBytes("UTF8"); // Converting to UTF8
            return new String(utfFormatBytes, "UTF8"); // generating final UTF8
            // converted string.
        }
        catch (UnsupportedEncodingException e)
        {
            ErrorLogger.log(e);
            // Returns null only if UTF-8 were unsupported; a null src throws before this.
            return null;
        }
    }

    public static boolean isNullOrEmpty(String string)
    {
        return (string == null || string.equals(""));
    }

    /**
     * Joins strings, but only non empty. Null or Empty strings will not
     * generate double separators.
     */
    public static String joinNonEmpty(String separator, String... strings)
    {
        return joinFiltered(separator, false, strings);
    }

    /**
     * Same as {@link #join(String, String...)}, but with
     * explicit option to keep or skip empty string values after the first.
     * @param separator to append between string elements
     * @param includeEmptyStrings keep {@code null} and empty strings if true
     * @param strings to join
     * @return joined string, without {@code null} nor empty strings if
     *         {@code includeEmptyStrings == false}
     */
    public static String joinFiltered(String separator, boolean includeEmptyStrings, String... strings)
    {
        // Handle null, zero and one elements before building a buffer
        if (strings == null)
        {
            return null;
        }
        if (strings.length == 0)
        {
            return "";
        }
        // A single element is returned even if null or empty, whatever the filter flag.
        if (strings.length == 1)
        {
            return strings[0];
        }

        StringBuilder builder = new StringBuilder();
        // The first element is always kept, so a leading empty value leaves a leading separator,
        // e.g. ("-", "", "b") gives "-b".
        builder.append(strings[0]);

        for (int i = 1; i < strings.length; i++)
        {
            String current = strings[i];
            if (!isNullOrEmpty(current) || includeEmptyStrings)
            {
                builder.append(separator).append(current);
            }
        }

        return builder.toString();
    }
}
