/*
 * Holds one message exactly as it arrives from the loyalty service. It is plain data with no
 * behaviour.
 */
package unnamed;

import org.joda.time.DateTime;

/**
 * One loyalty message of the member's message list, read by Gson under the field names.
 * MessageId holds an integer as text.
 */
public class MemberMessage {

    public String MessageId;
    public int RecognitionId;
    public String MessageSubject;
    public String MessageText;
    public DateTime MessageCreationDate;
    public DateTime MessageReadDate;
    public String ResponseDataType;
    /**
     * Gson leaves this field null when the message has no response options, not an empty array, so
     * check for null before reading it.
     */
    public String[] ResponseOptionList;
    public String MessageAction;
    public String MessageActionArg;
}
