/*
 * Indexes customer rating types by their product type. setData adds to the existing map, so a
 * later item with the same product type replaces the earlier one; an unknown type returns null.
 */
package nz.co.garlerex.android.movie.abc.dataprovider.data;

import java.util.HashMap;
import java.util.Map;

import unnamed.CustomerRatingType;
import unnamed.ProductType;

public class CustomerRatingTypeData {
    private Map<ProductType, CustomerRatingType> mData = new HashMap<>();

    public void setData( CustomerRatingType[] items ) {
        for (CustomerRatingType ratingType : items) {
            mData.put(ratingType.RatingType, ratingType);
        }
    }

    public CustomerRatingType getInfoForRatingType(ProductType ratingType) {
        return mData.get(ratingType);
    }
}
