/*
 * Package child line: item id, parent key, delivery info, and a quantity defaulting to 1.
 */
package unnamed;

public class PackageChildItem
{
  public DeliveryInfo DeliveryInfo = null;
  public String ItemId;
  public ItemKey ParentSaleItem;
  public int Quantity = 1;
}
