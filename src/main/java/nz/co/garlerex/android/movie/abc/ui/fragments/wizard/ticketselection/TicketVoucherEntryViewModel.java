/*
 * Defines what the voucher entry view needs from its view model, along with two plain value
 * holders. VoucherEntryStateData carries each field's text, focus and error message, and
 * round-trips through a Bundle under fixed keys. The view gets it from the model for saving and
 * hands it back to the model for restoring. VoucherEntryButtonState holds the two button
 * visibilities that the view's showProgress captures and hideProgress puts back.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

import unnamed.TicketDetails;
import android.os.Bundle;

public interface TicketVoucherEntryViewModel {
    int getVoucherMaxLength();

    int getPinMaxLength();

    TicketVoucherEntryViewModel.VoucherEntryStateData getVoucherEntryStateData();

    void restoreVoucherEntryState(final TicketVoucherEntryViewModel.VoucherEntryStateData voucherEntryStateData);

    VoucherRecyclerViewAdapter getAdapter();

    void reloadVouchers();

    void requestValidateVoucher(final String barcode, final String pin);

    void requestRemoveVoucher(final TicketDetails voucherTicket);

    /**
     * Public mutable fields; there is no copying or validation on read or write.
     */
    public static class VoucherEntryStateData {
        public boolean isBarcodeFieldFocused;
        public String barcode;
        public String barcodeError;
        public String pin;
        public boolean isPinFieldFocused;
        public String pinError;

        /**
         * Starts with empty strings for the texts, false for focus and null for errors.
         */
        public VoucherEntryStateData() {
            init();
        }

        public VoucherEntryStateData(final String barcode, final boolean isBarcodeFieldFocused, final String barcodeError,
                                     final String pin, final boolean isPinFieldFocused, final String pinError) {
            // The defaults from this() are overwritten by all six arguments, so null arguments
            // stay null here.
            this();
            this.barcode = barcode;
            this.isBarcodeFieldFocused = isBarcodeFieldFocused;
            this.barcodeError = barcodeError;
            this.pin = pin;
            this.isPinFieldFocused = isPinFieldFocused;
            this.pinError = pinError;
        }

        private static final String BARCODE_KEY = "voucherBarcode";
        private static final String BARCODE_FOCUSED_KEY = "voucherBarcodeFocused";
        private static final String BARCODE_ERROR_KEY = "voucherBarcodeError";
        private static final String PIN_KEY = "voucherPin";
        private static final String PIN_FOCUSED_KEY = "voucherPinCursorFocused";
        private static final String PIN_ERROR_KEY = "voucherPinError";

        /**
         * A null bundle yields the defaults. A bundle missing a key yields null for that string
         * and false for that flag, so barcode or pin can be null rather than empty.
         */
        public static VoucherEntryStateData restoreFromBundle(final Bundle voucherEntryState) {
            VoucherEntryStateData data = new VoucherEntryStateData();
            if (voucherEntryState != null) {
                data.barcode = voucherEntryState.getString(BARCODE_KEY);
                data.isBarcodeFieldFocused = voucherEntryState.getBoolean(BARCODE_FOCUSED_KEY);
                data.barcodeError = voucherEntryState.getString(BARCODE_ERROR_KEY);
                data.pin = voucherEntryState.getString(PIN_KEY);
                data.isPinFieldFocused = voucherEntryState.getBoolean(PIN_FOCUSED_KEY);
                data.pinError = voucherEntryState.getString(PIN_ERROR_KEY);
            }

            return data;
        }

        /**
         * The bundle must be non-null. All six values are written under the same keys
         * restoreFromBundle reads, so saving then restoring reproduces this object.
         */
        public void saveToBundle(final Bundle voucherEntryState) {
            voucherEntryState.putString(BARCODE_KEY, barcode);
            voucherEntryState.putBoolean(BARCODE_FOCUSED_KEY, isBarcodeFieldFocused);
            voucherEntryState.putString(BARCODE_ERROR_KEY, barcodeError);

            voucherEntryState.putString(PIN_KEY, pin);
            voucherEntryState.putBoolean(PIN_FOCUSED_KEY, isPinFieldFocused);
            voucherEntryState.putString(PIN_ERROR_KEY, pinError);
        }

        /**
         * Public so an existing instance can be reset in place to the defaults.
         */
        public void init() {
           barcode = "";
           isBarcodeFieldFocused = false;
           barcodeError = null;
           pin = "";
           isPinFieldFocused = false;
           pinError = null;
        }

        public interface VoucherEntryStateDataChangedListener {
                void onVoucherEntryStateDataChanged();
            }
    }

    /**
     * The values are the ints returned by View.getVisibility, copied as-is from the camera image
     * and the add text.
     */
    public static class VoucherEntryButtonState {
        public int CameraButtonVisibility;
        public int AddButtonVisibility;

        public VoucherEntryButtonState(int cameraButtonVisibility, int addButtonVisibility) {
            CameraButtonVisibility = cameraButtonVisibility;
            AddButtonVisibility = addButtonVisibility;
        }
    }
}
