/*
 * Entry point for converting mobile API bodies between JSON text and model objects.
 */
package nz.co.garlerex.android.movie.mobileApi.json;

import unnamed.GsonParser;
import unnamed.GsonSerializer;

/**
 * JSON for the mobile API: bodies are read and written with the app's shared Gson set-up, so the
 * mobile API and the other services agree on dates and the other adapted types.
 */
public final class Json {

    private Json() {
    }

    public static <T> T parse(String json, Class<T> clazz) {
        // Maps the JSON onto a new instance of the given class.
        return GsonParser.parse(json, clazz);
    }

    public static String serialize(Object value) {
        // Gives the JSON text for any model object.
        return GsonSerializer.serialize(value);
    }
}
