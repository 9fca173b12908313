/*
 * Sends HTTP DELETE requests that carry a body through Apache HttpClient, runs them off the main
 * thread, and exposes the result as a jdeferred promise. deletePromise creates a client, uses the
 * shared JSON headers and calls deleteAsync. deleteAsync runs delete in an AsyncTask and passes
 * the status and body to a DeleteListener. The listener that deletePromise builds turns the status
 * code into a resolve or a reject. delete reads the response body, decompressing it when gzip was
 * requested and the data starts with the gzip magic byte. It returns the status and the body
 * together in a ResultObject.
 */
package nz.co.garlerex.android.movie.abc.service.tasks.operations;

import android.os.AsyncTask;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringWriter;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import nz.co.garlerex.android.movie.abc.VistaApplication;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import unnamed.GsonParser;
import unnamed.HttpClientFactory;
import org.apache.commons.io.IOUtils;
import unnamed.StringUtils;

/**
 * Helper for asynchronous HTTP DELETE requests that carry a request body.
 */
public class HttpDeleteWithBodyHelper
{

    /**
     * Created lazily and shared by every caller, so the same mutable map is returned each time.
     * Anything put into it affects later requests. The lazy check is not synchronized.
     */
    private static HashMap<String, String> mJsonHeaders;
    public static HashMap<String, String> getJsonRequestHeaders()
    {
        if (mJsonHeaders == null)
        {
            mJsonHeaders = new HashMap<String, String>();
            mJsonHeaders.put("Content-Type", "application/json; charset=utf-8");
        }
        return mJsonHeaders;
    }

    /**
     * Runs the request synchronously on the calling thread. If execution fails before a status
     * line is read, the result is status -1 with body "-1". The state argument is not used here.
     */
    public static ResultObject delete(HttpClient httpClient, URI uri, Map<String, String> headers, String body, Object state) {
        InputStream stream = null;
        ByteArrayOutputStream outStream = null;
        GZIPInputStream gzipInStream = null;

        int statusCode = -1;
        String content = "-1";

        HttpDeleteWithBody httpDelete = new HttpDeleteWithBody(uri);

        // Every header is copied onto the request. Gzip handling is enabled only when a header
        // name contains "Accept-Encoding" and its value contains "gzip".
        boolean expectGzip = false;
        for (String h : headers.keySet()) {
            String headerValue = headers.get(h);
            httpDelete.setHeader(h, headerValue);
            if (h.contains("Accept-Encoding") && headerValue.contains("gzip"))
                expectGzip = true;
        }

        try {
            // A null or empty body sends the DELETE with no entity. StringEntity encodes the text
            // with its default charset.
            if (body != null && !body.equals(""))
                httpDelete.setEntity(new StringEntity(body));

            HttpResponse getResponse = httpClient.execute(httpDelete);
            statusCode = getResponse.getStatusLine().getStatusCode();
            HttpEntity httpEntity = getResponse.getEntity();

            if (httpEntity != null) {
                if (expectGzip) {
                    stream = httpEntity.getContent();
                    // The whole entity is read into memory so that its first byte can be checked
                    // and the bytes read again from the buffer on either path.
                    byte[] streamBuffer = IOUtils.toByteArray(stream);
                    String contentString = null;

                    // only decompress when the data starts with the gzip magic byte
                    if (streamBuffer.length > 2 && streamBuffer[0] == 31) {
                        InputStream socketInput = new ByteArrayInputStream(streamBuffer);
                        gzipInStream = new GZIPInputStream(socketInput);

                        outStream = new ByteArrayOutputStream();
                        byte[] buffer = new byte[8192];
                        int bytesRead = 0;
                        // Copies the decompressed data in 8192-byte chunks until read returns -1
                        // at the end of the gzip stream.
                        while ((bytesRead = gzipInStream.read(buffer, 0, buffer.length)) != -1) {
                            outStream.write(buffer, 0, bytesRead);
                        }
                    } else {
                        ByteArrayInputStream input = new ByteArrayInputStream(streamBuffer);

                        StringWriter strWriter = new StringWriter();
                        // Uncompressed bytes are decoded with the platform default charset by the
                        // Writer overload of IOUtils.copy.
                        IOUtils.copy(input, strWriter);
                        contentString = strWriter.toString();
                    }

                    // Closing a ByteArrayOutputStream has no effect, so its contents can still be
                    // read below after close.
                    if (stream != null)
                        stream.close();
                    if (outStream != null)
                        outStream.close();
                    if (gzipInStream != null)
                        gzipInStream.close();

                    // outStream is non-null only on the decompression path, and then its bytes
                    // replace contentString. Otherwise the text from the plain-copy branch is
                    // kept.
                    if (outStream != null)
                        contentString = outStream.toString();

                    content = contentString;

                } else {
                    // EntityUtils decodes with the charset the entity declares, or ISO-8859-1 if
                    // it declares none.
                    content = EntityUtils.toString(httpEntity);
                }
            } else {
                // A response with no entity gives the body "-1" but keeps the status the server
                // sent, such as 204, so that status reaches the listener.
                return new ResultObject(statusCode, "-1");
            }

        } catch (ClientProtocolException e) {
            // After these two exceptions, content keeps its last value. If reading the body fails
            // after a 200 status, for example, the result is status 200 with body "-1".
            e.getMessage();
        } catch (IOException e) {
            e.getMessage();
        } catch (Exception e) {
            // Any other exception marks the body with this text, while keeping whatever status had
            // been read.
            content = "-1, Exception";
            e.getMessage();
        }

        return new ResultObject(statusCode, StringUtils.sanitize(content));
    }

