package nz.co.garlerex.android.movie.mobileApi.service;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * Creates a new HTTP GET Request
 */
public class MobileApiGetRequest<T> extends MobileApiRequest<T> {
  /**
   * Make a GET request and return a parsed object from JSON.
   *
   * @param url           URL of the request to make
   * @param clazz         Relevant class object
   * @param headers       Map of request headers
   * @param listener      Listener to receive the response
   * @param errorListener Error listener, or null to ignore errors
   */
  public MobileApiGetRequest(
      String url,
      Class<T> clazz,
      Response.Listener<T> listener,
      Response.ErrorListener errorListener,
      Map<String, String> headers) {
    // A GET sends no body, so null is passed as the request body; the timeout and retry policy
    // come from the base class.
    super(Request.Method.GET, url, null, clazz, listener, errorListener, headers);
  }
}
