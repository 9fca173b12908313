/*
 * Holds a final host, media path, entity id and optional raw query text, plus a mutable width and
 * height, and joins them into a URL in toString.
 */
package nz.co.garlerex.android.movie.abc.service.cdn;

public class CdnUrl {
	public final String host;
	public final String path;
	public final String entityId;
    public final String additionalParameters;

    /**
     * Zero by default, which leaves the size parameters out of the URL.
     */
    private int width;
    private int height;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public CdnUrl(String host, String path, String entityId){
        this(host, path, entityId, null);
	}

    public CdnUrl(String host, String path, String entityId, String additionalParameters) {
        this.host = host;
        this.path = path;
        this.entityId = entityId;
        this.additionalParameters = additionalParameters;
    }

    /**
     * Returns this so a size can be chained onto a factory call.
     */
    public CdnUrl setSize(int width, int height){
        this.width = width;
        this.height = height;
        return this;
    }

	@Override
	public String toString() {
		// No id or no path gives null rather than a partial URL.
		if (entityId==null || path==null)
			return null;
		
		StringBuilder builder = new StringBuilder();

        // Once either value is positive both are written, so setSize(800, 0) gives
        // width=800&height=0.
        if (width>0 || height>0){
            builder
                .append("&width=").append(width)
                .append("&height=").append(height);
        }

        if (additionalParameters!=null){
            builder.append('&').append(additionalParameters);
        }

        // replace first occurrence of a '&' with '?'
        if (builder.length()>0) builder.setCharAt(0, '?');

        // The query is built first and the prefix is inserted in front of it: host "h", path
        // "/p/", id "7" and size 800x450 give "h/p/7?width=800&height=450".
        builder
                .insert(0, entityId)
                .insert(0, path)
                .insert(0, host);


    	return builder.toString();
	}
}
