/*
 * Supplies one OkHttp disk Cache, created on the first get and kept in a static field. It lives in
 * a picasso-cache folder under the app's cache directory. Its size is 2% of the filesystem's total
 * space, held between 5 MB and 50 MB.
 */
package nz.co.garlerex.android.movie.abc.cache;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import java.io.File;

import okhttp3.Cache;

import com.google.inject.Inject;
import com.google.inject.Provider;

public class PicassoDiskCacheProvider implements Provider<Cache> {

    private final static int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;
    private final static int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    private static final String PICASSO_CACHE = "picasso-cache";
    private final Context context;
    /**
     * Static, so every provider instance returns the same Cache and only the first get's context
     * decides its directory.
     */
    private static Cache cache;

    @Inject
    public PicassoDiskCacheProvider(Context context) {
        this.context = context;
    }

    @Override
    public Cache get() {
        if (cache == null) {
            final File defaultCacheDir = createDefaultCacheDir(context);
            cache = new Cache(defaultCacheDir, calculateDiskCacheSize(defaultCacheDir));
        }
        return cache;
    }

    private File createDefaultCacheDir(Context context) {
        File cache = new File(context.getCacheDir(), PICASSO_CACHE);
        if (!cache.exists()) {
            // The mkdirs result is ignored; the Cache is given the directory either way.
            cache.mkdirs();
        }
        return cache;
    }

    /**
     * With 16 GiB total, 2% is 343,597,383 bytes, clamped down to 52,428,800 (50 MB); with 100 MiB
     * total, 2% is 2,097,152, raised to 5,242,880 (5 MB).
     */
    private long calculateDiskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;

        try {
            // If StatFs rejects the path with IllegalArgumentException, the catch leaves size at
            // the 5 MB minimum.
            final StatFs statFs = new StatFs(dir.getAbsolutePath());
            final long available;

            // API 17 and below lack the long getters, so the int results are cast to long before
            // multiplying to keep the product from overflowing int.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                //noinspection deprecation
                available = (long) statFs.getBlockCount() * statFs.getBlockSize();
            } else {
                // Block count times block size is the filesystem's total size, not its free space.
                available = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            }
            // Target 2% of the total space.
            size = available / 50;
        } catch (IllegalArgumentException ignored) {
        }
        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }
}
