/*
 * Collects ticket fields; build hands them to TicketType, which rejects an empty id or name.
 */
package unnamed;

public final class TicketTypeBuilder {
    String id;
    String name;
    int areaCategoryId;
    int maxLimitPerOrder = TicketType.NO_LIMIT;
    boolean complementary;
    boolean loyaltyOnly;
    boolean redemption;

    public TicketType build() {
        return new TicketType(this);
    }
}
