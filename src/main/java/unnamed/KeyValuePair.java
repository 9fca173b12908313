/*
 * A key and value string pair, read from JSON fields named Key and Value. Static helpers look up a
 * value in a list of pairs or turn the list into a map.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KeyValuePair
{
    @SerializedName("Key")
    private String key;

    @SerializedName("Value")
    private String value;

    public KeyValuePair() {
    }

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public static String findValue(List<KeyValuePair> values, String key) {

        if (values == null || values.isEmpty()) {
            return null;
        }

        for (KeyValuePair pair : values) {

            // The first matching pair wins. key must be non-null whenever the list is non-empty,
            // and a pair with a null key never matches.
            if (key.equals(pair.key)) {
                return pair.value;
            }
        }

        return null;
    }

    public static Map<String, String> toMap(List<KeyValuePair> pairs) {

        Map<String, String> map = null;

        if (pairs != null) {
            map = new HashMap<String, String>();

            for (KeyValuePair pair : pairs) {
                // A later duplicate key overwrites an earlier one, so the pairs (a,1) and (a,2)
                // give {a=2}. A null list yields null, not an empty map.
                map.put(pair.key, pair.value);
            }
        }

        return map;
    }
}
