package nz.co.garlerex.android.movie.abc.service.volley;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * The image loader's memory cache: bitmaps by URL, bounded by their total size in bytes.
 */
public class LruBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public LruBitmapCache(final int maxSizeBytes) {
        super(maxSizeBytes);
    }

    @Override
    protected int sizeOf(final String key, final Bitmap value) {
        return value.getByteCount();
    }

    @Override
    public Bitmap getBitmap(final String url) {
        return get(url);
    }

    @Override
    public void putBitmap(final String url, final Bitmap bitmap) {
        put(url, bitmap);
    }
}
