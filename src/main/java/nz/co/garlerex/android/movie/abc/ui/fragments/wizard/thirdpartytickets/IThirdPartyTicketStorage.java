/*
 * Declares storage of card-number arrays keyed by provider id, with store, retrieve and clear.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

public interface IThirdPartyTicketStorage {
    void clear();

    String[] retrieve(String providerId);

    void store(String providerId, String[] cards);
}
