/*
 * Deserializes JSON through one Gson instance, built once at class initialization with custom
 * adapters for dates, bookings, members, cinemas, seat statuses and styles, search categories,
 * Double and int. Every public method delegates to that instance, and parse is the same call as
 * fromJson with a Class.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.joda.time.DateTime;

import java.lang.reflect.Type;

public class GsonParser
{

    private static final Gson gson = createGson();

    private static Gson createGson() {
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Booking2.class, new BookingTypeAdapter());
        builder.registerTypeAdapter(Member.class, new MemberTypeAdapter());
        // Dates are read in the "/Date(millis±hhmm)/" form.
        builder.registerTypeAdapter(DateTime.class, new MsDateTypeAdapter());
        builder.registerTypeAdapter(Cinema2.class, new CinemaTypeAdapter());
        builder.registerTypeAdapter(SeatStatus.class, new SeatStatusTypeAdapter());
        builder.registerTypeAdapter(SeatStyle.class, new SeatStyleTypeAdapter());
        builder.registerTypeAdapter(Double.class, new DoubleTypeAdapter());
        // Integer.TYPE registers the adapter for primitive int fields only, so boxed Integer
        // fields keep Gson's default handling.
        builder.registerTypeAdapter(Integer.TYPE, new IntTypeAdapter());
        builder.registerTypeAdapter(SearchCategory.class, new ConcessionTypeAdapter());
        builder.enableComplexMapKeySerialization();
        return builder.create();
    }

    public static <T> T fromJson(final String value, final Class<T> clazz) {
        return gson.fromJson(value, clazz);
    }

    /**
     * Use this overload for generic targets, such as a List of a model type, whose element type a
     * plain Class cannot carry.
     */
    public static <T> T fromJson(final String value, final Type type) {
        return gson.fromJson(value, type);
    }

    public static <T> T parse(final String value, final Class<T> clazz) {
        return fromJson(value, clazz);
    }
}
