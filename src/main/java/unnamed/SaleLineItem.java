/*
 * Public-field line of a sale: item identity, quantity, promo and recognition data, an optional
 * parent key, package children, modifiers and delivery info. equals and hashCode cover the same
 * fields, every one except DeliveryOption. Two lines that differ only in DeliveryOption are equal
 * and hash alike.
 */
package unnamed;

import java.util.List;

public class SaleLineItem
{
  public DeliveryInfo DeliveryInfo = null;
  public int DeliveryOption;
  public String HeadOfficeItemCode = null;
  public String ItemId = null;
  public boolean IsLoyaltyMembershipActivation;
  public List<Modifier> Modifiers = null;
  public ItemKey ParentSaleItem = null;
  public List<PackageChildItem> PackageChildItems = null;
  public String PromoCode = null;
  public int Quantity;
  public String RecognitionId = null;
  public int RecognitionSequenceNumber;

  @Override
  public boolean equals(Object object)
  {
    if (this == object)
      return true;
    if ((object == null) || (getClass() != object.getClass()))
      return false;
    SaleLineItem other = (SaleLineItem)object;
    if (Quantity != other.Quantity)
      return false;
    if (RecognitionSequenceNumber != other.RecognitionSequenceNumber)
      return false;
    if (IsLoyaltyMembershipActivation != other.IsLoyaltyMembershipActivation)
      return false;
    if (ItemId != null ? !ItemId.equals(other.ItemId) : other.ItemId != null)
      return false;
    if (PromoCode != null ? !PromoCode.equals(other.PromoCode) : other.PromoCode != null)
      return false;
    if (RecognitionId != null ? !RecognitionId.equals(other.RecognitionId) : other.RecognitionId != null)
      return false;
    if (HeadOfficeItemCode != null ? !HeadOfficeItemCode.equals(other.HeadOfficeItemCode) : other.HeadOfficeItemCode != null)
      return false;
    // ItemKey defines value equality, so parent keys match by their id and code.
    if (ParentSaleItem != null ? !ParentSaleItem.equals(other.ParentSaleItem) : other.ParentSaleItem != null)
      return false;
    // List.equals compares elements in order using their equals. PackageChildItem and Modifier do
    // not override equals, so these lists match only when they hold the same instances in the same
    // order.
    if (PackageChildItems != null ? !PackageChildItems.equals(other.PackageChildItems) : other.PackageChildItems != null)
      return false;
    if (Modifiers != null ? !Modifiers.equals(other.Modifiers) : other.Modifiers != null)
      return false;
    // DeliveryInfo has no equals of its own either, so this compares by identity.
    return DeliveryInfo != null ? DeliveryInfo.equals(other.DeliveryInfo) : other.DeliveryInfo == null;
  }

  @Override
  public int hashCode()
  {
    // Each step multiplies by 31 and adds the next field, with 0 for null and 1 or 0 for the
    // boolean. Identity-equal members give identity hashes, which keeps hashCode consistent with
    // equals.
    int result = ItemId != null ? ItemId.hashCode() : 0;
    result = 31 * result + Quantity;
    result = 31 * result + (PromoCode != null ? PromoCode.hashCode() : 0);
    result = 31 * result + (RecognitionId != null ? RecognitionId.hashCode() : 0);
    result = 31 * result + RecognitionSequenceNumber;
    result = 31 * result + (IsLoyaltyMembershipActivation ? 1 : 0);
    result = 31 * result + (HeadOfficeItemCode != null ? HeadOfficeItemCode.hashCode() : 0);
    result = 31 * result + (ParentSaleItem != null ? ParentSaleItem.hashCode() : 0);
    result = 31 * result + (PackageChildItems != null ? PackageChildItems.hashCode() : 0);
    result = 31 * result + (Modifiers != null ? Modifiers.hashCode() : 0);
    return 31 * result + (DeliveryInfo != null ? DeliveryInfo.hashCode() : 0);
  }
}
