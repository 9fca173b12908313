/*
 * The presenter picks one of these and passes it to the view, which shows the matching button
 * group in MasterPassButtonView.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass;

/**
 * Standard checkout goes through the MasterPass redirect page; express checkout pays with a card
 * saved in the MasterPass wallet.
 */
public enum MasterPassCheckoutMode {
    Standard,
    Express
}
