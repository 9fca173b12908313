package nz.co.garlerex.android.movie.mobileApi.service;

import com.android.volley.Request;
import com.android.volley.Response;

import java.util.Map;

/**
 * Creates a new HTTP POST Request
 */
public class MobileApiPostRequest<T> extends MobileApiRequest<T> {
  /**
   * Make a POST request and return a parsed object from JSON.
   *
   * @param url           URL of the request to make
   * @param requestBody   Json String to be posted in the body
   * @param clazz         Relevant class object
   * @param headers       Map of request headers
   * @param listener      Listener to receive the response
   * @param errorListener Error listener, or null to ignore errors
   */
  public MobileApiPostRequest(
      String url,
      String requestBody,
      Class<T> clazz,
      Response.Listener<T> listener,
      Response.ErrorListener errorListener,
      Map<String, String> headers) {
    // The body must already be serialized JSON, because the base class sends it as is with the
    // application/json content type.
    super(Request.Method.POST, url, requestBody, clazz, listener, errorListener, headers);
  }
}
