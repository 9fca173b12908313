package unnamed;

/**
 * Class to deal with operations on a float type.
 */
public class FloatUtils {
    /**
     * Checks whether <code>first</code> is approximately equal to <code>second</code>, to 3 decimal places.
     * For example:
     * <pre><code>
     * FloatUtils.isApproximatelyEqual(0.38684, 0.38685);
     * </code></pre>
     * returns <code>true</code>.
     *
     * @param first  One of the two values in the comparison.
     * @param second The other value in the comparison.
     * @return Returns <code>true</code> if two values are 'approximately' equal, to 3 decimal places.
     */
    public static boolean isApproximatelyEqual(float first, float second) {
        // Three places gives a tolerance of 0.001; the check is strict, so a difference of exactly
        // that amount is not equal.
        return isApproximatelyEqual(first, second, 3);
    }

    /**
     * Checks whether <code>first</code> is approximately equal to <code>second</code>, to <code>precision</code> decimal places.
     * For example:
     * <pre><code>
     * FloatUtils.isApproximatelyEqual(0.38684, 0.38685);
     * </code></pre>
     * returns <code>true</code>.
     *
     * @param first     One of the two values in the comparison.
     * @param second    The other value in the comparison.
     * @param precision The decimal places to compare.
     * @return Returns <code>true</code> if two values are 'approximately' equal, to <code>precision</code> decimal places.
     */
    public static boolean isApproximatelyEqual(float first, float second, int precision) {
        // Keeps differences below 10^-precision, for example precision 2 allows differences under
        // 0.01. The difference is a float but is compared against a double, and a negative
        // precision widens the tolerance.
        return Math.abs(first - second) < (1.0 * Math.pow(10, -precision));
    }
}