    /**
     * The blocking delete runs in doInBackground. The listener is called from onPostExecute, which
     * AsyncTask runs on the main thread. The listener must be non-null, and a new task is started
     * on each call.
     */
    public static void deleteAsync(final HttpClient httpClient, final URI uri, final Map<String, String> headers, final String body, final Object state, final DeleteListener deleteListener) {
        AsyncTask<Void, Void, ResultObject> task = new AsyncTask<Void, Void, ResultObject>() {
            @Override
            protected ResultObject doInBackground(Void... voids) {
                return delete(httpClient, uri, headers, body, state);
            }

            @Override
            protected void onPostExecute(ResultObject result) {
                super.onPostExecute(result);
                deleteListener.deleteResponse(result.statusCode, result.body, uri, state);
            }
        };
        task.execute((Void) null);
    }


    /**
     * The tag is passed through as the listener's state, and the promise never reports progress. A
     * status of -1 from a failed request falls to the default case and is rejected.
     */
    public static <TResponse> Promise<TResponse, VolleyError, String> deletePromise(String urlStr,
                                                                                    String body,
                                                                                    Object tag,
                                                                                    final Class<TResponse> responseClass) {
        final Deferred<TResponse, VolleyError, String> deferred = new DeferredObject<>();

        DeleteListener deleteListener = new DeleteListener() {
            @Override
            public void deleteResponse(int statusCode, String response, URI uri, Object state) {
                // 202 and 204 resolve with null. 200 resolves with the body parsed as
                // responseClass, and a parse failure rejects with a 200 NetworkResponse. Every
                // other status rejects with its code.
                switch (statusCode) {
                    case 204:
                    case 202:
                        deferred.resolve(null);
                        break;
                    case 200:
                        try {
                            TResponse result = GsonParser.fromJson(response, responseClass);
                            deferred.resolve(result);
                        } catch (Exception e) {
                            VolleyError error = new VolleyError(new NetworkResponse(statusCode, null, null, false));
                            deferred.reject(error);
                        }
                        break;
                    default:
                        VolleyError error = new VolleyError(new NetworkResponse(statusCode, null, null, false));
                        deferred.reject(error);
                        break;
                }
            }
        };

        // A new client is built for each call from the current application.
        HttpClient httpClient = HttpClientFactory.create(VistaApplication.getCurrent());
        deleteAsync(httpClient, URI.create(urlStr), getJsonRequestHeaders(), body, tag, deleteListener);

        return deferred.promise();
    }


    /**
     * Receives the status, sanitized body, target URI and caller state of a finished request.
     */
    public interface DeleteListener {
        void deleteResponse(int statusCode, String body, URI uri, Object state);
    }

    /**
     * Extends the entity-enclosing base so that a DELETE can carry a body, which Apache's standard
     * HttpDelete cannot.
     */
    public static class HttpDeleteWithBody extends HttpEntityEnclosingRequestBase {

        public final static String METHOD_NAME = "DELETE";

        @Override
        public String getMethod() {
            return METHOD_NAME;
        }

        /**
         *
         * @param uri
         * should be a valid URI
         *
         */
        public HttpDeleteWithBody(final String uri) {
            super();
            // URI.create throws IllegalArgumentException if the string is not a valid URI.
            setURI(URI.create(uri));
        }

        public HttpDeleteWithBody(final URI uri) {
            super();
            setURI(uri);
        }

        /**
         * Default constructor
         */
        public HttpDeleteWithBody() {
            super();
        }
    }

    /**
     * Pairs the HTTP status, -1 when none was received, with the sanitized body text, "-1" when
     * none was read.
     */
    public static class ResultObject {
        public int statusCode;
        public String body;

        public ResultObject(int statusCode, String body) {
            this.statusCode = statusCode;
            this.body = body;
        }
    }

}
