/*
 * Single-operation contract for starting a barcode scan.
 */
package nz.co.garlerex.android.movie.abc.utils.barcodescanner;

public interface BarcodeScanner {

    void openBarcodeScanner();

}
