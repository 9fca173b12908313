package unnamed;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A ticket type.
 */
public final class TicketType implements Serializable, Comparable<TicketType> {
    /**
     * Indicates that a Ticket doesn't have a maximum limit per order.
     */
    public final static int NO_LIMIT = -1;
    private static final long serialVersionUID = 7007339142734153189L;
    /**
     * Serves as the identity: equals and hashCode use only this value.
     */
    private final String mId;
    private final String mName;
    private final int mAreaCategoryId;
    private final int mMaxLimitPerOrder;
    /**
     * These flags are not final, but no method in this class changes them after construction.
     */
    private boolean mIsComplementary;
    private boolean mIsLoyaltyOnly;
    private boolean mIsRedemption;

    TicketType(TicketTypeBuilder builder) {
        mId = builder.id;
        // The id must be neither null nor empty, or construction fails with the field name as the
        // message.
        if (TextUtils.isEmpty(mId)) {
            throw new IllegalStateException("id");
        }

        mName = builder.name;

        // The name must be neither null nor empty, because compareTo and toString depend on it.
        if (TextUtils.isEmpty(mName)) {
            throw new IllegalStateException("name");
        }

        mAreaCategoryId = builder.areaCategoryId;

        // NO_LIMIT (-1) marks an unlimited type; any other value is stored without a range check.
        mMaxLimitPerOrder = builder.maxLimitPerOrder;

        mIsComplementary = builder.complementary;

        mIsLoyaltyOnly = builder.loyaltyOnly;

        mIsRedemption = builder.redemption;
    }

    /**
     * Determines whether the ticket type is complementary.
     *
     * @return <code>true</code> if the ticket type is complementary, or <code>false</code> otherwise
     */
    public boolean isComplementary() {
        return this.mIsComplementary;
    }

    /**
     * Determines whether the ticket type can only be purchased with a loyalty card.
     *
     * @return <code>true</code> if the ticket type can only be purchased with a loyalty card, or <code>false</code> otherwise
     */
    public boolean isLoyaltyOnly() {
        return mIsLoyaltyOnly;
    }

    /**
     * Determines whether the ticket type is a redeemable loyalty product/voucher or not.
     *
     * @return <code>true</code> if the ticket type is redeemable, or <code>false</code> otherwise
     */
    public boolean isRedemption() {
        return mIsRedemption;
    }

    public String getTicketTypeId() {
        return mId;
    }

    public int getmAreaCategoryId() {
        return mAreaCategoryId;
    }

    public String getName() {
        return mName;
    }

    /**
     * Obtains the maximum number of tickets of this ticket type that can be booked in a single order.
     *
     * @return The limit, or {@link #NO_LIMIT} to indicate no limit.
     */
    public int getMaxLimitPerOrder() {
        return mMaxLimitPerOrder;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean equals(Object o) {
        // Compares ids only, so two types with different names but the same id are equal.
        return o instanceof TicketType ? ((TicketType) o).getTicketTypeId().equals(getTicketTypeId()) : false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int hashCode() {
        return getTicketTypeId().hashCode();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String toString() {
        return getClass().getSimpleName() + "{" + getName() + "}";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int compareTo(TicketType other) {
        // Orders by name, which may disagree with equals: two types with the same name and
        // different ids compare as 0.
        return getName().compareTo(other.getName());
    }
}
