/*
 * Starts a ZXing barcode scan from the activity given by the injected context provider.
 */
package nz.co.garlerex.android.movie.abc.utils.barcodescanner;

import android.app.Activity;

import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.inject.Inject;

public class BarcodeScannerImpl implements BarcodeScanner{

    private IContextProvider contextProvider;

    @Inject
    public BarcodeScannerImpl(IContextProvider contextProvider){
        this.contextProvider = contextProvider;
    }

    @Override
    public void openBarcodeScanner() {
        // The cast requires getActivityContext to return an Activity, or a ClassCastException is
        // thrown. The scan result comes back through that activity's onActivityResult.
        new IntentIntegrator(((Activity) contextProvider.getActivityContext())).initiateScan();
    }
}
