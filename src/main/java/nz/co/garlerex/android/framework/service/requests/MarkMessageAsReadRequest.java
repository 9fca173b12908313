/*
 * Holds no client fields; both ids are ints starting at 0, and MarkResponded starts false.
 */
package nz.co.garlerex.android.framework.service.requests;

/**
 * Request body of POST /member/messages/markasread.
 */
public class MarkMessageAsReadRequest {
    public String UserSessionId;
    public int RecognitionId;
    public int MessageId;
    public boolean MarkResponded;
}
