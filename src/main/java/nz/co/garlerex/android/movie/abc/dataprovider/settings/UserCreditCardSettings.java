/*
 * Declares read and write access to one saved payment card: number and masked number, holder name,
 * expiry month and year, and zip code. It also checks whether a card is saved and whether it
 * matches any card in a wallet list.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import android.content.Context;

import java.util.List;

import nz.co.garlerex.android.movie.abc.models.WalletCard;

public interface UserCreditCardSettings {

    String getCardExpiryMonth();

    String getCardExpiryYear();

    String getCardHolderName();

    String getCardNumber();

    String getFormattedCardExpiry(final Context context);

    String getMaskedCardNumber();

    String getZipCode();

    boolean haveSavedCard();

    boolean savedCardMatchesAnyOf(List<WalletCard> walletCards);

    void setCardExpiryMonth(final String month);

    void setCardExpiryYear(final String year);

    void setCardHolderName(final String name);

    void setCardNumber(final String number);

    void setZipCode(final String zipCode);

}
