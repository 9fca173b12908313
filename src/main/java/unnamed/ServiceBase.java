package unnamed;

/**
 * Base class for all Service classes.
 */
public abstract class ServiceBase {
    private String baseUrl;
    private ResponseFormat format;
    private String version;

    protected ServiceBase(String baseUrl) {
        // Ensures a trailing slash so relative paths can be appended straight after; for example
        // "host/api" becomes "host/api/". A null baseUrl throws here.
        this.baseUrl = baseUrl.endsWith("/") ? baseUrl : baseUrl + "/";
        // JSON is fixed here and no setter changes it, so getFormat always returns JSON.
        this.format = ResponseFormat.JSON;
        // Default version; the two-argument client constructor replaces it.
        this.version = "3.0";
    }

    /**
     * Gets the base URL for the web service.
     *
     * @return the Base Url
     */
    public String getBaseUrl() {
        return this.baseUrl;
    }

    /**
     * Gets the version to use in the url eg. the 3.0 in service/3.0/
     *
     * @return the version
     */
    public String getVersion() {
        return this.version;
    }

    /**
     * Gets the response format to be used.
     *
     * @return the format type to use
     */
    public ResponseFormat getFormat() {
        return this.format;
    }

    /**
     * Sets the version of the web service to use.
     *
     * @param version eg. the 3.0 in service/3.0/
     */
    protected void setVersion(final String version) {
        this.version = version;
    }
}
