/*
 * Computes once, at construction, the points a ticket selection redeems and how far the remaining
 * balance falls below a threshold; two getters read the results back.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import nz.co.garlerex.android.framework.model.SessionTicketType;

public class PointsCalculator {

    private double mRedeemed = 0;
    private double mEarned = 0;

    public PointsCalculator(HashMap<SessionTicketType, Integer> tickets, double currentBalance, double accrualThreshold) {
        //calculate points redeemed
        for (Map.Entry<SessionTicketType, Integer> entry : tickets.entrySet()) {
            double cost = (entry.getKey().LoyaltyPointsCost != null) ? entry.getKey().LoyaltyPointsCost : 0;
            mRedeemed += entry.getValue() * cost;
        }

        //calculate points earned
        double balance = currentBalance - mRedeemed;
        // For example, two tickets costing 100 points each redeem 200; with a balance of 500 and a
        // threshold of 400, the remainder of 300 gives 100 earned, while a remainder at or above
        // the threshold leaves 0.
        if (balance < accrualThreshold) {
            mEarned = accrualThreshold - balance;
        }
    }

    public double pointsRedeemed() {
        return mRedeemed;
    }

    public double pointsEarned() {
        return mEarned;
    }

}
