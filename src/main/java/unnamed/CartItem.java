package unnamed;

/**
 * Internal item representation for a cart
 */
public class CartItem {

    public CartItem() {
    }

    /**
     * Copies only the item id and quantity from the sale line.
     */
    public CartItem(SaleLineItem saleLineItem) {
        ItemId = saleLineItem.ItemId;
        Quantity = saleLineItem.Quantity;
    }

    public String ItemId;
    public Integer Quantity;
}
