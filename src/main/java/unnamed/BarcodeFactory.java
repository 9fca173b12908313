/*
 * Renders text as a barcode bitmap. createBarcode wraps encodeBarcode and turns any thrown
 * exception into a null result. encodeBarcode picks the content string, pixel size and ZXing hints
 * for the requested format, and BitMatrixConverter turns the resulting module matrix into a black
 * and white Bitmap. QR codes get special handling so that non-Latin text survives: the text is
 * encoded to UTF-8 bytes, and each byte is passed on as one ISO-8859-1 character.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.Writer;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.util.Arrays;
import java.util.Date;
import java.util.Hashtable;

import nz.co.garlerex.android.movie.abc.R;

/**
 * Factory to generate barcodes.
 *
 */
public class BarcodeFactory
{

    /**
     * Generates a barcode with the parsed data using the ZXing library. Returns
     * the barcode as a bitmap, or null if generation failed.
     */
    public static Bitmap createBarcode(Resources res, String data, BarcodeFormat format, int preferredWidth, int preferredHeight, int margin)
    {
        Bitmap barcodeImage = null;
        try {
            Date dt = new Date();
            // Any failure ends in the catch below and yields null: a WriterException from ZXing, a
            // CharacterCodingException for text that cannot be encoded as UTF-8, or a
            // NullPointerException for null data.
            barcodeImage = encodeBarcode(res, data, format, preferredWidth, preferredHeight, margin);
            long end = new Date().getTime();
            String message = "Generated barcode, took " + (end - dt.getTime()) + "ms";

        } catch (Exception e) {
            String message = "Failed to generate barcode:\n" + e.getMessage();
            return null;
        }

        return barcodeImage;
    }

    /**
     * Width and height come from the caller when positive. Otherwise they come from dimension
     * resources: one square size for QR codes, and a separate width and height for every other
     * format.
     */
    private static Bitmap encodeBarcode(Resources res, String data, BarcodeFormat format, int preferredWidth, int preferredHeight, int margin)
            throws WriterException, UnsupportedEncodingException, CharacterCodingException
    {

        // ---------------------------------------------------------------------
        // -- Get default image dimensions
        // ---------------------------------------------------------------------
        int defaultQr = (int) res.getDimension(R.dimen.booking_detail_qrcode_height);
        // getDimension returns a float in pixels, and the int cast truncates it, so 120.7 becomes
        // 120.
        int defaultHeight = (int) res.getDimension(R.dimen.booking_detail_barcode_height);
        int defaultWidth = (int) res.getDimension(R.dimen.booking_detail_barcode_width);

        int width;
        int height;

        String toEncode;

        // ---------------------------------------------------------------------
        // -- Prepare content for encoding by barcode format
        // ---------------------------------------------------------------------
        ByteBuffer encoded = Charset.forName("UTF-8").newEncoder().encode(CharBuffer.wrap(data));
        // Only the encoded part of the backing array holds data
        byte[] bufferBytes = Arrays.copyOf(encoded.array(), encoded.limit());

        switch (format) {
            case QR_CODE:
                // ISO-8859-1 maps each byte from 0 to 255 to exactly one char, so this string
                // carries the UTF-8 bytes unchanged. With the matching CHARACTER_SET hint, the
                // writer emits those same bytes. For example, "é" becomes two UTF-8 bytes, so it
                // is two characters here and the same two bytes in the symbol.
                toEncode = new String(bufferBytes,"ISO-8859-1");
                width = chooseDimension(preferredWidth, defaultQr);
                height = chooseDimension(preferredHeight, defaultQr);
                break;

            default:
                // Other formats receive the original text and no character set hint.
                toEncode = data;
                width = chooseDimension(preferredWidth, defaultWidth);
                height = chooseDimension(preferredHeight, defaultHeight);
        }

        // ---------------------------------------------------------------------
        // -- Create encoding writer and hints
        // ---------------------------------------------------------------------
        Writer writer = new MultiFormatWriter();
        // A negative margin adds no MARGIN hint, which leaves ZXing's own default quiet zone. A
        // margin of zero or more is passed through as given.
        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();

        // apply margin hint, if needed
        if(margin >= 0)
            hints.put(EncodeHintType.MARGIN, margin);

        // apply character set, if needed
        if(format == BarcodeFormat.QR_CODE)
            hints.put(EncodeHintType.CHARACTER_SET, "ISO-8859-1");

        // ---------------------------------------------------------------------
        // -- Encode content to Bitmap
        // ---------------------------------------------------------------------
        BitMatrix bitMatrice = writer.encode(toEncode, format, width, height, hints);
        return BitMatrixConverter.toBitmap(bitMatrice);
    }

    /**
     * A preferred value of 300 gives 300, while 0 or -1 falls back to defaultValue.
     */
    private static int chooseDimension(int preferred, int defaultValue) {
        return preferred > 0 ? preferred : defaultValue;
    }

}
