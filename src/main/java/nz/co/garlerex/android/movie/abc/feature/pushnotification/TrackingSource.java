/*
 * Parcelable value describing where a destination was opened from: a message id, a notification id
 * and a type label. The controller reads messageId as the fallback message and passes the whole
 * object to tracking.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import android.os.Parcel;
import android.os.Parcelable;

public class TrackingSource implements Parcelable {
    /**
     * Android uses CREATOR to rebuild instances from a Parcel through the protected constructor.
     */
    public static final Creator<TrackingSource> CREATOR = new Creator<TrackingSource>() {
        @Override
        public TrackingSource createFromParcel(Parcel source) {
            return new TrackingSource(source);
        }

        @Override
        public TrackingSource[] newArray(int size) {
            return new TrackingSource[size];
        }
    };

    public final String messageId;
    public final String notificationId;
    public final String type;

    public static TrackingSource push(String messageId, String notificationId) {
        return new TrackingSource(notificationId, messageId, "Push");
    }

    public static TrackingSource message(String messageId) {
        return new TrackingSource(messageId, null, "Message");
    }

    public TrackingSource(String messageId, String notificationId, String type) {
        this.messageId = messageId;
        this.notificationId = notificationId;
        this.type = type;
    }

    /**
     * Reads must follow writeToParcel's order (messageId, notificationId, type) or the fields come
     * back shifted.
     */
    protected TrackingSource(Parcel in) {
        messageId = in.readString();
        notificationId = in.readString();
        type = in.readString();
    }

    /**
     * Case-insensitive comparison with the label used by the push factory; type must be non-null.
     */
    public boolean isPush() {
        return type.equalsIgnoreCase("Push");
    }

    public boolean isMessage() {
        return type.equalsIgnoreCase("Message");
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(messageId);
        dest.writeString(notificationId);
        dest.writeString(type);
    }
}
