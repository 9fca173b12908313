/*
 * Full-screen display of a barcode whose text and zxing format arrive as intent extras set by
 * startNewInstance. onCreate puts the text into a formatted label and adds a
 * SimpleMembershipCardView, built from the same string and format, to the barcode layout.
 */
package nz.co.garlerex.android.movie.abc.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.views.SimpleMembershipCardView;

import com.google.zxing.BarcodeFormat;

public class BarcodeActivity extends Activity {
    private static final String EXTRA_BARCODE_STRING = "barcode_string";
    private static final String EXTRA_BARCODE_FORMAT = "barcode_format";

    public static void startNewInstance(Context fromContext, String barcodeString, BarcodeFormat barcodeFormat) {
        Intent intent = new Intent(fromContext, BarcodeActivity.class);
        intent.putExtra(EXTRA_BARCODE_STRING, barcodeString);
        intent.putExtra(EXTRA_BARCODE_FORMAT, barcodeFormat);

        fromContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // All setup is skipped if the activity is already finishing.
        if (!isFinishing()) {
            setContentView(R.layout.activity_static_barcode);

            Intent intent = getIntent();
            String barcodeString = intent.getStringExtra(EXTRA_BARCODE_STRING);
            // The format is read back as Serializable, matching how startNewInstance stored the
            // enum; a missing extra gives null, which is passed on as is.
            BarcodeFormat barcodeFormat = (BarcodeFormat) intent.getSerializableExtra(EXTRA_BARCODE_FORMAT);

            TextView barcodeText = (TextView) findViewById(R.id.barcodeTextTextView);
            // The raw barcode string is formatted into membership_details_details_barcode_text.
            barcodeText.setText(getString(R.string.membership_details_details_barcode_text, barcodeString));

            ViewGroup barcodeLayout = (ViewGroup) findViewById(R.id.barcodeImageLayout);
            SimpleMembershipCardView barcodeImage = new SimpleMembershipCardView(this, barcodeString, barcodeFormat);
            // The card view is created in code and fills barcodeImageLayout in both directions.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            barcodeImage.setLayoutParams(lp);
            barcodeLayout.addView(barcodeImage);
        }
    }
}
