/*
 * Immutable session record built from a SessionBuilder through a private constructor. The date is
 * stored as epoch milliseconds and rebuilt as a LocalDateTime on each read. Identity (equals and
 * hashCode) uses the session ID, while ordering uses the date.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;

import org.joda.time.LocalDateTime;

/**
 * Session business model containing concepts and potentially custom attributes.
 */
public final class Session2 implements Serializable, Comparable<Session2> {
    private static final long serialVersionUID = 2255148696180368391L;

    private final String mId;
    private final long mDate;
    private final GroupId mPriceGroup;
    private final boolean mAllocatedSeating;
    private final ArrayList<Object> concepts;
    private final ArrayList<Object> attributes;
    private final String mCategoryString;

    private Session2(SessionBuilder builder) {
        mId = builder.sessionId;
        // toDate interprets the local time in the default time zone, and getDate converts back in
        // that zone. The round trip holds only while the zone is unchanged. A null builder date
        // throws here.
        mDate = builder.date.toDate().getTime();
        mPriceGroup = builder.priceGroup;
        mAllocatedSeating = builder.allocatedSeating;
        // The builder's lists are stored by reference, so later changes to them through the
        // builder or the getters show up in this session.
        this.concepts = builder.concepts;
        this.attributes = builder.attributes;
        mCategoryString = builder.categoryString;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(Session2 other) {
        // Ordering is by date only, so two different sessions at the same time compare as 0
        // although equals is false.
        return getDate().compareTo(other.getDate());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        return (o instanceof Session2) && ((Session2) o).getSessionId().equals(getSessionId());
    }

    /**
     * @return The session date
     */
    public LocalDateTime getDate() {
        return new LocalDateTime(mDate);
    }

    public boolean getmAllocatedSeating() {
        return mAllocatedSeating;
    }

    public String getCategoryString() {
        return mCategoryString;
    }

    public GroupId getPriceGroup() {
        return mPriceGroup;
    }

    public String getSessionId() {
        return mId;
    }

    public ArrayList<Object> getConcepts() {
        return concepts;
    }

    public ArrayList<Object> getAttributes() {
        return attributes;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        // Hashing by ID keeps hashCode consistent with equals.
        return getSessionId().hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getDate() + "}";
    }
}
