package nz.co.garlerex.android.movie.mobileApi.service;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import nz.co.garlerex.android.movie.mobileApi.json.Json;

/**
 * Volley JSON request.
 */
public class MobileApiRequest<T> extends JsonRequest<T> {
  /**
   * The timeout is in milliseconds: 60000 ms is 60 seconds per attempt. The field is public and
   * mutable, and it is read only when a request is constructed, so changing it affects only later
   * requests.
   */
  public static int DEFAULT_TIMEOUT_MS = 60000;
  private final Class<T> mResponseClass;
  protected final Map<String, String> mHeaders;

  /**
   * The listener, url and body are kept as public fields so that code holding the request can
   * inspect or replay them.
   */
  public final Response.Listener<T> listener;
  public final String url;
  public final String requestBody;

  /**
   * Make a request and return a parsed object from JSON.
   *
   * @param method        HTTP Method to use: Get or Post.
   * @param url           URL of the request to make
   * @param requestBody   Json String to be posted in the body
   * @param clazz         Relevant class object
   * @param headers       Map of request headers
   * @param listener      Listener to receive the response
   * @param errorListener Error listener, or null to ignore errors
   */
  public MobileApiRequest(
          int method, String url, String requestBody, Class<T> clazz,
          Response.Listener<T> listener,
          Response.ErrorListener errorListener,
          Map<String, String> headers) {

        super(method, url, requestBody, listener, errorListener);
        this.url = url;
        this.requestBody = requestBody;
        this.listener = listener;
        // This allows one retry after the first attempt, so a request can make up to two attempts.
        // Because of Volley's backoff, the retry waits longer than the first 60 s attempt.
        setRetryPolicy(new DefaultRetryPolicy(DEFAULT_TIMEOUT_MS,
                           1,
                           DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // Void.class here means the response body is ignored and the listener receives null.
            mResponseClass = clazz;
            // The map is returned as is from getHeaders, so the caller keeps ownership and any
            // later changes to it affect the request.
            mHeaders = headers;

  }

  @Override
  public Map<String, String> getHeaders() {
    return mHeaders;
  }

  @Override
  protected Response<T> parseNetworkResponse(NetworkResponse response) {
    Response<T> mobileApiResponse;
    try {
      // The charset is taken from the response Content-Type header. HttpHeaderParser falls back to
      // its default charset when none is given.
      String json =
          new String(response.data, HttpHeaderParser.parseCharset(response.headers));
      // Void responses skip parsing entirely, so empty or non-JSON bodies on calls such as
      // sendFeedback still succeed.
      T parsedResponse =  (mResponseClass == Void.class) ? null :
                  Json.parse(json, mResponseClass);
      // Cache headers are parsed from the response so that Volley's cache can honour the server's
      // caching rules.
      mobileApiResponse =
          Response.success(parsedResponse, HttpHeaderParser.parseCacheHeaders(response));
    } catch (UnsupportedEncodingException e) {
          mobileApiResponse = Response.error(new ParseError(e));
        } catch (Exception e) {
          // Any parse failure, including malformed JSON, is turned into a ParseError and delivered
          // to the error listener instead of being thrown on the network thread.
          mobileApiResponse = Response.error(new ParseError(e));
        }
    return mobileApiResponse;
  }

  @Override
  public String getBodyContentType() {
    // Every request, including GET, declares a JSON body type.
    return "application/json";
  }
}
