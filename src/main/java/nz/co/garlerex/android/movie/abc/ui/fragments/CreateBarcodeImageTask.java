/*
 * Draws a barcode bitmap on a background thread with AsyncTask and delivers it to a listener on
 * the UI thread. The caller builds a CreateBarcodeParams and passes it to execute. doInBackground
 * renders it with the Resources given at construction, and onPostExecute hands over the bitmap.
 * The result is dropped if the task was cancelled or the listener has been garbage collected in
 * the meantime.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import java.lang.ref.WeakReference;

import unnamed.BarcodeFactory;
import com.google.zxing.BarcodeFormat;

public class CreateBarcodeImageTask extends AsyncTask<CreateBarcodeImageTask.CreateBarcodeParams, Void, Bitmap> {
    private final Resources resources;

    /**
     * A weak reference, so a pending task does not keep the listener alive. If the listener is
     * collected before the work finishes, the bitmap is simply discarded.
     */
    private final WeakReference<BarcodeImageTaskListener> listener;

    public CreateBarcodeImageTask(Resources resources, BarcodeImageTaskListener listener) {
        this.resources = resources;
        this.listener = new WeakReference<>(listener);
    }

    @Override
    protected Bitmap doInBackground(CreateBarcodeParams... params) {
        // Only the first params object is used. Calling execute with no arguments throws
        // ArrayIndexOutOfBoundsException on the background thread.
        final CreateBarcodeParams param = params[0];
        return BarcodeFactory.createBarcode(resources,
                                            param.barcode,
                                            param.barcodeFormat,
                                            param.width,
                                            param.height,
                                            param.quiteZoneInPixels);
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        final BarcodeImageTaskListener listener = this.listener.get();
        // Both conditions must hold before the listener is called: the task must not be cancelled
        // and the listener must still be reachable.
        if (!isCancelled() && listener != null) {
            listener.onBarcodeImageTaskFinished(bitmap);
        }
    }

    public interface BarcodeImageTaskListener {
        void onBarcodeImageTaskFinished(Bitmap barcodeImage);
    }

    /**
     * Its fields are package-private and final; only the task reads them.
     */
    public static class CreateBarcodeParams {
        final String        barcode;
        final BarcodeFormat barcodeFormat;
        final int           width;
        final int           height;
        final int           quiteZoneInPixels; ///< The width of empty space on either side of a barcode.

        public CreateBarcodeParams(String barcode,
                                   BarcodeFormat barcodeFormat,
                                   int width,
                                   int height,
                                   int quiteZoneInPixels) {
            this.barcode = barcode;
            this.barcodeFormat = barcodeFormat;
            this.width = width;
            this.height = height;
            this.quiteZoneInPixels = quiteZoneInPixels;
        }
    }
}
