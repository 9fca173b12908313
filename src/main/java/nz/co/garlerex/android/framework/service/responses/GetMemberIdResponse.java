/*
 * Holds a member id and its result code, both null until set.
 */
package nz.co.garlerex.android.framework.service.responses;

import unnamed.ErrorCode2;

public class GetMemberIdResponse {
    public ErrorCode2 Result = null;
    public String MemberId = null;
}
