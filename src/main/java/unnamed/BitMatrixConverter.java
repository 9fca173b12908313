/*
 * Converts a ZXing BitMatrix into an ARGB_8888 Bitmap of the same width and height, one pixel per
 * module.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.common.BitMatrix;

/**
 * Class for converting encoded images(like barcode, qr-codes etc.) to bitmaps.
 *
 */
public final class BitMatrixConverter {

    public static Bitmap toBitmap(BitMatrix matrix){
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < width; x++){
            for (int y = 0; y < height; y++){
                // Set modules become black and unset ones white, so the result is fully opaque.
                newBitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK: Color.WHITE);
            }
        }
        return newBitmap;
    }

}
