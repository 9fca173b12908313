/*
 * Unlike the other bodies, it does not extend ClientRequest and has no constructor, so both client
 * fields must be set by hand. The four Get flags start false.
 */
package nz.co.garlerex.android.framework.service.requests;

/**
 * Request body of POST /member/items and /member/messages: which item lists to return. Built with
 * new, so it carries the client fields itself.
 */
public class GetMemberItemListRequest {
    public String UserSessionId;
    public String OptionalClientClass;
    public String OptionalClientId;
    public boolean GetTicketTypes;
    public boolean GetDiscounts;
    public boolean GetConcessions;
    public boolean GetAdvanceBookings;
}
