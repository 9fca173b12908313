package nz.co.garlerex.android.movie.abc.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import com.google.common.base.Function;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.movie.abc.dataprovider.data.TicketData;

import unnamed.BookingFee;
import unnamed.BookingOrder;
import unnamed.DiscountRequest;
import unnamed.OrderPurchaseType;
import unnamed.SessionDetails;
import unnamed.TicketDetails;

/**
 * Tracks the tickets chosen for an order, grouped into one TicketTracker per ticket type code,
 * plus the PINs entered for voucher barcodes. Every change to the selection is sent to the
 * registered listeners.
 */
public class SelectedTickets {

    private final TicketData mTicketData;
    /**
     * Keyed by TicketTypeCode. Code that changes the map goes through getModifiableTicketsMap,
     * which creates the map if the field is null.
     */
    private Map<String, TicketTracker> mSelectedTickets;

    /**
     * Maps a voucher barcode to its PIN. Only non-empty barcodes with non-empty PINs are stored.
     */
    private Map<String, String> mBarcodeToPinMap; // vouchers pin

    private HashSet<TicketChangeListener> changeListeners = new HashSet<>();


    /**
     * Default Constructor
     *
     * @param ticketData ticket data
     */
    public SelectedTickets(TicketData ticketData) {
        mTicketData = ticketData;
        mSelectedTickets = new HashMap<>();
        mBarcodeToPinMap = new HashMap<>();
    }

