/*
 * Carries a stored card's access token, masked number and expiry, all null until set.
 */
package unnamed;

public class CardWalletDetails {
    public String AccessToken = null;
    public String MaskedCardNumber = null;
    public String CardExpiry = null;
}
