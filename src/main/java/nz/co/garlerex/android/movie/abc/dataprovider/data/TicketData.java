/*
 * Caches ticket types per session and also indexes every ticket type seen, by its code, across all
 * sessions. getTicketType searches only one session's list, while getSessionTicketType uses the
 * global index. clear replaces both maps with new, empty ones.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.HashMap;
import java.util.List;

import nz.co.garlerex.android.framework.model.SessionTicketType;

public class TicketData {

    private HashMap<String, List<SessionTicketType>> mTickets = new HashMap<>();
    private HashMap<String, SessionTicketType> mTicketTypes = new HashMap<>();

    /**
     * Add a list of session ticket types to a given sessionId.
     *
     * @param sessionId Session id
     * @param tickets   List of ticket types which go with this session.
     */
    public void putTicketsForSession(final String sessionId, final List<SessionTicketType> tickets) {

        mTickets.put(sessionId, tickets);
        for (final SessionTicketType stt : tickets) {
            // The first ticket type seen for a code wins, so a later session listing other details
            // under the same code does not replace it. Replacing a session's list does not remove
            // codes already indexed from its old list.
            if (!mTicketTypes.containsKey(stt.TicketTypeCode)) {
                mTicketTypes.put(stt.TicketTypeCode, stt);
            }
        }
    }

    public SessionTicketType getSessionTicketType(final String ticketTypeCode) {
        return mTicketTypes.get(ticketTypeCode);
    }

    public SessionTicketType getTicketType(final String sessionId,
                                           final String ticketTypeId) {

        final List<SessionTicketType> tickets = mTickets.get(sessionId);

        if (tickets != null) {
            for (final SessionTicketType ticket : tickets) {
                if (ticket.TicketTypeCode.equals(ticketTypeId)) {
                    return ticket;
                }
            }
        }

        return null;
    }

    public List<SessionTicketType> getTicketsForSession(final String sessionId) throws NoDataAvailableException {

        final List<SessionTicketType> tickets = mTickets.get(sessionId);

        // A session with no stored list throws NoDataAvailableException instead of returning null,
        // unlike getTicketType.
        if (tickets == null) {
            throw new NoDataAvailableException();
        }

        return tickets;
    }

    public void clear() {
        mTickets = new HashMap<>();
        mTicketTypes = new HashMap<>();
    }
}
