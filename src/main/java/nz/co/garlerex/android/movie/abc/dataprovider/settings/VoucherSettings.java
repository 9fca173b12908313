/*
 * Declares read-only voucher options: whether vouchers and PINs apply, and the maximum entry
 * lengths.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

/*
 * Interface for app config
 */
public interface VoucherSettings {
    public boolean isVouchersEnabled();

    public boolean isVoucherPinRequired();

    public int getVoucherMaxLength();

    public int getVoucherPinMaxLength();
}
