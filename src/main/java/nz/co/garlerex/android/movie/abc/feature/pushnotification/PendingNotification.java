/*
 * Plain record of one stored push notification, compared and hashed by value over all five public
 * fields, so a Set of them keeps one copy of equal entries.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

public class PendingNotification {

    public String notificationId;
    public String messageId;
    public String body;
    public String action;
    public String actionArg;

    @Override
    public String toString() {
        // Quotes each field, printing null as the word null.
        return "PendingNotification{" +
                "notificationId='" + notificationId +
                "', messageId='" + messageId +
                "', body='" + body +
                "', action='" + action +
                "', actionArg='" + actionArg +
                "'}";
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;

        if (o == null || getClass() != o.getClass()) return false;

        PendingNotification that = (PendingNotification) o;

        // Fields are checked in declaration order; two nulls count as equal, but a null against a
        // value does not.
        if (notificationId != null ? !notificationId.equals(that.notificationId) : that.notificationId != null) {
            return false;
        } else if (messageId != null ? !messageId.equals(that.messageId) : that.messageId != null) {
            return false;
        } else if (body != null ? !body.equals(that.body) : that.body != null) {
            return false;
        } else if (action != null ? !action.equals(that.action) : that.action != null) {
            return false;
        } else if (actionArg != null ? !actionArg.equals(that.actionArg) : that.actionArg != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result;
        // Combines the same five fields as equals, with each null contributing 0 and each step
        // multiplying by 31, so equal objects hash alike; all fields null gives 0.
        result = notificationId != null ? notificationId.hashCode() : 0;
        result = 31 * result + (messageId != null ? messageId.hashCode() : 0);
        result = 31 * result + (body != null ? body.hashCode() : 0);
        result = 31 * result + (action != null ? action.hashCode() : 0);
        result = 31 * result + (actionArg != null ? actionArg.hashCode() : 0);
        return result;
    }
}
