/*
 * Renders a fixed barcode string into a bitmap each time the view gets a new non-zero size, so the
 * image is made at the size it is shown. Content and format are set only at construction.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.AppCompatImageView;

import com.google.zxing.BarcodeFormat;

import unnamed.BarcodeFactory;

/**
 * Shows a membership card number as a barcode image in the given format, drawn to the size the
 * view is laid out at (square for QR codes).
 */
public class SimpleMembershipCardView extends AppCompatImageView {

    private final String barcode;
    private final BarcodeFormat barcodeFormat;

    public SimpleMembershipCardView(Context context, String barcode, BarcodeFormat barcodeFormat) {
        super(context);
        this.barcode = barcode;
        this.barcodeFormat = barcodeFormat;
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A zero size from a view not yet laid out, or a repeat of the same size, skips the render
        // and keeps the current bitmap.
        if (w > 0 && h > 0 && (w != oldw || h != oldh)) {
            renderBarcode(w, h);
        }
    }

    private void renderBarcode(int width, int height) {
        // Without content or a format there is nothing to encode, so any earlier image is cleared.
        if (barcode == null || barcodeFormat == null) {
            setImageDrawable(null);
            return;
        }
        if (barcodeFormat == BarcodeFormat.QR_CODE) {
            // QR codes are square, so the shorter side is used for both: 600 by 300 becomes 300 by
            // 300, and FIT_CENTER centres it.
            width = height = Math.min(width, height);
        }
        // A barcode that cannot be made (bad data for the format) leaves the view empty.
        Bitmap bitmap = BarcodeFactory.createBarcode(getResources(), barcode, barcodeFormat, width, height, 0);
        setImageBitmap(bitmap);
    }
}
