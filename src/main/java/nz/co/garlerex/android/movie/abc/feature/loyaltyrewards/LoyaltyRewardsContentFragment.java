/*
 * Lists the current loyalty rewards by name and formatted price, and hands a tapped reward to the
 * controller, which stores it and pushes the details screen. The list is taken once from the
 * controller when the view is created. When the controller has no rewards, including when the
 * service has no member items, the layout's empty view is shown instead. Orientation is applied
 * from settings before the layout is inflated, and the page title is set on every resume.
 */
package nz.co.garlerex.android.movie.abc.feature.loyaltyrewards;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.formatting.PricingStructureFormatter;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;
import nz.co.garlerex.android.movie.abc.ui.utils.RotationManager;

import com.google.inject.Inject;
import unnamed.ProductAvailability;

public class LoyaltyRewardsContentFragment extends VistaContentFragment {

    public static final String TAG = LoyaltyRewardsContentFragment.class.getSimpleName();

    @Inject
    LoyaltyRewardsController mController;

    @Inject
    PricingStructureFormatter mPricingStructureFormatter;
    
    @Inject
    CurrencyDisplayFormatting currencyDisplayFormatting;
    
    @Inject
    private ITitleManager titleManager;
    
    @Inject
    private RotationManager mRotationManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRotationManager.setRequestedOrientationFromSettings(getActivity());
        return inflater.inflate(R.layout.vista_content_list, container, false);
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstance) {
        super.onViewCreated(view, savedInstance);

        // Resource id 0 is passed because getView is overridden and inflates its own row layout,
        // so the base adapter never builds a view from that id.
        final ArrayAdapter<ProductAvailability> rewardsAdapter = new ArrayAdapter<ProductAvailability>(getActivity(), 0, mController.getLoyaltyRewards()) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as is and only a null convertView is inflated. Both
                // text fields are set on every call, so a reused row never shows the previous
                // item's values.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_simple_reward, parent, false);
                }

                TextView rewardName = (TextView) convertView.findViewById(R.id.rewardName);
                TextView rewardPrice = (TextView) convertView.findViewById(R.id.rewardPrice);

                rewardName.setText(getItem(position).Name);
                rewardPrice.setText(mPricingStructureFormatter.format(getContext(), currencyDisplayFormatting, (getItem(position)).PricingStructure));

                return convertView;
            }
        };

        // The layout must contain a ListView with the platform list id, or this lookup returns
        // null.
        ListView lv = (ListView) view.findViewById(android.R.id.list);
        lv.setEmptyView(view.findViewById(R.id.loyaltyRewardsEmptyView));

        lv.setAdapter(rewardsAdapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list adds no headers, so the clicked position indexes straight into the
                // adapter.
                mController.showRewardDetails(rewardsAdapter.getItem(position));
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting the title here rather than once at creation reapplies it each time the fragment
        // resumes.
        titleManager.displayTitle(R.string.page_title_select_loyalty_rewards);
    }
}
