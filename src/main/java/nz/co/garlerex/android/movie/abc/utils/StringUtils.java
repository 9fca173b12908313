/*
 * Joins strings, putting the delimiter between items and never before the first.
 */
package nz.co.garlerex.android.movie.abc.utils;

public class StringUtils {
    public static String join(String delimiter, String... s) {
        StringBuilder builder = new StringBuilder();

        for (String student : s) {
            // Tests builder length, not position, so join(",", "", "a") yields "a".
            if (builder.length() > 0) {
                builder.append(delimiter);
            }
            builder.append(student);
        }

        return builder.toString();
    }
}
