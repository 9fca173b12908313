/*
 * Base Product supplying defaults: no discount, null discount info and HOPK, shallow cloning, a
 * delivery mode code from two availability checks, and a search entry built on first request from
 * the description and searchable places.
 */
package unnamed;

public abstract class AbstractSaleItem
  implements Product, Cloneable
{
  private SearchIndexEntry searchSuggestionIndex;

  @Override
  public void buildSearchSuggestionIndex()
  {
    this.searchSuggestionIndex = new SearchIndexEntry(getDescription(), getSearchablePlaces());
  }

  @Override
  public boolean canApplyDiscount()
  {
    return false;
  }

  @Override
  public Product clone()
  {
    try
    {
      Product product = (Product)super.clone();
      return product;
    }
    catch (CloneNotSupportedException e)
    {
    }
    throw new IllegalStateException(toString() + "is not clonable");
  }

  @Override
  public int getAvailableDeliveryMode()
  {
    // The code is 3 when in-seat delivery and pick-up are both available and 1 for in-seat only.
    // Otherwise it is 2, which covers pick-up only or neither; the else-if test reduces to the
    // in-seat check alone.
    int mode = 2;
    if ((isAvailableForInSeatDelivery()) && (isAvailableForPickUp()))
      mode = 3;
    else if (((isAvailableForInSeatDelivery()) || (isAvailableForPickUp())) && (isAvailableForInSeatDelivery()))
      mode = 1;
    return mode;
  }

  @Override
  public Discount getDiscountInfo()
  {
    return null;
  }

  @Override
  public String getHOPK()
  {
    return null;
  }

  @Override
  public SearchIndexEntry getSearchSuggestionIndex()
  {
    if (this.searchSuggestionIndex == null)
      buildSearchSuggestionIndex();
    return this.searchSuggestionIndex;
  }

  @Override
  public boolean hasDiscount()
  {
    return false;
  }
}
