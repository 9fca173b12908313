/*
 * Declares the per-user values: customer contact details, a zip code, the ticketing flow, a run
 * count, one-time sign-in and coach-mark flags, a favourite cinema id list and an upgrade-prompt
 * time. Each one-time flag has a setter with no argument, so callers can mark it but cannot reset
 * it through this interface.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.settings;

import java.util.Date;
import java.util.List;

/*
 * Interface for user settings storage
 */
public interface UserSettings {

    public CustomerDetail getCustomerDetail();

    public void setCustomerDetail(CustomerDetail detail);

    public void clearCustomerDetail();

    public String getZipCode();

    public void setZipCode(String zipCode);

    public boolean hasSignedInAtLeastOnce();

    public void setHasSignedInAtLeastOnce();

    public TicketingFlow getTicketingFlow();

    public void setTicketingFlow(TicketingFlow ticketingFlow);

    /**
     * Has no setter here, so callers of this interface can only read the count.
     */
    public int getRunCount();

    public boolean hasShownPreferredCinemasCoachMark();

    public void setHasShownPreferredCinemasCoachMark();

    public boolean hasShownFilterBarCoachMark();

    public void setHasShownFilterBarCoachMark();

    public boolean hasShownMenuButtonCoachMark();

    public void setHasShownMenuButtonCoachMark();

    public boolean hasViewedFiltersAtLeastOnce();

    public void setHasViewedFiltersAtLeastOnce(boolean hasViewedFiltersAtLeastOnce);

    public void setFavouriteCinemas(List<String> favouriteCinemas);

    public List<String> getFavouriteCinemas();

    /**
     * Changes one id at a time, as an alternative to replacing the whole list through
     * setFavouriteCinemas.
     */
    public void addFavorite(String id);

    public void removeFavorite(String id);

    public Date getCancelUpgradeTime();

    /**
     * Takes no argument, so the time it records is chosen by the implementation.
     */
    public void setRespondUpgradeTime();

    /*
     * Data class for holding the user customer info
     */
    public static class CustomerDetail {
        /**
         * Each field starts as an empty string, so a new detail has no null fields until one is
         * assigned null.
         */
        public String firstName = "";
        public String lastName = "";
        public String email = "";
        public String phone = "";
    }
}
