/*
 * Serializes objects to JSON through one Gson instance built once at class initialization. It
 * registers the same adapters as GsonParser except the Double and int ones, so those values use
 * Gson's default output. serialize is the same call as toJson.
 */
package unnamed;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import org.joda.time.DateTime;

public class GsonSerializer
{
    private static final Gson gson = createGson();

    private static Gson createGson() {
        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Booking2.class, new BookingTypeAdapter());
        builder.registerTypeAdapter(Member.class, new MemberTypeAdapter());
        builder.registerTypeAdapter(DateTime.class, new MsDateTypeAdapter());
        builder.registerTypeAdapter(Cinema2.class, new CinemaTypeAdapter());
        builder.registerTypeAdapter(SeatStatus.class, new SeatStatusTypeAdapter());
        builder.registerTypeAdapter(SeatStyle.class, new SeatStyleTypeAdapter());
        builder.registerTypeAdapter(SearchCategory.class, new ConcessionTypeAdapter());
        // Maps whose keys are not plain strings are written as arrays of key and value pairs
        // instead of using each key's toString.
        builder.enableComplexMapKeySerialization();
        return builder.create();
    }

    public static String toJson(final Object value) {
        return gson.toJson(value);
    }

    public static String serialize(final Object value) {
        return toJson(value);
    }
}
