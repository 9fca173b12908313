/*
 * Holds one member action as public fields that Gson reads and writes under the same names.
 * Equality covers every field, and hashCode uses the same fields, so two equal activities always
 * hash to the same value. That lets a stored activity that is read back again be matched against
 * one that is still in memory.
 */
package unnamed;

import java.util.Objects;

import org.joda.time.DateTime;

/**
 * One tracked member action, sent in the add-activity request and kept as JSON until sent.
 */
public class MemberActivity {

    public String MembershipId;
    public DateTime ActivityTimeUtc;
    public DateTime ActivityTimeLocal;
    /**
     * This is an Integer rather than an int, so it can be null when the action has no
     * notification. MessageId is a plain int and is 0 when it is not set.
     */
    public Integer NotificationId;
    public int MessageId;
    public String Status;
    public String Text;
    public String Action;
    public String ActionArg;
    public String Source;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberActivity)) {
            return false;
        }
        MemberActivity other = (MemberActivity) obj;
        // Joda's DateTime equality compares both the instant and the chronology. The same moment
        // held in two different time zones therefore makes two activities unequal.
        return MessageId == other.MessageId
                && Objects.equals(MembershipId, other.MembershipId)
                && Objects.equals(ActivityTimeUtc, other.ActivityTimeUtc)
                && Objects.equals(ActivityTimeLocal, other.ActivityTimeLocal)
                && Objects.equals(NotificationId, other.NotificationId)
                && Objects.equals(Status, other.Status)
                && Objects.equals(Text, other.Text)
                && Objects.equals(Action, other.Action)
                && Objects.equals(ActionArg, other.ActionArg)
                && Objects.equals(Source, other.Source);
    }

    @Override
    public int hashCode() {
        return Objects.hash(MembershipId, ActivityTimeUtc, ActivityTimeLocal, NotificationId, MessageId,
                Status, Text, Action, ActionArg, Source);
    }
}
