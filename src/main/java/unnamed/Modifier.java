/*
 * Public-field record of a modifier's description, item id, price in cents and quantity.
 */
package unnamed;

public class Modifier
{
  public String Description;
  public String ModifierItemId;
  public int PriceInCents;
  public int Quantity;
}
