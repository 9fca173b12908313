/*
 * Public-field record of a discount code, an item id and a quantity.
 */
package unnamed;

public class DiscountRedemption
{
  public String DiscountCode;
  public int ItemId;
  public int Quantity;
}
