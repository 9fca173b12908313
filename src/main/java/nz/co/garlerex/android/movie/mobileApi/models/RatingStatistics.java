/*
 * Holds a rating count and an optional rating value, with equals and hashCode built from both
 * fields.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

public class RatingStatistics {
    private int count;
    private Float value;

    public RatingStatistics() {
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public Float getValue() {
        return value;
    }

    public void setValue(Float value) {
        this.value = value;
    }

    @Override
    public int hashCode() {
        int valueHash;
        // For example, count 3 with a null value gives (3 + 31) * 31 + 0 = 1054.
        int result = ((Integer.valueOf(count).hashCode() + 31) * 31);
        if (value != null) {
            valueHash = value.hashCode();
        } else {
            valueHash = 0;
        }
        return (result + valueHash);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (other == null || !(other instanceof RatingStatistics)) {
            return false;
        }
        RatingStatistics statistics = (RatingStatistics) other;
        if (count != statistics.count) {
            return false;
        }
        // Float.equals compares bit patterns. NaN equals NaN, while 0.0f and -0.0f are unequal,
        // and hashCode agrees with this.
        if (value != null) {
            return value.equals(statistics.value);
        }
        return statistics.value == null;
    }
}
