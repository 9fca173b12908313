/*
 * Holds the immutable data for one screening time: ids, preformatted time text, seating and
 * delivery flags, the delivery cut-off and the sold-out status. Only isDeliveryTimePassed computes
 * anything, by comparing the cut-off with the current time.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models;

import nz.co.garlerex.android.movie.abc.models.SoldOutStatus;

import org.joda.time.DateTime;

public class SessionItemModel {
    private final String id;
    private final String sessionId;
    private final String timeFormatted;
    private final boolean hasDeliverableArea;
    private final boolean isAllocatedSeating;
    /**
     * May be null, and isDeliveryTimePassed treats null as having no cut-off.
     */
    private final DateTime deliveryEndTime;
    private final boolean isDeliverable;
    private final SoldOutStatus soldOutStatus;

    public SessionItemModel(String id, String sessionId, String timeFormatted,
                            boolean hasDeliverableArea, boolean isAllocatedSeating,
                            DateTime deliveryEndTime, boolean isDeliverable, SoldOutStatus soldOutStatus) {
        this.id = id;
        this.sessionId = sessionId;
        this.timeFormatted = timeFormatted;
        this.hasDeliverableArea = hasDeliverableArea;
        this.isAllocatedSeating = isAllocatedSeating;
        this.deliveryEndTime = deliveryEndTime;
        this.isDeliverable = isDeliverable;
        this.soldOutStatus = soldOutStatus;
    }

    public String getId() {
        return id;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getTimeFormatted() {
        return timeFormatted;
    }

    public boolean hasDeliverableArea() {
        return hasDeliverableArea;
    }

    public boolean isAllocatedSeating() {
        return isAllocatedSeating;
    }

    public DateTime getDeliveryEndTime() {
        return deliveryEndTime;
    }

    public boolean isDeliverable() {
        return isDeliverable;
    }

    public SoldOutStatus getSoldOutStatus() { return soldOutStatus; }

    public boolean isDeliveryTimePassed() {
        // Uses the Joda-Time isBeforeNow check, which reads the system clock on each call, so the
        // answer can change between calls. A cut-off of 18:00 gives true when checked at 18:05 and
        // false at 17:55, and a null cut-off gives false.
        return deliveryEndTime != null && deliveryEndTime.isBeforeNow();
    }
}
