/*
 * Gson writes each constant as its SerializedName string, and None as an empty string.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public enum PushPlatform {
    @SerializedName("")
    None,
    @SerializedName("Apple")
    Apple,
    @SerializedName("Google")
    Google,
}
