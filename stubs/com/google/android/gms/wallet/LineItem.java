/*
 * Stand-in for play-services-wallet's LineItem (one line of a cart, prices as decimal strings).
 * Only the members the app calls.
 */
package com.google.android.gms.wallet;

public final class LineItem {

    /**
     * Currency, description and role are kept with no getter, unlike the library's LineItem.
     */
    private String currencyCode;
    private String description;
    private String quantity;
    private int role;
    private String unitPrice;
    private String totalPrice;

    private LineItem() {
    }

    public static Builder newBuilder() {
        return new LineItem().new Builder();
    }

    public String getQuantity() {
        return quantity;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Only REGULAR is here; play-services-wallet's LineItem.Role also defines TAX and SHIPPING.
     */
    public interface Role {
        int REGULAR = 0;
    }

    public final class Builder {
        private Builder() {
        }

        public Builder setCurrencyCode(String currencyCode) {
            LineItem.this.currencyCode = currencyCode;
            return this;
        }

        public Builder setDescription(String description) {
            LineItem.this.description = description;
            return this;
        }

        public Builder setQuantity(String quantity) {
            LineItem.this.quantity = quantity;
            return this;
        }

        public Builder setRole(int role) {
            LineItem.this.role = role;
            return this;
        }

        public Builder setUnitPrice(String unitPrice) {
            LineItem.this.unitPrice = unitPrice;
            return this;
        }

        public Builder setTotalPrice(String totalPrice) {
            LineItem.this.totalPrice = totalPrice;
            return this;
        }

        public LineItem build() {
            return LineItem.this;
        }
    }
}
