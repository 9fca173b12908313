/*
 * Holds four arrays filled from JSON, and flattens them into a single list. getAll keeps any null
 * entries that are inside an array, while getLoyaltyRewards drops them.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The member's item lists (advance bookings, concessions, discounts, ticket types), stored as
 * JSON.
 */
public class SessionItemLists {

    public ProductAvailability[] AdvanceBookingList;
    public ProductAvailability[] ConcessionList;
    public ProductAvailability[] DiscountList;
    public ProductAvailability[] TicketTypeList;

    /**
     * Every item of the four lists, in the order advance bookings, concessions, discounts, ticket
     * types; null lists are skipped.
     */
    public Iterable<ProductAvailability> getAll() {
        // A new list is built on every call, so a caller may change it without touching the
        // arrays.
        List<ProductAvailability> all = new ArrayList<>();
        addAll(all, AdvanceBookingList);
        addAll(all, ConcessionList);
        addAll(all, DiscountList);
        addAll(all, TicketTypeList);
        return all;
    }

    /**
     * The member's rewards: every item of the four lists, in the order of {@link #getAll()}.
     */
    public List<ProductAvailability> getLoyaltyRewards() {
        // Null entries inside an array are dropped here. For example, ConcessionList [a, null]
        // with DiscountList null gives [a, null] from getAll and [a] here.
        List<ProductAvailability> rewards = new ArrayList<>();
        for (ProductAvailability item : getAll()) {
            if (item != null) {
                rewards.add(item);
            }
        }
        return rewards;
    }

    /**
     * A null array adds nothing, which is how getAll skips a list that is missing.
     */
    private static void addAll(List<ProductAvailability> target, ProductAvailability[] items) {
        if (items != null) {
            Collections.addAll(target, items);
        }
    }
}
