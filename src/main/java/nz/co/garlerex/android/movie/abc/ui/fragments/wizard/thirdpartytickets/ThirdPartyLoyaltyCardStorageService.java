/*
 * Keeps saved card numbers for each provider on top of IThirdPartyTicketStorage. It turns the
 * stored arrays into lists and appends only numbers that are not yet stored.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import java.util.ArrayList;
import java.util.Arrays;

import com.google.inject.Inject;

public class ThirdPartyLoyaltyCardStorageService implements IThirdPartyLoyaltyCardStorageService {

    private final IThirdPartyTicketStorage thirdPartyTicketStorage;

    @Inject
    public ThirdPartyLoyaltyCardStorageService(final IThirdPartyTicketStorage thirdPartyTicketStorage) {
        this.thirdPartyTicketStorage = thirdPartyTicketStorage;
    }

    @Override
    public ArrayList<String> getSavedCardNumbers(final String providerId) {
        final String[] savedCards = thirdPartyTicketStorage.retrieve(providerId);

        // Copying into a new ArrayList gives callers a list that can grow. The fixed-size view
        // from Arrays.asList would reject the add in storeThirdPartyTicketCard.
        return new ArrayList<>(Arrays.asList(savedCards));
    }

    @Override
    public boolean storeThirdPartyTicketCard(final String thirdPartyTicketCardNumber, final String providerId) {
        final ArrayList<String> cardNumbers = getSavedCardNumbers(providerId);

        // A duplicate leaves storage untouched. With saved {"111"}, storing "222" writes
        // {"111","222"} and returns true, while storing "111" returns false.
        boolean isNewCardNumber = !cardNumbers.contains(thirdPartyTicketCardNumber);
        if (isNewCardNumber) {
            cardNumbers.add(thirdPartyTicketCardNumber);
            thirdPartyTicketStorage.store(providerId, cardNumbers.toArray(new String[cardNumbers.size()]));
        }

        return isNewCardNumber;
    }

    @Override
    public void removeAllSavedCardNumbers() {
        thirdPartyTicketStorage.clear();
    }
}
