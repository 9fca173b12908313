/*
 * Public-field discount record, with four int constants from 0 to 3 named for kinds of discount.
 */
package unnamed;

public class Discount
{
  public static final int FIXED_PRICE = 1;
  public static final int PERCENT_OFF = 2;
  public static final int PRICE_OFF = 3;
  public static final int REDEMPTION = 0;
  public String Code;
  public int DiscountType;
  public double DiscountValue;
  public int MaxQuantity;
  public double PointsCost;
  public int PriceToUseInCents;
}
