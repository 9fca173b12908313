/*
 * Shows one loyalty reward's name, description, formatted price and, when it has one, expiry date.
 * The reward is not passed in but read from the shared controller, so the controller's
 * showRewardDetails must have stored a reward before this view is created; onViewCreated
 * dereferences it without a null check. Concession rewards hide the home button, and any other
 * item type gets it set up by the home content fragment's helper.
 */
package nz.co.garlerex.android.movie.abc.feature.loyaltyrewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.util.Date;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.formatting.PricingStructureFormatter;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.HomeContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;

import unnamed.DateFormatter;
import com.google.inject.Inject;
import unnamed.ItemCategory;
import unnamed.ProductAvailability;

public class LoyaltyRewardDetailsFragment extends VistaContentFragment {

    public static final String TAG = LoyaltyRewardDetailsFragment.class.getSimpleName();

    @Inject
    private PricingStructureFormatter mFormatter;

    @Inject
    private UiFlowSettings uiFlowSettings;
    
    @Inject
    private CurrencyDisplayFormatting currencyDisplayFormatting;
    
    @Inject
    private LoyaltyRewardsController mController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        return inflater.inflate(R.layout.fragment_reward_details, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        TextView rewardName = (TextView) view.findViewById(R.id.rewardName);
        TextView rewardDescription = (TextView) view.findViewById(R.id.rewardDescription);
        TextView rewardExpiryDate = (TextView) view.findViewById(R.id.rewardExpiryDate);
        TextView rewardPrice = (TextView) view.findViewById(R.id.rewardPrice);

        // This is the selection recorded by the controller just before it pushed this fragment, so
        // it is the row the user tapped or the id-matched reward.
        ProductAvailability productAvailability = mController.getSelectedReward();

        rewardName.setText(productAvailability.Name);
        rewardDescription.setText(productAvailability.Description);
        rewardPrice.setText(mFormatter.format(getActivity(), currencyDisplayFormatting, productAvailability.PricingStructure));

        // LatestDateAvail may be absent, so it is converted to a Date only when present and null
        // is carried on otherwise.
        Date expiryDate = productAvailability.LatestDateAvail == null ? null : productAvailability.LatestDateAvail.toDate();

        // With no expiry date the expiry text view keeps whatever text the layout gives it.
        if (expiryDate != null) {
            rewardExpiryDate.setText(getString(R.string.loyalty_reward_details_expiry_date, DateFormatter.formatMediumDate(getActivity(), expiryDate)));
        }

        // ItemType is the receiver of equals, so it must be non-null here.
        if (productAvailability.ItemType.equals(ItemCategory.CONCESSION)) {
            Button homeButton = (Button) view.findViewById(R.id.loyaltyRewardsHomeButton);
            homeButton.setVisibility(View.GONE);
        } else {
            HomeContentFragment.initHomepageButton(uiFlowSettings, getActivity(), view);
        }
    }
}