    /**
     * Copy constructor
     *
     * @param ticketData      ticket data
     * @param selectedTickets ticket data
     */
    public SelectedTickets(TicketData ticketData, SelectedTickets selectedTickets) {
        // Listeners are not carried over. The copy starts with an empty listener set.
        this(ticketData);

        // Loop over each of the existing tickets and create a copy of it in the new list
        for (Map.Entry<String, TicketTracker> ticketEntrySet : selectedTickets.getSelectedTickets().entrySet()) {
            // Each tracker is copied, but the TicketDetails objects inside it are shared with the
            // source. Changing a ticket's fields therefore affects both selections.
            mSelectedTickets.put(ticketEntrySet.getKey(), TicketTracker.copyOf(ticketEntrySet.getValue()));
        }

        for (Map.Entry<String, String> entry : selectedTickets.mBarcodeToPinMap.entrySet()) {
            mBarcodeToPinMap.put(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Copies this selected tickets list
     *
     * @return A copied selected ticket
     */
    @Override
    public SelectedTickets clone() {
        // The copy uses the same TicketData as this instance.
        return new SelectedTickets(this.mTicketData, this);
    }

    /**
     * Adds a new ticket type tracker for this type of selected tickets.
     *
     * @param sessionTicketType a Ticket type selected
     */
    public void addTicket(SessionTicketType sessionTicketType) {
        Map<String, TicketTracker> ticketsMap = getModifiableTicketsMap();

        TicketTracker ticketTracker;

        if (ticketsMap.containsKey(sessionTicketType.TicketTypeCode)) {
            ticketTracker = ticketsMap.get(sessionTicketType.TicketTypeCode);
        } else {
            ticketTracker = new TicketTracker(sessionTicketType);
            ticketsMap.put(sessionTicketType.TicketTypeCode, ticketTracker);
        }

        ticketTracker.setTicketCount(ticketTracker.getTicketCount() + 1);
        notifyChange();
    }

    /**
     * Same as addTicket(SessionTicketType), but adds count in one step and notifies listeners
     * once.
     */
    public void addTickets(SessionTicketType sessionTicketType, int count) {
        Map<String, TicketTracker> ticketsMap = getModifiableTicketsMap();

        TicketTracker ticketTracker;

        if (ticketsMap.containsKey(sessionTicketType.TicketTypeCode)) {
            ticketTracker = ticketsMap.get(sessionTicketType.TicketTypeCode);
        } else {
            ticketTracker = new TicketTracker(sessionTicketType);
            ticketsMap.put(sessionTicketType.TicketTypeCode, ticketTracker);
        }

        ticketTracker.setTicketCount(ticketTracker.getTicketCount() + count);
        notifyChange();
    }

    /**
     * Returns null when no tracker exists for the code. The tracker returned is the live one, not
     * a copy.
     */
    public TicketTracker getTicketTracker(String ticketTypeCode) {
        Map<String, TicketTracker> ticketsMap = getModifiableTicketsMap();

        if (ticketsMap.containsKey(ticketTypeCode)) {
            TicketTracker ticketTracker = ticketsMap.get(ticketTypeCode);

            return ticketTracker;
        }

        return null;
    }

    /**
     * Creates a temporary ticket type for a ticket
     * @param ticketDetails the details of the ticket
     * @return the transient ticket type
     */
    public SessionTicketType createTicketType(TicketDetails ticketDetails) {
        SessionTicketType sessionTicketType = new SessionTicketType(ticketDetails);
        sessionTicketType.MaxNumberOfTicketsPerOrder = -1;
        sessionTicketType.AreaCategoryCode = "0000000000";
        sessionTicketType.IsAvailableForLoyaltyMembersOnly = false;
        sessionTicketType.IsRedemptionTicket = false;
        sessionTicketType.IsComplimentaryTicket = false;
        return sessionTicketType;
    }

    /**
     * Gets (or creates) and returns the ticket type for a given ticketDetail
     *
     * @param ticketDetail  the ticketDetail
     * @return {SessionTicketType} the ticket type
     */
    public SessionTicketType getOrCreateTicketType(TicketDetails ticketDetail, String queryID) {
        SessionTicketType ticketType = mTicketData.getTicketType(queryID, ticketDetail.TicketTypeCode);
        if (ticketType == null) {
            ticketType = createTicketType(ticketDetail);
        }

        return ticketType;
    }

    /**
     * Creates a temporary ticket type for a ticket that has been redeemed with a voucher
     * @param ticketDetails the details of the redeemed voucher
     * @return the transient ticket type
     */
    public SessionTicketType createVoucherType(TicketDetails ticketDetails) {
        SessionTicketType sessionTicketType = new SessionTicketType(ticketDetails);
        sessionTicketType.PriceGroupCode = "8";
        sessionTicketType.MaxNumberOfTicketsPerOrder = -1;
        sessionTicketType.AreaCategoryCode = "0000000000";
        sessionTicketType.IsAvailableForLoyaltyMembersOnly = false;
        sessionTicketType.IsRedemptionTicket = true;
        sessionTicketType.IsComplimentaryTicket = false;
        sessionTicketType.IsThirdPartyMemberTicket = false;
        return sessionTicketType;
    }

    /**
     * Gets (or creates) and returns the ticket type for a given ticketDetail
     *
     * @param ticketDetail  the ticketDetail
     * @return {SessionTicketType} the ticket type
     */
    public SessionTicketType getOrCreateVoucherType(TicketDetails ticketDetail, String queryID) {
        SessionTicketType ticketType = mTicketData.getTicketType(queryID, ticketDetail.TicketTypeCode);
        if (ticketType == null) {
            ticketType = createVoucherType(ticketDetail);
        }

        return ticketType;
    }

    /**
     * Gets (or creates) and returns the ticket type for a given ticketDetail
     *
     * @param ticketDetail  the ticketDetail
     * @return {SessionTicketType} the ticket type
     */
    public SessionTicketType getOrCreateThirdPartyTicketType(TicketDetails ticketDetail, String queryID) {
        SessionTicketType ticketType = mTicketData.getTicketType(queryID, ticketDetail.TicketTypeCode);
        if (ticketType == null) {
            ticketType = createThirdPartyTicketType(ticketDetail);
        }

        return ticketType;
    }

    /**
     * Creates a temporary ticket type for a third party member ticket
     * @param ticketDetails the details of the third party ticket
     * @return the transient ticket type
     */
    public SessionTicketType createThirdPartyTicketType(TicketDetails ticketDetails) {
        SessionTicketType sessionTicketType = new SessionTicketType(ticketDetails);
        sessionTicketType.PriceGroupCode = "8";
        sessionTicketType.MaxNumberOfTicketsPerOrder = -1;
        sessionTicketType.AreaCategoryCode = "0000000001";
        sessionTicketType.IsAvailableForLoyaltyMembersOnly = false;
        sessionTicketType.IsRedemptionTicket = false;
        sessionTicketType.IsComplimentaryTicket = false;
        sessionTicketType.IsThirdPartyMemberTicket = true;
        return sessionTicketType;
    }

    /**
     * Stores the ticket under its type code. If no tracker exists yet, the kind of type is chosen
     * from the details: no barcode gives an ordinary ticket, barcode with AltDescription
     * "ThirdPartyTicket" gives a third-party ticket, and any other barcode gives a voucher. Only
     * the first ticket of a code decides the kind of type. Later tickets of the same code join
     * that tracker whatever their barcode is.
     */
    public void addTicket(TicketDetails ticketDetails, String queryID) {
        Map<String, TicketTracker> ticketsMap = getModifiableTicketsMap();

        TicketTracker ticketTracker;

        if (ticketsMap.containsKey(ticketDetails.TicketTypeCode)) {
            ticketTracker = ticketsMap.get(ticketDetails.TicketTypeCode);

            // Guards against a tracker whose type code no longer matches the map key it is stored
            // under.
            if (!ticketDetails.TicketTypeCode.equals(ticketTracker.getType().TicketTypeCode)) {
                throw new IllegalStateException(String.format("Can not add ticket of type %s to tracker for type %s",
                        ticketDetails.TicketTypeCode, ticketTracker.getType().TicketTypeCode));
            }
        } else {
            if (Strings.isNullOrEmpty(ticketDetails.Barcode)) {
                ticketTracker = new TicketTracker(getOrCreateTicketType(ticketDetails, queryID));
            } else {
                if (ticketDetails.AltDescription.equals("ThirdPartyTicket")) {
                    ticketTracker = new TicketTracker(getOrCreateThirdPartyTicketType(ticketDetails, queryID));
                } else {
                    ticketTracker = new TicketTracker(getOrCreateVoucherType(ticketDetails, queryID));
                }
            }
            ticketsMap.put(ticketDetails.TicketTypeCode, ticketTracker);
        }

        // A ticket that arrives with no positive price takes the type's price. For example, a
        // ticket with PriceCents 0 and a type priced at 1250 is changed to 1250. This changes the
        // caller's TicketDetails object, and the long price is narrowed to int.
        if (ticketTracker.getType().PriceInCents > 0 && ticketDetails.PriceCents <= 0) {
            ticketDetails.PriceCents = (int) ticketTracker.getType().PriceInCents;
        }

        // Sets the tracker's count to the number of stored tickets.
        ticketTracker.addTicket(ticketDetails);

        notifyChange();
    }

    /**
     * The PIN is stored only after the ticket has been added. If addTicket throws, no PIN is
     * stored.
     */
    public void addVoucher(TicketDetails ticketDetails, String pin, String tag) {
        addTicket(ticketDetails, tag);
        storeVoucherPin(ticketDetails.Barcode, pin);
    }

    /**
     * An empty or null PIN removes any PIN stored earlier for the barcode instead of storing an
     * empty value. An empty barcode is ignored.
     */
    private void storeVoucherPin(String barcodeString, String pinString) {
        if (!Strings.isNullOrEmpty(barcodeString)) {
            if (Strings.isNullOrEmpty(pinString)) {
                if (mBarcodeToPinMap.containsKey(barcodeString)) {
                    mBarcodeToPinMap.remove(barcodeString);
                }
            } else {
                mBarcodeToPinMap.put(barcodeString, pinString);
            }
        }
    }

    private void clearVoucherPin(String barcodeString) {
        if (Strings.isNullOrEmpty(barcodeString) == false) {
            if (mBarcodeToPinMap.containsKey(barcodeString)) {
                mBarcodeToPinMap.remove(barcodeString);
            }
        }
    }

    public String getVoucherPin(String barcodeString) {
        return mBarcodeToPinMap.get(barcodeString);
    }

    public void clearStoredVoucherPins() {
        mBarcodeToPinMap.clear();
    }

    /**
     * Decrements the selected ticket count
     *
     * @param sessionTicketType a Ticket type selected
     */
    public void removeTicket(SessionTicketType sessionTicketType) {
        Map<String, TicketTracker> ticketsMap = getModifiableTicketsMap();

        // Check to see if there are any tickets of this type
        // If so, decrement the count.
        if (ticketsMap.containsKey(sessionTicketType.TicketTypeCode) &&
                ticketsMap.get(sessionTicketType.TicketTypeCode).getTicketCount() > 0) {

            TicketTracker ticketTracker = ticketsMap.get(sessionTicketType.TicketTypeCode);
            ticketTracker.setTicketCount(ticketTracker.getTicketCount() - 1);
        }
        notifyChange();
    }

    /**
     * Removes a number of ticket type
     *
     * @param sessionTicketType a Ticket type selected
     * @param count             number of tickets to be removed
     */
    public void removeTickets(SessionTicketType sessionTicketType, int count) {
        Map<String, TicketTracker> ticketsMap = getModifiableTicketsMap();

        // Check to see if there are any tickets of this type
        // If so, decrement the count.
        if (ticketsMap.containsKey(sessionTicketType.TicketTypeCode) &&
                ticketsMap.get(sessionTicketType.TicketTypeCode).getTicketCount() > 0) {

            TicketTracker ticketTracker = ticketsMap.get(sessionTicketType.TicketTypeCode);
            ticketTracker.setTicketCount(ticketTracker.getTicketCount() - count);
        }
        notifyChange();
    }

    /**
     * Removes a ticket
     *
     * @param ticket a ticket selected
     */
    public void removeTicket(TicketDetails ticket) {
        Map<String, TicketTracker> ticketsMap = getModifiableTicketsMap();

        // Check to see if there are any tickets of this type
        // If so, decrement the count.
        if (ticketsMap.containsKey(ticket.TicketTypeCode) &&
                ticketsMap.get(ticket.TicketTypeCode).getTicketCount() > 0) {

            // Keep a local shared reference to tickets of a similar type
            TicketTracker ticketTracker = ticketsMap.get(ticket.TicketTypeCode);

            // Loop through existing set of tickets and remove it from the list
            TicketDetails ticketDetails = null;
            for (TicketDetails existingTicketDetail : ticketTracker.getTickets()) {

                // third party tickets are matched by Barcode rather than Id
                if (ticketTracker.getType().IsThirdPartyMemberTicket
                        ? existingTicketDetail.Barcode.equals(ticket.Barcode)
                        : existingTicketDetail.Id.equals(ticket.Id)) {
                    ticketDetails = existingTicketDetail;
                    break;
                }
            }

            // Check to see if we found a match, and if so, remove it from the list
            if (ticketDetails != null) {
                ticketTracker.removeTicket(ticketDetails);
                // The PIN is cleared only when a ticket was actually removed.
                clearVoucherPin(ticketDetails.Barcode);
            }
        }
        notifyChange();
    }

    /**
     * Removes all items in the ticket list.
     */
    public void removeAllTickets() {
        Map<String, TicketTracker> ticketsMap = getModifiableTicketsMap();
        ticketsMap.clear();
        notifyChange();
    }

    /**
     * Gets the total number of tickets that have been selected or purchased
     *
     * @param includingVouchers should vouchers be included in this count?
     * @return the total number of tickets selected
     */
    private int getTotalCount(boolean includingVouchers) {
        int totalTickets = 0;

        if (includingVouchers) {
            for (TicketTracker ticketTracker : mSelectedTickets.values()) {
                totalTickets += ticketTracker.getTicketCount();
            }
        } else {
            for (TicketTracker ticketTracker : mSelectedTickets.values()) {
                // Trackers are left out by the category of their type, not by whether the tickets
                // have barcodes.
                if (ticketTracker.getType().getTicketCategory() != OrderPurchaseType.VOUCHER) {
                    totalTickets += ticketTracker.getTicketCount();
                }
            }
        }
        return totalTickets;
    }

    /**
     * Gets the total number of tickets that have been selected or purchased
     *
     * @return the total number of tickets selected, including vouchers
     */
    public int getTotalCountIncludingVouchers() {
        return getTotalCount(true);
    }

    /**
     * Gets the total number of tickets that have been selected or purchased
     *
     * @return the total number of tickets selected excluding vouchers
     */
    public int getTotalCountExcludingVouchers() {
        return getTotalCount(false);
    }

    /**
     * Gets the total number of loyalty credits
     *
     * @return the total loyalty points cost for the given balance type
     */
    public double getTotalLoyaltyPoints(String balanceTypeId) {
        double total = 0;
        for (TicketTracker ticketTracker : mSelectedTickets.values()) {
            SessionTicketType ticketType = ticketTracker.getType();
            if (ticketType.LoyaltyPointsCost != null && ticketType.LoyaltyPointsCost > 0) {
                if ((Strings.isNullOrEmpty(balanceTypeId) && Strings.isNullOrEmpty(ticketType.LoyaltyBalanceTypeId))
                        || (balanceTypeId != null && balanceTypeId.equals(ticketType.LoyaltyBalanceTypeId))) {
                    total = total + ticketTracker.getTicketCount() * ticketType.LoyaltyPointsCost;
                }
            }
        }
        return total;
    }

    /**
     * Retrieves the total number of loyalty tickets that have been selected.
     *
     * @return the total number of loyalty tickets that have been selected
     */
    public int getTotalLoyaltyCount(String balanceTypeId) {
        int totalTickets = 0;
        for (TicketTracker ticketTracker : mSelectedTickets.values()) {
            SessionTicketType ticketType = ticketTracker.getType();

            if (ticketType.IsAvailableAsLoyaltyRecognitionOnly || ticketType.IsAvailableForLoyaltyMembersOnly) {
                if ((Strings.isNullOrEmpty(balanceTypeId) && Strings.isNullOrEmpty(ticketType.LoyaltyBalanceTypeId)) ||
                        (balanceTypeId != null && balanceTypeId.equals(ticketType.LoyaltyBalanceTypeId))) {
                    totalTickets += ticketTracker.getTicketCount();
                }
            }
        }
        return totalTickets;
    }

    /**
     * Sets the ticket selection based off of a {@see BookingOrder} instance
     *
     * @param order the order that to get tickets from
     */
    public void setFromOrder(BookingOrder order) {
        // Cleared without notifying listeners. Each added ticket then notifies them once. Voucher
        // PINs are kept.
        mSelectedTickets.clear();

        for (SessionDetails session : order.Sessions) {
            for (TicketDetails ticket : session.Tickets) {
                // The query id has the form cinema-session. For example, CinemaId "001" and
                // SessionId 42 give "001-42".
                addTicket(ticket, String.format("%s-%d", session.CinemaId, session.SessionId));
            }
        }
    }

    private Map<String, TicketTracker> getModifiableTicketsMap() {
        if (mSelectedTickets == null) {
            mSelectedTickets = new HashMap<>();
        }

        return mSelectedTickets;
    }

    /**
     * Gets an immutable list of the selected tickets
     *
     * @return an immutable copy of the selected tickets, keyed by ticket type code
     */
    public ImmutableMap<String, TicketTracker> getSelectedTickets() {
        // Returns a snapshot of the map. The trackers in it are the live, mutable ones.
        return ImmutableMap.copyOf(getModifiableTicketsMap());
    }

    /**
     * Gets the selected discounts that have been used
     *
     * @return a discount request for each ticket id of a discounted ticket type
     */
    public List<DiscountRequest> getDiscounts() {
        ArrayList<DiscountRequest> discountRequests = new ArrayList<>();

        for (TicketTracker ticketTracker : mSelectedTickets.values()) {
            BookingFee discount = ticketTracker.getType().getDiscount();

            if (discount != null) {
                // Find all the ticket ids that match the discount we have
                for (Integer ticketId : ticketTracker.getTicketIds()) {
                    DiscountRequest discountRequest = new DiscountRequest();
                    discountRequest.DiscountCode = discount.Code;
                    discountRequest.ItemId = ticketId;

                    discountRequests.add(discountRequest);
                }
            }
        }

        return discountRequests;
    }

    /**
     * TicketChangeListener for listening to ticket change events.
     * @param ticketChangeListener listener to add
     */
    public void addTicketChangeListener(TicketChangeListener ticketChangeListener) {
        changeListeners.add(ticketChangeListener);
    }

    /**
     * TicketChangeListener for removing ticket change events.
     * @param ticketChangeListener listener to remove
     */
    public void removeTicketChangeListener(TicketChangeListener ticketChangeListener) {
        changeListeners.remove(ticketChangeListener);
    }

    /**
     * Notify active listeners for ticket data change events.
     */
    private void notifyChange() {
        // Listeners are called synchronously, in no fixed order. If a listener adds or removes a
        // listener during the call, the iteration throws ConcurrentModificationException.
        for (TicketChangeListener listener : changeListeners) {
            listener.onTicketChange();
        }
    }

    /**
     * Only the ticket map takes part in hashCode and equals. Voucher PINs and listeners do not.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mSelectedTickets == null) ? 0 : mSelectedTickets.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof SelectedTickets))
            return false;
        SelectedTickets other = (SelectedTickets) obj;
        if (mSelectedTickets == null) {
            if (other.mSelectedTickets != null)
                return false;
        } else if (!mSelectedTickets.equals(other.mSelectedTickets))
            return false;
        return true;
    }

    public interface TicketChangeListener {
        void onTicketChange();
    }

    /**
     * Holds one ticket type with its stored tickets, its count and the identifiers assigned to its
     * tickets. addTicket and removeTicket keep the count equal to the number of stored tickets.
     * setTicketCount does not.
     */
    public static class TicketTracker {
        private SessionTicketType ticketType;

        private List<TicketDetails> tickets;
        private List<TicketIdentifier> mTicketIdentifiers;
        private int ticketCount;

        public TicketTracker(SessionTicketType ticketType) {
            this.ticketType = ticketType;
            this.tickets = new ArrayList<>();
            mTicketIdentifiers = new ArrayList<>();
        }

        /**
         * Makes a copy of the ticket tracker
         *
         * @param ticketTracker the ticket tracker to copy
         * @return A new ticket tracker containing the same information as previous ticket tracker
         */
        public static TicketTracker copyOf(TicketTracker ticketTracker) {
            // The new tracker's lists are its own, but the ticket and identifier objects in them
            // are shared with the source tracker.
            TicketTracker newTicketTracker = new TicketTracker(ticketTracker.getType());

            for (TicketDetails ticket : ticketTracker.getTickets()) {
                newTicketTracker.tickets.add(ticket);
            }

            for (TicketIdentifier ticketIdentifier : ticketTracker.getTicketIdentifiers()) {
                newTicketTracker.mTicketIdentifiers.add(ticketIdentifier);
            }

            newTicketTracker.ticketCount = ticketTracker.ticketCount;

            return newTicketTracker;
        }

        /**
         * getter
         *
         * @return the ticket type
         */
        public SessionTicketType getType() {
            return ticketType;
        }

        /**
         * getter
         *
         * @return the number of tickets
         */
        public int getTicketCount() {
            return ticketCount;
        }

        /**
         * setter
         *
         * @param ticketCount number of tickets for this type
         */
        public void setTicketCount(int ticketCount) {
            this.ticketCount = ticketCount;
        }

        /**
         * getter
         *
         * @return an list of tickets for this type
         */
        public Iterable<TicketDetails> getTickets() {
            return tickets;
        }

        /**
         * getter
         *
         * @return the ticket ids
         */
        public List<Integer> getTicketIds() {
            // A live view. It reflects later additions to the identifier list, but not a list
            // replaced by clearTicketIds.
            return Lists.transform(mTicketIdentifiers, new Function<TicketIdentifier, Integer>() {
                @Override
                public Integer apply(TicketIdentifier src) {
                    return src.ticketId;
                }
            });
        }

        /**
         * Returns the list of all ticket identifiers
         *
         * @return the ticket identifiers
         */
        public List<TicketIdentifier> getTicketIdentifiers() {
            // Returns the backing list. A reference taken before clearTicketIds keeps pointing to
            // the old list.
            return mTicketIdentifiers;
        }

        /**
         * Add a single ticketId
         *
         * @param ticketId the ticket id to add
         */
        public void addTicketId(int ticketId) {
            addTicketIdentifier(new TicketIdentifier(ticketId, null));
        }

        public void addTicketIdentifier(TicketIdentifier ticketIdentifier) {
            // Duplicates are detected with the identifier's equals.
            if (this.mTicketIdentifiers.contains(ticketIdentifier)) {
                throw new IllegalArgumentException("Ticket identifier is already in list");
            }

            this.mTicketIdentifiers.add(ticketIdentifier);
        }

        /**
         * Add a single ticket with webex id and customer quote id
         *
         * @param webexTicketId         the ticket id
         * @param customerQuoteDetailId the customer quote detail id
         */
        public void addTicketIdentifier(Integer webexTicketId, Integer customerQuoteDetailId) {
            addTicketIdentifier(new TicketIdentifier(webexTicketId, customerQuoteDetailId));
        }

        /**
         * Resets the ticket ids to an empty list
         */
        public void clearTicketIds() {
            this.mTicketIdentifiers = new ArrayList<>();
        }

        /**
         * Confirm that the number of ticketIDs matches the ticket count
         */
        public void checkTicketIds() {
            // Throws when the identifiers and the count differ, for example 3 tickets with 2
            // identifiers.
            if (mTicketIdentifiers != null && mTicketIdentifiers.size() != ticketCount) {
                throw new IllegalArgumentException("Number of ticket ids should be same as ticket count");
            }
        }

        /**
         * add a new ticket to list
         *
         * @param ticket the ticket to add
         */
        public void addTicket(TicketDetails ticket) {
            // Third-party member tickets may be added more than once.
            if (tickets.contains(ticket) && !ticketType.IsThirdPartyMemberTicket) {
                throw new IllegalArgumentException("Ticket is already in list");
            }
            tickets.add(ticket);
            this.ticketCount = tickets.size();
        }

        /**
         * removes a ticket from list
         *
         * @param ticket the ticket to remove
         */
        public void removeTicket(TicketDetails ticket) {
            // Removes only the first equal ticket. The count then follows the list size.
            tickets.remove(ticket);
            this.ticketCount = tickets.size();
        }

        /**
         * Gets the last ticket in the list that is added
         *
         * @return the last ticket in the list
         */
        public TicketDetails getLastTicket() {
            if (tickets.isEmpty()) {
                return null;
            }
            return tickets.get(tickets.size() - 1);
        }

        /**
         * getter
         *
         * @return ticket subtotal in cents
         */
        public long getTicketSubtotalInCents() {
            // Tickets with a zero or negative price add nothing. For example, prices 1000, 0 and
            // 500 give 1500.
            int ticketSubtotal = 0;

            for (TicketDetails ticket : tickets) {
                ticketSubtotal = (ticket.PriceCents > 0 ? ticket.PriceCents + ticketSubtotal : ticketSubtotal);
            }

            return ticketSubtotal;
        }

        /**
         * Returns the total surcharge amount
         *
         * @return the total surcharge amount
         */
        public long getTotalTicketSurcharge() {
            if (ticketType.SurchargeAmount != null && ticketType.SurchargeAmount > 0) {
                // Uses the count rather than the stored tickets. For example, 3 tickets with a
                // surcharge of 150 give 450.
                return getTicketCount() * ticketType.SurchargeAmount;
            }

            return 0L;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (obj == null || getClass() != obj.getClass()) {
                return false;
            }

            TicketTracker trackerObj = (TicketTracker) obj;

            // Compares count, type, stored tickets and identifiers, so two trackers with equal
            // counts but different ticket lists are not equal.
            return ticketCount == trackerObj.ticketCount &&
                    (ticketType != null ? ticketType.equals(trackerObj.ticketType) : trackerObj.ticketType == null) &&
                    (tickets != null ? tickets.equals(trackerObj.tickets) : trackerObj.tickets == null) &&
                    (mTicketIdentifiers != null ? mTicketIdentifiers.equals(trackerObj.mTicketIdentifiers) : trackerObj.mTicketIdentifiers == null);
        }

        @Override
        public int hashCode() {
            int result = ticketType != null ? ticketType.hashCode() : 0;
            result = 31 * result + (tickets != null ? tickets.hashCode() : 0);
            result = 31 * result + ticketCount;
            result = 31 * result + (mTicketIdentifiers != null ? mTicketIdentifiers.hashCode() : 0);
            return result;
        }
    }

}
