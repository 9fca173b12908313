/*
 * Item key of item id and head-office code with null-tolerant value equality. The getClass check
 * means a subclass instance never equals an ItemKey.
 */
package unnamed;

public class ItemKey
{
  public String HeadOfficeItemCode = null;
  public String ItemId = null;

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
      return true;
    if ((object == null) || (getClass() != object.getClass()))
      return false;
    ItemKey other = (ItemKey)object;
    if (HeadOfficeItemCode != null ? !HeadOfficeItemCode.equals(other.HeadOfficeItemCode) : other.HeadOfficeItemCode != null)
      return false;
    return ItemId != null ? ItemId.equals(other.ItemId) : other.ItemId == null;
  }

  @Override
  public int hashCode()
  {
    // Both fields null hashes to 0, matching two all-null keys being equal.
    int result = ItemId != null ? ItemId.hashCode() : 0;
    return 31 * result + (HeadOfficeItemCode != null ? HeadOfficeItemCode.hashCode() : 0);
  }
}
