/*
 * Shared state and navigation for the loyalty rewards screens: the list fragment reads rewards and
 * reports taps, and the details fragment reads the stored selection back. Both show methods record
 * a selection first and then push the details fragment, which reads it through getSelectedReward.
 */
package nz.co.garlerex.android.movie.abc.feature.loyaltyrewards;

import java.util.Collections;
import java.util.List;

import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;

import com.google.inject.Inject;
import unnamed.ProductAvailability;

public class LoyaltyRewardsController {

    private final INavigationController navigationController;

    private final LoyaltyService mLoyaltyService;
    private ProductAvailability mSelectedReward;

    @Inject
    public LoyaltyRewardsController(INavigationController navigationController, LoyaltyService loyaltyService) {
        this.navigationController = navigationController;
        mLoyaltyService = loyaltyService;
    }

    /**
     * Null member items become an empty list so callers can iterate without a check. The service
     * is asked twice, once for the null test and once for the rewards.
     */
    public List<ProductAvailability> getLoyaltyRewards() {
        return (mLoyaltyService.getLoyaltyMemberItems() == null) ? Collections.<ProductAvailability>emptyList() :
                mLoyaltyService.getLoyaltyMemberItems().getLoyaltyRewards();
    }

    public void showRewardDetails(ProductAvailability productAvailability) {
        mSelectedReward = productAvailability;
        navigationController.pushFragment(new LoyaltyRewardDetailsFragment(), LoyaltyRewardDetailsFragment.TAG);
    }

    /**
     * Matches RecognitionID ignoring case, so "ABC" selects a reward whose id is "abc". The first
     * match wins, and with no match neither the selection nor the navigation changes.
     */
    public void showRewardDetailsForId(String rewardId) {
        List<ProductAvailability> loyaltyRewards = getLoyaltyRewards();

        if (loyaltyRewards != null) {
            for (ProductAvailability productAvailability : loyaltyRewards) {
                if (productAvailability.RecognitionID.equalsIgnoreCase(rewardId)) {
                    showRewardDetails(productAvailability);
                    return;
                }
            }
        }
    }

    public ProductAvailability getSelectedReward() {
        return mSelectedReward;
    }
}
