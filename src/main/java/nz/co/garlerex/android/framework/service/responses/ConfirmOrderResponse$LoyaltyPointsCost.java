package nz.co.garlerex.android.framework.service.responses;

/**
 * Immutable points cost for a single balance type.
 */
public class ConfirmOrderResponse$LoyaltyPointsCost {
    private final long balanceTypeId;
    private final String balanceTypeName;
    private final double points;

    public ConfirmOrderResponse$LoyaltyPointsCost(final long balanceTypeId, final String balanceTypeName, final double points) {
        this.balanceTypeId = balanceTypeId;
        this.balanceTypeName = balanceTypeName;
        this.points = points;
    }

    public long getBalanceTypeId() {
        return this.balanceTypeId;
    }

    public String getBalanceTypeName() {
        return this.balanceTypeName;
    }

    public double getPoints() {
        return this.points;
    }
}
