/*
 * Orders labels so that null comes first, numeric labels come before text and sort by value, and
 * all other labels sort as plain strings.
 */
package nz.co.garlerex.android.movie.abc.utils;

public class CompareUtils {

    public static int compareLabels(String leftLabel, String rightLabel) {
        int compareResult = -1;
        if (leftLabel == null && rightLabel == null) {
            compareResult = 0;
        } else if (leftLabel == null) {
            compareResult = -1;
        } else if (rightLabel == null) {
            compareResult = 1;
        } else {
            // Example: "9" against "10" compares 9 with 10 and gives a negative result, while "A"
            // against "5" gives 1, which puts the number first.
            Integer leftNumber = tryParse(leftLabel);
            Integer rightNumber = tryParse(rightLabel);
            if (leftNumber == null && rightNumber != null) {
                compareResult = 1;
            } else if (leftNumber != null && rightNumber == null) {
                compareResult = -1;
            } else if (leftNumber != null && rightNumber != null) {
                compareResult = leftNumber.compareTo(rightNumber);
            } else {
                compareResult = leftLabel.compareTo(rightLabel);
            }
        }
        return compareResult;
    }

    private static Integer tryParse(String text) {
        Integer result = null;
        // Any parse failure, including surrounding spaces or values beyond int range, makes the
        // label count as text.
        try {
            result = Integer.parseInt(text);
        } catch (Exception e) {
            // text is not a number
        }
        return result;
    }
}
