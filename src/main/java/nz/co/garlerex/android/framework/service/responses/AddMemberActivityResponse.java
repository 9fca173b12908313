/*
 * Result holder with only a response code; it does not extend Response.
 */
package nz.co.garlerex.android.framework.service.responses;

import unnamed.ErrorCode;

public class AddMemberActivityResponse {
    public ErrorCode ResponseCode;
}
