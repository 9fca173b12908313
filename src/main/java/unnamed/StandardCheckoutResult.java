/*
 * Holds a checkout response whose JSON keys map to fields through Gson's SerializedName, including
 * a private token read from the Token key. The response carries a payment redirect URL, an error
 * description and application launch data.
 */
package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import nz.co.garlerex.android.framework.service.responses.Response;

public class StandardCheckoutResult extends Response {
    public String PaymentRedirectUrl;
    public String ErrorDescription;
    @SerializedName("ApplicationLaunchData")
    public List<KeyValuePair> ApplicationLaunchData;

    @SerializedName(value = "Token")
    private String mToken;

    /**
     * Returns the text after the single '=' in the URL, so "pay?t=abc" gives "abc". A URL with no
     * '=' or with several '=' gives null. So does "pay?t=", because split drops trailing empty
     * strings.
     */
    public String getTokenFromRedirectUrl() {
        if (PaymentRedirectUrl != null) {
            String[] pieces = PaymentRedirectUrl.split("=");
            if (pieces.length == 2) {
                return pieces[1];
            }
        }
        return null;
    }

    public String getRedirectUrl() {
        return PaymentRedirectUrl;
    }

    public String getErrorDescription() {
        return ErrorDescription;
    }

    public List<KeyValuePair> getApplicationLaunchData() {
        return this.ApplicationLaunchData;
    }

    public String getToken() {
        return mToken;
    }
}
