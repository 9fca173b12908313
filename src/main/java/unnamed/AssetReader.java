/*
 * Loads a whole asset into a String, reading in chunks and decoding once at the end.
 */
package unnamed;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a file from the app's assets as UTF-8 text.
 */
public final class AssetReader
{
    private AssetReader()
    {
    }

    public static String readAsset(Context context, String fileName) throws IOException
    {
        // Throws IOException when the asset does not exist, before the try, so there is nothing to
        // close.
        InputStream in = context.getAssets().open(fileName);
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            // read returns -1 only at the end of the stream; an empty asset gives "".
            while ((read = in.read(buffer)) != -1)
            {
                out.write(buffer, 0, read);
            }
            // Decoding the whole byte array at once keeps multi-byte characters intact when they
            // span two buffer reads.
            return new String(out.toByteArray(), "UTF-8");
        }
        finally
        {
            // In finally, so the stream is closed even when reading throws.
            in.close();
        }
    }
}
