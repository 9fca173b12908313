package nz.co.garlerex.android.framework.service.responses;

import java.util.List;

/**
 * Loyalty balance entry; RedemptionRate is a boxed Float, so it can be null when absent.
 */
public class ConfirmOrderResponse$MemberBalance {
    private String BalanceTypeID;
    private String Name;
    private String Message;
    private double PointsRemaining;
    private double LifetimePointsBalanceDisplay;
    private boolean IsDefault;
    private String NameAlt;
    private List<ConfirmOrderResponse$Translation> NameTranslations;
    private Float RedemptionRate;

    public String getBalanceTypeID() {
        return BalanceTypeID;
    }

    public String getName() {
        return Name;
    }

    public String getMessage() {
        return Message;
    }

    public double getPointsRemaining() {
        return PointsRemaining;
    }

    public double getLifetimePointsBalanceDisplay() {
        return LifetimePointsBalanceDisplay;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    public String getNameAlt() {
        return NameAlt;
    }

    public List<ConfirmOrderResponse$Translation> getNameTranslations() {
        return NameTranslations;
    }

    public Float getRedemptionRate() {
        return RedemptionRate;
    }

    public void setBalanceTypeID(final String balanceTypeID) {
        this.BalanceTypeID = balanceTypeID;
    }

    public void setName(final String name) {
        this.Name = name;
    }

    public void setMessage(final String message) {
        this.Message = message;
    }

    public void setPointsRemaining(final double pointsRemaining) {
        this.PointsRemaining = pointsRemaining;
    }

    public void setLifetimePointsBalanceDisplay(final double lifetimePointsBalanceDisplay) {
        this.LifetimePointsBalanceDisplay = lifetimePointsBalanceDisplay;
    }

    public void setIsDefault(final boolean isDefault) {
        this.IsDefault = isDefault;
    }

    public void setNameAlt(final String nameAlt) {
        this.NameAlt = nameAlt;
    }

    public void setNameTranslations(final List<ConfirmOrderResponse$Translation> nameTranslations) {
        this.NameTranslations = nameTranslations;
    }

    public void setRedemptionRate(final Float redemptionRate) {
        this.RedemptionRate = redemptionRate;
    }
}
