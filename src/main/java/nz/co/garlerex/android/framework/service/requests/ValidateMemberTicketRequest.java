/*
 * Standalone request that does not extend ClientRequest, so it carries its client details in its
 * own Optional fields. Every field starts null, including the TicketLine array.
 */
package nz.co.garlerex.android.framework.service.requests;

import unnamed.TicketLine;

public class ValidateMemberTicketRequest {
    public String CinemaId = null;
    public String CustomerLanguageTag = null;
    public String OptionalClientClass = null;
    public String OptionalClientId = null;
    public String OptionalClientName = null;
    public String SessionId = null;
    public TicketLine[] TicketTypes = null;
    public String UserSessionId = null;
}
