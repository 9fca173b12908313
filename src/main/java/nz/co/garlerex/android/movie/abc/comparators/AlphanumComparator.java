/*
 * Orders strings naturally. Each string is split into alternating runs of ASCII digits and
 * non-digits, and runs are compared pairwise. Digit runs compare by length, then digit by digit;
 * other runs compare lexically. So "file2" sorts before "file10". When one string runs out with
 * all runs equal, the shorter string comes first.
 */
package nz.co.garlerex.android.movie.abc.comparators;

import java.util.Comparator;

public class AlphanumComparator implements Comparator<String> {

    private final boolean isDigit(char ch) {
        // 48 to 57 are the ASCII codes of '0' to '9', so other Unicode digits are treated as text.
        return ch >= 48 && ch <= 57;
    }

    /** Returns the run of all-digit or all-non-digit characters starting at marker. **/
    private final String getChunk(String s, int slength, int marker) {
        // Requires marker < slength, since charAt throws otherwise; compare only calls it inside
        // that bound.
        StringBuilder chunk = new StringBuilder();

        char c = s.charAt(marker);
        chunk.append(c);
        marker++;

        // The first character decides whether a digit run or a non-digit run is collected; the run
        // ends at the first character of the other kind.
        if (isDigit(c)) {
            while (marker < slength) {
                c = s.charAt(marker);
                if (!isDigit(c))
                    break;
                chunk.append(c);
                marker++;
            }
        } else {
            while (marker < slength) {
                c = s.charAt(marker);
                if (isDigit(c))
                    break;
                chunk.append(c);
                marker++;
            }
        }
        return chunk.toString();
    }

    @Override
    public int compare(String string1, String string2) {

        if (!(string1 instanceof String) || !(string2 instanceof String)) {
            return 0;
        }

        int thisMarker = 0;
        int thatMarker = 0;
        int s1Length = string1.length();
        int s2Length = string2.length();

        while (thisMarker < s1Length && thatMarker < s2Length) {
            String thisChunk = getChunk(string1, s1Length, thisMarker);
            thisMarker += thisChunk.length();

            String thatChunk = getChunk(string2, s2Length, thatMarker);
            thatMarker += thatChunk.length();

            // If both chunks contain numeric characters, sort them numerically
            int result = 0;
            // Only when both runs are numeric; a digit run against a text run falls through to
            // String.compareTo.
            if (isDigit(thisChunk.charAt(0)) && isDigit(thatChunk.charAt(0))) {
                // Simple chunk comparison by length.
                int thisChunkLength = thisChunk.length();
                // A longer digit run counts as the larger number, e.g. "10" against "9" gives 1;
                // leading zeros add length, so "007" sorts after "10".
                result = thisChunkLength - thatChunk.length();
                // If equal, the first different number counts
                if (result == 0) {
                    for (int i = 0; i < thisChunkLength; i++) {
                        // Equal lengths: the first differing digit decides, e.g. "123" against
                        // "129" gives '3' - '9' = -6.
                        result = thisChunk.charAt(i) - thatChunk.charAt(i);
                        if (result != 0) {
                            return result;
                        }
                    }
                }
            } else {
                // Case-sensitive, so "B" sorts before "a".
                result = thisChunk.compareTo(thatChunk);
            }

            if (result != 0) {
                return result;
            }
        }

        // Reached when every compared run was equal, e.g. "abc" against "abc1" stops after "abc"
        // and returns 3 - 4 = -1.
        return s1Length - s2Length;
    }
}
