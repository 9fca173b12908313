package nz.co.garlerex.android.movie.abc.utils.barcodescanner;

import android.app.Activity;

import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;

import unnamed.BarcodeScanner2;
import unnamed.Inject2;

public class BarcodeScannerImpl implements BarcodeScanner{

    private IContextProvider contextProvider;

    @Inject2
    public BarcodeScannerImpl(IContextProvider contextProvider){
        this.contextProvider = contextProvider;
    }

    @Override
    public void openBarcodeScanner() {
        // The provider's context must be an Activity, or this cast throws ClassCastException.
        new BarcodeScanner2(((Activity) contextProvider.getActivityContext())).open();
    }
}
