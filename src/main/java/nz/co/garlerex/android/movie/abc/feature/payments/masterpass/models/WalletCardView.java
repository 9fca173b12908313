/*
 * A plain value holder whose fields are set once in the constructor.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass.models;

/**
 * A saved MasterPass card as shown to the user; id is the card's access token.
 */
public class WalletCardView {
    public final String id;
    public final String maskedCardNumber;

    public WalletCardView(String accessToken, String maskedCardNumber) {
        this.id = accessToken;
        this.maskedCardNumber = maskedCardNumber;
    }

    /**
     * The spinner of saved cards shows this text.
     */
    @Override
    public String toString() {
        return maskedCardNumber;
    }
}
