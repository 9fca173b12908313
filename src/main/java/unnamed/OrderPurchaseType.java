package unnamed;

/**
 * Enum for determining how an Order is purchased.
 */
public enum OrderPurchaseType {

    /**
     * Default purchase path with no loyalty, third-party scheme or voucher.
     */
    STANDARD,

    LOYALTY,

    THIRD_PARTY_MEMBER_TICKETS,

    VOUCHER
}
