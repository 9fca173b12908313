package nz.co.garlerex.android.framework.service.responses;

import unnamed.ProductAvailability;

/**
 * Response for get purchase options request
 */
public class GetMemberItemListResponse extends Response {
    /**
     * Each list is null when its part of the response is not filled, so callers check every list
     * for null separately.
     */
    public ProductAvailability[] ConcessionList; //The list of products that the member can purchase.
    public ProductAvailability[] TicketTypeList;
    public ProductAvailability[] DiscountList; // ie. voucher codes
    public ProductAvailability[] AdvanceBookingList; // ie. A list of packages.
}
