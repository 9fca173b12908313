/*
 * Collects the query parameters for the concessions request once, at construction, in a fixed
 * order. It adds cinemaId, userSessionId and clientId, leaving out each one that
 * StringUtils.isEmpty reports as empty, then adds uniqueWhenRecognition=true, which is always
 * present. For example ("7", "", "c") yields cinemaId=7, clientId=c, uniqueWhenRecognition=true.
 */
package nz.co.garlerex.android.movie.abc.service.restdata.params;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import unnamed.StringUtils;

public class GetConcessionsUrlParams {
    private String cinemaId;
    private String userSessionId;
    private String clientId;
    private List<NameValuePair> paramsList;

    public GetConcessionsUrlParams(String cinemaId, String userSessionId, String clientId) {
        this.cinemaId = cinemaId;
        this.userSessionId = userSessionId;
        this.clientId = clientId;

        paramsList = new ArrayList<>();
        if(!StringUtils.isEmpty(this.cinemaId)) {
            paramsList.add(new BasicNameValuePair("cinemaId", this.cinemaId));
        }

        if(!StringUtils.isEmpty(this.userSessionId)) {
            paramsList.add(new BasicNameValuePair("userSessionId", this.userSessionId));
        }

        if(!StringUtils.isEmpty(this.clientId)) {
            paramsList.add(new BasicNameValuePair("clientId", this.clientId));
        }

        paramsList.add(new BasicNameValuePair("uniqueWhenRecognition", "true"));
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in later URLs.
     */
    public List<NameValuePair> getParamsList() {
        return paramsList;
    }
}
