package unnamed;

/**
 * Enumeration of Response Formats
 */
public enum ResponseFormat {
    /**
     * ATOM (XML Format)
     */
    ATOM("application/xml", "application/atom+xml"),
    /**
     * JSON (JSON format)
     */
    JSON("application/json");

    private final String[] mediaTypes;

    ResponseFormat(String... mediaTypes) {
        // The varargs array is returned as is by the getter, so callers can change it.
        this.mediaTypes = mediaTypes;
    }

    /**
     * Gets the acceptable media types.
     *
     * @return the media types
     */
    public String[] getAcceptableMediaTypes() {
        return mediaTypes;
    }

    /**
     * Matching ignores case; any other value, including null, throws
     * UnsupportedOperationException.
     */
    public static ResponseFormat parse(String format) {
        if ("json".equalsIgnoreCase(format)) {
            return ResponseFormat.JSON;
        } else if ("atom".equalsIgnoreCase(format)) {
            return ResponseFormat.ATOM;
        } else {
            throw new UnsupportedOperationException("Unsupported format " + format);
        }
    }
}
