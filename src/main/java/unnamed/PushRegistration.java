/*
 * Gson-mapped pair of platform and push token, serialized under the keys Platform and PushToken.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

public class PushRegistration {

    @SerializedName("Platform") private PushPlatform mPlatform;

    @SerializedName("PushToken") private String mPushToken;

    /**
     * When Gson builds an instance through this constructor, JSON without a Platform key keeps
     * Google.
     */
    public PushRegistration() {
        this.mPlatform = PushPlatform.Google;
    }

    public PushRegistration(String pushToken) {
        // Chains to the no-arg constructor so the Google default is set before the token.
        this();
        this.mPushToken = pushToken;
    }

    public String getPushToken() {
        return mPushToken;
    }

    public void setPushToken(String pushToken) {
        this.mPushToken = pushToken;
    }

    public PushPlatform getPlatform() {
        return mPlatform;
    }

    public void setPlatform(PushPlatform platform) {
        this.mPlatform = platform;
    }
}
