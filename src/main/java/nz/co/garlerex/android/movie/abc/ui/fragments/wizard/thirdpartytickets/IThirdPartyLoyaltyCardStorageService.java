/*
 * Declares saving a card number under a provider id, listing one provider's saved numbers, and
 * removing all saved numbers.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import java.util.ArrayList;

public interface IThirdPartyLoyaltyCardStorageService {
    boolean storeThirdPartyTicketCard(String cardNumber, String providerId);

    ArrayList<String> getSavedCardNumbers(final String providerId);

    void removeAllSavedCardNumbers();
}
