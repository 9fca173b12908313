/*
 * Immutable holder that pairs a ticket's details with its member card and price total, both kept
 * as plain text. Each list row binds one of these.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import unnamed.TicketDetails;

public class ThirdPartyTicketModel {

    private final TicketDetails ticket;
    private final String cardMember;
    /**
     * Kept exactly as given; nothing here parses or formats the total.
     */
    private final String priceTotal;

    public ThirdPartyTicketModel(String cardMember, String priceTotal, TicketDetails ticket) {
        this.cardMember = cardMember;
        this.priceTotal = priceTotal;
        this.ticket = ticket;
    }

    public String getCardMember() {
        return cardMember;
    }

    public String getPriceTotal() {
        return priceTotal;
    }

    public TicketDetails getTicket() {
        return ticket;
    }

}
