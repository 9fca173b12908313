/*
 * Maps a numeric sold-out code to a status by position: 0 is No, 1 is AlmostFull and 2 is Full, so
 * the constant order must not change; null gives null.
 */
package nz.co.garlerex.android.movie.abc.models;

public enum SoldOutStatus {
    No,
    AlmostFull,
    Full;

    public static SoldOutStatus convert(Integer soldOutValue) {
        SoldOutStatus soldOutStatus = null;
        if (soldOutValue != null) {
            try {
               soldOutStatus = SoldOutStatus.values()[soldOutValue];
            } catch (Throwable ignore) {
                // out-of-range values map to null
            }
        }

        return soldOutStatus;
    }
}
