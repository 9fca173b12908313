/*
 * Builds the URL and headers for one OData GET request. The orderBy, select, filter and expand
 * methods store query options in AbstractQueryOptions and then return this object, so calls can be
 * chained. addParameter collects extra name and value pairs. getUrl joins the base URL, the entity
 * set name, the query string from buildQueryString and the added parameters. getHeaders and
 * getParams build a new map on each call. httpClient and entityType are stored but are not read by
 * the code shown here.
 */
package unnamed;

import android.net.Uri;

import org.apache.http.client.HttpClient;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * An OData query against one entity set (or service operation) of a service root. The URL is
 * {@code {baseUrl}{entitySet}?{query options and added parameters}}; the headers name the media
 * type and the OData protocol version.
 *
 * @param <T> The type of results expected back by the query operation.
 */
public class ODataQuery<T> extends AbstractQueryOptions<T>
{
    private final HttpClient httpClient;
    private final String mediaType;
    private final String version;
    private final String baseUrl;
    private final String entitySetName;
    private final Class<T> entityType;
    /**
     * A LinkedHashMap, so the added parameters appear in the URL in the order they were first
     * added. Adding a name a second time replaces its value but leaves it in its original
     * position.
     */
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public ODataQuery(HttpClient httpClient, String mediaType, String version, String baseUrl,
                      String entitySetName, Class<T> entityType)
    {
        this.httpClient = httpClient;
        this.mediaType = mediaType;
        this.version = version;
        this.baseUrl = baseUrl;
        this.entitySetName = entitySetName;
        this.entityType = entityType;
    }

    @Override
    public ODataQuery<T> orderBy(String columnName)
    {
        super.orderBy(columnName);
        return this;
    }

    @Override
    public ODataQuery<T> select(String columnName)
    {
        super.select(columnName);
        return this;
    }

    @Override
    public ODataQuery<T> filter(String filter)
    {
        super.filter(filter);
        return this;
    }

    @Override
    public ODataQuery<T> expand(String expand)
    {
        super.expand(expand);
        return this;
    }

    /**
     * Adds a plain parameter (e.g. a service-operation argument) to the query string; the value
     * is URL-encoded as given.
     */
    public ODataQuery<T> addParameter(String name, String value)
    {
        parameters.put(name, value);
        return this;
    }

    public String getUrl()
    {
        StringBuilder url = new StringBuilder();
        url.append(baseUrl);
        // A slash is added only when one is missing. A null baseUrl fails here with a
        // NullPointerException.
        if (!baseUrl.endsWith("/"))
        {
            url.append('/');
        }
        url.append(entitySetName);

        // The query options come first and the added parameters after them. A '&' is placed only
        // between two pieces, never at the start.
        StringBuilder query = new StringBuilder(buildQueryString());
        for (Map.Entry<String, String> parameter : parameters.entrySet())
        {
            if (query.length() > 0)
            {
                query.append('&');
            }
            // Only the value is encoded; the name is added as it stands. For example, a baseUrl of
            // "svc", entity set "Films", no options and the parameter "day"="a b" give
            // "svc/Films?day=a%20b".
            query.append(parameter.getKey()).append('=').append(Uri.encode(parameter.getValue()));
        }
        // With no options and no parameters the URL has no '?' at all.
        if (query.length() > 0)
        {
            url.append('?').append(query);
        }
        return url.toString();
    }

    public String build()
    {
        return getUrl();
    }

    /**
     * The request headers: Accept with the media type and the OData version headers.
     */
    public HashMap<String, String> getHeaders()
    {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Accept", mediaType);
        // Accept is always set, even when mediaType is null. Both version headers are left out
        // when version is null.
        if (version != null)
        {
            headers.put("DataServiceVersion", version);
            headers.put("MaxDataServiceVersion", version);
        }
        return headers;
    }

    /**
     * The request parameters sent with the GET, which are its headers (the query parameters are
     * already in {@link #getUrl()}).
     */
    public HashMap<String, String> getParams()
    {
        return getHeaders();
    }
}
