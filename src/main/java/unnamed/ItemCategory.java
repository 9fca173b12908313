/*
 * Lists the four kinds of item a product availability entry can be.
 */
package unnamed;

public enum ItemCategory {
    TICKET_TYPE,
    DISCOUNT,
    CONCESSION,
    ADVANCE_BOOKING
}
