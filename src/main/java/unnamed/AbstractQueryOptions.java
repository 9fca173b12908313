package unnamed;

import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

/**
 * Abstract class for representing OData query options.
 *
 * @param <T> The type of results expected back by the query operation.
 */
public abstract class AbstractQueryOptions<T> implements QueryOptions<T> {

    /**
     * Every option stays null until it is set, and a null option is left out of the query string.
     */
    private Integer top;
    private Integer skip;
    private String orderBy;
    private String filter;
    private String select;
    private String expand;

    public AbstractQueryOptions() {
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QueryOptions<T> orderBy(String columnName) {
        this.orderBy = columnName;
        return this;
    }

    /**
     * Sets the $filter query option.
     *
     * @param filter The filter expression.
     * @return This instance.
     */
    public QueryOptions<T> filter(String filter) {
        this.filter = filter;
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public QueryOptions<T> select(String columnName) {
        this.select = columnName;
        return this;
    }

    /**
     * Sets the $expand query option.
     *
     * @param expand The expand expression.
     * @return This instance.
     */
    public QueryOptions<T> expand(String expand) {
        this.expand = expand;
        return this;
    }

    /**
     * Builds the query string from the various bits of data
     *
     * @return The query string
     */
    protected String buildQueryString() {
        // A HashMap gives no fixed order, so the parameters may appear in any order in the string.
        final Map<String, String> parameters = new HashMap<>();
        final StringBuilder queryStringBuilder = new StringBuilder();

        if (this.top != null) {
            // No setter for top or skip appears in this class, so these two branches apply only
            // once those fields are assigned.
            parameters.put("$top", encode(Integer.toString(this.top)));
        }

        if (this.skip != null) {
            parameters.put("$skip", encode(Integer.toString(this.skip)));
        }

        if (this.orderBy != null) {
            // Each value is URL-encoded, for example a space in a filter expression becomes %20.
            parameters.put("$orderby", encode(this.orderBy));
        }

        if (this.filter != null) {
            parameters.put("$filter", encode(this.filter));
        }

        if (this.select != null) {
            parameters.put("$select", encode(this.select));
        }

        if (this.expand != null) {
            parameters.put("$expand", encode(this.expand));
        }

        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            // Puts an ampersand before every pair except the first; when no option is set the
            // result is an empty string.
            if (queryStringBuilder.length() > 0) {
                queryStringBuilder.append("&");
            }

            queryStringBuilder
                    .append(parameter.getKey())
                    .append("=")
                    .append(parameter.getValue());
        }

        return queryStringBuilder.toString();
    }

    /**
     * URL-encodes a string.
     *
     * @param value The string to encode.
     * @return The URL encoded string.
     */
    private String encode(String value) {
        return Uri.encode(value);
    }
}
