/*
 * Holds plain data filled by Gson under the field names.
 */
package unnamed;

/**
 * Loyalty points cost of one balance type in the legacy confirm-order response.
 */
public class PointsBalance {

    public long BalanceTypeId;
    public String BalanceTypeName;
    public double Points;
}
