/*
 * Equality checks for primitives and for objects that may be null.
 */
package nz.co.garlerex.android.movie.abc.utils;

public class EqualsUtil {
    public static boolean areEqual(boolean left, boolean right) {
        return left == right;
    }

    public static boolean areEqual(long left, long right) {
        return left == right;
    }

    public static boolean areEqual(float left, float right) {
        // Comparing bit patterns makes NaN equal NaN and keeps 0.0 and -0.0 unequal, unlike ==.
        return Float.floatToIntBits(left) == Float.floatToIntBits(right);
    }

    public static boolean areEqual(double left, double right) {
        return Double.doubleToLongBits(left) == Double.doubleToLongBits(right);
    }

    public static boolean areEqual(Object left, Object right) {
        // Two nulls are equal, and a null never equals a non-null.
        return left == null ? right == null : left.equals(right);
    }
}
