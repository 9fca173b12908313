/*
 * Holds plain data read from public fields when a reply is sent.
 */
package unnamed;

/**
 * The member's answer to a loyalty message, copied into the respond request.
 */
public class MessageReply {

    public int MessageId;
    public String MessageData;
    public int RecognitionId;
}
