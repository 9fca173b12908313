/*
 * Names an item, a discount code to apply to it and an optional package id.
 */
package unnamed;

public class DiscountRequest {

    public int ItemId;
    public String DiscountCode = "";
    public Integer PackageId = null;
}
