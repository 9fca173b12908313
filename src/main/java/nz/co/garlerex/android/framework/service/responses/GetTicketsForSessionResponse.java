/*
 * Holds the ticket types for a session plus a raw ErrorCode, which getResult converts to the
 * shared ErrorCode2 by its value. equals and hashCode compare the code by reference and the ticket
 * arrays element by element, so two responses with equal contents match and hash alike.
 */
package nz.co.garlerex.android.framework.service.responses;

import java.util.Arrays;

import nz.co.garlerex.android.framework.model.SessionTicketType;

import unnamed.ErrorCode;
import unnamed.ErrorCode2;

/**
 * Response for get tickets for a session request
 */
public class GetTicketsForSessionResponse implements IResponse {
    public ErrorCode ResponseCode = null;

    public SessionTicketType[] Tickets = null;

    public ErrorCode2 getResult() {
        // A missing code gives a null result instead of a converted value.
        return ResponseCode == null ? null : ErrorCode2.findByAbbr(this.ResponseCode.getValue());
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((ResponseCode == null) ? 0 : ResponseCode.hashCode());
        // Arrays.hashCode gives 0 for a null array, matching Arrays.equals, which treats two null
        // arrays as equal.
        result = prime * result + Arrays.hashCode(Tickets);
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (!(obj instanceof GetTicketsForSessionResponse))
            return false;
        GetTicketsForSessionResponse other = (GetTicketsForSessionResponse) obj;
        if (ResponseCode != other.ResponseCode)
            // nullable enum
            return false;
        if (!Arrays.equals(Tickets, other.Tickets))
            return false;
        return true;
    }
}
