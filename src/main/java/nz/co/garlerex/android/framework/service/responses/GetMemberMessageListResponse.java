package nz.co.garlerex.android.framework.service.responses;

import unnamed.MemberMessage;

/**
 * The result status comes from Response and is Undefined until it is set.
 */
public class GetMemberMessageListResponse extends Response {
    public MemberMessage[] MessageList; //the member's messages retrieved from loyalty.
}
