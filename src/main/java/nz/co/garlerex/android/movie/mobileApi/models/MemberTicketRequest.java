/*
 * Immutable bundle of the cinema, session, ticket type, member card number and quantity for a
 * member ticket request. Every value is set once in the constructor and only read afterwards.
 */
package nz.co.garlerex.android.movie.mobileApi.models;

public class MemberTicketRequest {
    private final String cinemaId;
    private final String sessionId;
    private final String ticketTypeCode;
    private final String memberCardNumber;
    /**
     * A primitive, so it cannot be null. The constructor accepts any int without range checks.
     */
    private final int quantity;

    public MemberTicketRequest(String cinemaId, String sessionId, String ticketTypeCode, String memberCardNumber,
            int quantity) {
        this.cinemaId = cinemaId;
        this.sessionId = sessionId;
        this.ticketTypeCode = ticketTypeCode;
        this.memberCardNumber = memberCardNumber;
        this.quantity = quantity;
    }

    public String getCinemaId() {
        return this.cinemaId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getTicketTypeCode() {
        return this.ticketTypeCode;
    }

    public String getMemberCardNumber() {
        return this.memberCardNumber;
    }

    public int getQuantity() {
        return this.quantity;
    }
}
