/*
 * Holds no client fields and no logic; both ids are ints starting at 0, and MessageData stays null
 * until set.
 */
package nz.co.garlerex.android.framework.service.requests;

/**
 * Request body of POST /member/messages/respond: the member's answer to a message.
 */
public class RespondMemberMessageRequest {
    public String UserSessionId;
    public int RecognitionId;
    public int MessageId;
    public String MessageData;
}
