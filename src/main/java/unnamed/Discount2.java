/*
 * Optional discount figures held as nullable Doubles where null means unset; the has methods test
 * presence and isFree combines them.
 */
package unnamed;

public class Discount2 {

    public Double PriceToUse;
    public Double PercentageOff;
    public Double DollarAmountOff;
    public Double PointsCost;

    public boolean hasPriceToUse() {
        return PriceToUse != null;
    }

    public boolean hasPointsCost() {
        return PointsCost != null;
    }

    public boolean hasPercentageOff() {
        return PercentageOff != null;
    }

    public boolean hasDollarAmountOff() {
        return DollarAmountOff != null;
    }

    /**
     * The has checks run first, so no null is unboxed; e.g. PriceToUse 0.0 with PointsCost 50.0 is
     * not free.
     */
    public boolean isFree() {
        return hasPriceToUse() && PriceToUse == 0.0 && !hasPercentageOff() && !hasDollarAmountOff() &&
                (!hasPointsCost() || PointsCost == 0.0);
    }
}
