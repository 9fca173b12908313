package unnamed;

import nz.co.garlerex.android.movie.abc.R;

/**
 * Dimension resource ids of the booking barcode images, taken from the app's R.
 */
public final class Dimens {
    public static final int booking_detail_barcode_height = R.dimen.booking_detail_barcode_height;
    public static final int booking_detail_barcode_width = R.dimen.booking_detail_barcode_width;
    public static final int booking_detail_qrcode_height = R.dimen.booking_detail_qrcode_height;
}
