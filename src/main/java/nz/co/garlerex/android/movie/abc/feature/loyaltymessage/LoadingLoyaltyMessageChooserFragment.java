/*
 * Gives the base message chooser a loading variant: a dedicated loading layout, the title and date
 * view ids inside that layout, and no response text.
 */
package nz.co.garlerex.android.movie.abc.feature.loyaltymessage;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.loyaltymessage.chooser.BaseMessageChooserFragment;

public class LoadingLoyaltyMessageChooserFragment extends BaseMessageChooserFragment {

    public static final String TAG = "LoadingLoyaltyMessageChooserFragment";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_loyalty_chooser_loading;
    }

    @Override
    protected int getLayoutTitleId() {
        return R.id.loading_chooser_title;
    }

    @Override
    protected int getLayoutDateId() {
        return R.id.loading_chooser_date;
    }

    @Override
    protected String getResponseText() {
        // No response text is supplied for this variant.
        return null;
    }

}
