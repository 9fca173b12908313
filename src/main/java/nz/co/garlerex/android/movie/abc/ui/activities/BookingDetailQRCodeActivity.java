/*
 * Shows a booking's barcode as a large image generated by CreateBarcodeImageTask, plus its text,
 * and closes when the Done label is tapped. onCreate looks up the booking by the id in the intent
 * extra and starts the task with this activity as listener; the result returns through
 * onBarcodeImageTaskFinished, which scales the bitmap and cross-fades it in from white. The
 * barcode format comes from AppSettings. finish is overridden to request portrait first when the
 * screen is landscape.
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

import com.google.inject.Inject;
import unnamed.StringUtils;

public class BookingDetailQRCodeActivity extends Activity implements CreateBarcodeImageTask.BarcodeImageTaskListener {

    /**
     * Intent extra key shared by startNewInstance and onCreate.
     */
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

    public static void startNewInstance(Context fromContext, String bookingId) {
        final Intent intent = new Intent(fromContext, BookingDetailQRCodeActivity.class);
        intent.putExtra(BOOKING_ID, bookingId);
        fromContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection may follow super.onCreate here because nothing before it reads the injected
        // fields.
        Injection.getInjector().injectMembers(this);

        if (!isFinishing()) {
            setContentView(R.layout.activity_display_qr_code_large);

            final String bookingId = getIntent().getStringExtra(BOOKING_ID);

            // Without a booking id there is nothing to show, so the screen closes at once.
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
                // Without a barcode no image task starts and the image and text views keep their
                // layout content.
                if (!StringUtils.isEmpty(booking.barcode)) {
                    // The image is requested at 200 by 200 pixels with a margin from
                    // barcode_qr_code_margin truncated to int; the result is rescaled to the
                    // display size when it comes back.
                    CreateBarcodeImageTask.CreateBarcodeParams barcodeParams = new CreateBarcodeImageTask.CreateBarcodeParams(
                            booking.barcode, appSettings.getBookingBarcodeFormat(), 200, 200,
                            (int) (getResources().getDimension(R.dimen.barcode_qr_code_margin)));
                    CreateBarcodeImageTask loadBestSeatsTask = new CreateBarcodeImageTask(
                            getResources(), this);
                    loadBestSeatsTask.execute(barcodeParams);

                    // The text is set straight away, before the image arrives.
                    mBarcodeText.setText(booking.barcode);
                }
            }
        }
    }

    @Override
    public void finish() {
        // Only landscape triggers the portrait request; in portrait finish goes straight through.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Switch back to portrait before closing
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.finish();
    }

    @Override
    public void onBarcodeImageTaskFinished(Bitmap bitmap) {
        // The task can complete after the user has closed the screen, so the result is ignored
        // once finishing.
        if (!isFinishing()) {
            // Scale the barcode to its display size and fade it in over a white background
            bitmap = Bitmap.createScaledBitmap(bitmap, (int)getResources().getDimension(R.dimen.barcode_qr_code_actual_size), (int)getResources().getDimension(R.dimen.barcode_qr_code_actual_size), false);

            // The scale above runs without filtering, so pixels are repeated rather than blended;
            // a 200-pixel code drawn at 400 pixels doubles each module exactly.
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
