/*
 * Source-only marker annotation for int values that hold Booking type flags.
 */
package nz.co.garlerex.android.movie.abc.models;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface Booking$BookingType {
}
