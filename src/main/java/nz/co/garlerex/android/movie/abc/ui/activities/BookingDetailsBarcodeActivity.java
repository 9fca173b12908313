/*
 * Large display of a booking's linear barcode, limited to a CODE_128 or CODE_39 format in
 * AppSettings. onCreate checks the format, reads the booking id from the intent extra, looks up
 * the booking and starts CreateBarcodeImageTask at half the display size with this activity as
 * listener. onBarcodeImageTaskFinished scales the bitmap up to the full barcode_code_128
 * dimensions and cross-fades it in from white, unless the screen is already finishing. The Done
 * label calls finish, which first requests portrait if the screen is landscape.
 */
package nz.co.garlerex.android.movie.abc.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.ui.fragments.CreateBarcodeImageTask;

import com.google.zxing.BarcodeFormat;
import com.google.inject.Inject;
import unnamed.StringUtils;

public class BookingDetailsBarcodeActivity extends Activity implements CreateBarcodeImageTask.BarcodeImageTaskListener {

    private static final String BOOKING_ID = "bookingId";

    private ImageView mBarcodeImage;
    private TextView mBarcodeText;

    @Inject
    private BookingService mBookingService;

    @Inject
    private VistaApplication vistaApplication;

    private TextView mDonetext;

    @Inject
    private TicketingSettings mTicketingSettings;

    @Inject
    private AppSettings appSettings;

    /**
     * Factor applied to the display dimensions to get the size of the generated bitmap, which is
     * later scaled back up to full size.
     */
    private static final float INITIAL_BITMAP_DIMENSIONS_SCALE = 0.5f;

    public static void startNewInstance(Context fromContext, String bookingId) {
        final Intent intent = new Intent(fromContext, BookingDetailsBarcodeActivity.class);
        intent.putExtra(BOOKING_ID, bookingId);
        fromContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields are injected before the format check below, which reads appSettings.
        Injection.getInjector().injectMembers(this);

        if (!isFinishing()) {
            // Any other configured format throws IllegalStateException before a layout is set.
            if (appSettings.getBookingBarcodeFormat() != BarcodeFormat.CODE_128
                    && appSettings.getBookingBarcodeFormat() != BarcodeFormat.CODE_39) {
                throw new IllegalStateException("Class used to display code_39 and code_128 barcodes only");
            }

            setContentView(R.layout.activity_display_static_barcode_large);

            final String bookingId = getIntent().getStringExtra(BOOKING_ID);

            // An empty or missing booking id closes the screen without a lookup.
            if (StringUtils.isEmpty(bookingId)) {
                finish();
            } else {
                mBarcodeImage = (ImageView) findViewById(R.id.qrCodeImageView);
                mBarcodeText = (TextView) findViewById(R.id.booking_barcode_text);
                mDonetext = (TextView) findViewById(R.id.barcodeDoneTextView);

                mDonetext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

                Booking booking = mBookingService.getBookingDetailsForId(bookingId);
                // An empty barcode skips the image task, leaving the image and text views as the
                // layout defines them.
                if (!StringUtils.isEmpty(booking.barcode)) {
                    // Example: a 601.6-pixel width dimension gives Math.round(0.5 * 601.6) =
                    // Math.round(300.8) = 301 pixels for generation; the height is worked out the
                    // same way.
                    int barcodeWidthPixels = Math.round(INITIAL_BITMAP_DIMENSIONS_SCALE * getResources().getDimension(R.dimen.barcode_code_128_width));
                    int barcodeHeightPixels = Math.round(INITIAL_BITMAP_DIMENSIONS_SCALE * getResources().getDimension(R.dimen.barcode_code_128_height));
                    CreateBarcodeImageTask.CreateBarcodeParams barcodeParams = new CreateBarcodeImageTask.CreateBarcodeParams(
                            booking.barcode,
                            appSettings.getBookingBarcodeFormat(),
                            barcodeWidthPixels,
                            barcodeHeightPixels,
                            -1);

                    CreateBarcodeImageTask loadBestSeatsTask = new CreateBarcodeImageTask(
                            getResources(), this);
                    loadBestSeatsTask.execute(barcodeParams);

                    // The text appears immediately; only the image waits for the task.
                    mBarcodeText.setText(booking.barcode);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Only a landscape screen gets the portrait request before finishing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Switch back to portrait before closing
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.finish();
    }

    @Override
    public void onBarcodeImageTaskFinished(Bitmap bitmap) {
        // Results arriving after the screen started finishing are dropped.
        if (!isFinishing()) {
            // Scaling up without filtering repeats pixels instead of blending them, so bar edges
            // stay hard; with the 601.6 example the 301-pixel bitmap is stretched to 601, because
            // the int cast truncates where generation rounded.
            bitmap = Bitmap.createScaledBitmap(bitmap,
                    (int)getResources().getDimension(R.dimen.barcode_code_128_width),
                    (int)getResources().getDimension(R.dimen.barcode_code_128_height),
                    false);

            Drawable initialImage = new ColorDrawable(getResources().getColor(android.R.color.white));
            Drawable finalImage = new BitmapDrawable(getResources(), bitmap);
            // With cross-fade on, the white layer fades out while the barcode fades in over
            // config_shortAnimTime milliseconds.
            TransitionDrawable transitionImages = new TransitionDrawable(new Drawable[]{initialImage, finalImage});
            transitionImages.setCrossFadeEnabled(true);
            transitionImages.startTransition(getResources().getInteger(android.R.integer.config_shortAnimTime));
            mBarcodeImage.setImageDrawable(transitionImages);
        }
    }
}
