/*
 * Shows the cinema filter's region row and cinema row and acts as the CinemaFilterView that the
 * presenter fills in. onCreate injects dependencies and attaches the fragment to the presenter.
 * Each onResume asks the presenter to push the regions, the selected region, the cinemas for that
 * region, the selection limit and the saved cinemas into the fields below. Tapping a row opens a
 * selection-list activity with a request code. Its result comes back on the event bus as an
 * ActivityResultEvent, where the returned positions are turned back into SiteGroup or Cinema
 * objects and passed to the presenter. The returned positions only map to the right objects if the
 * lists the presenter set have not changed since the picker was opened.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.SiteGroup;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public class CinemaFilterFragment extends Fragment implements CinemaFilterView {

    /**
     * The request codes tell the two kinds of result apart in onActivityResult: regions use 1 and
     * cinemas use 2.
     */
    private static final int REGION_SELECTION_REQUEST = 1;
    private static final int CINEMA_SELECTION_REQUEST = REGION_SELECTION_REQUEST + 1;

    private Unbinder unbinder;

    @Inject
    private CinemaFilterPresenter mPresenter;
    @Inject
    private BusInterface mBus;

    @BindView(R.id.cinema_filter_header)
    TextView mHeaderText;
    @BindView(R.id.cinema_filter_region_description)
    TextView mRegionDescription;
    @BindView(R.id.cinema_filter_cinema_row)
    View mCinemasRow;
    @BindView(R.id.cinema_filter_cinema_description)
    TextView mCinemasDescription;
    @BindView(R.id.cinema_filter_region_and_cinema_rows)
    View mRegionAndCinemaRowContainer;

    private boolean mLocationServicesErrorVisible;
    private boolean mRadiusUnitsAreMiles;
    private boolean mNoCinemasFoundErrorVisible;
    /**
     * Position of the selected region in mAvailableRegions, used to preselect it in the region
     * list. It stays 0 until the presenter passes a non-null region.
     */
    private int mSelectedRegionIndex;
    /**
     * Its order must match the option list built in onRegionRowClicked, because the index returned
     * by the picker is looked up here.
     */
    private List<SiteGroup> mAvailableRegions;
    /**
     * Null means no region is chosen yet. While it is null the cinema row does nothing and cinema
     * results are ignored.
     */
    private List<Cinema> mCinemasForSelectedRegion;
    private Map<Cinema, View> mCinemasInRangeViews;
    /**
     * 0 means there is no limit, as getSelectCinemasTitle shows.
     */
    private int mMaxCinemasSelectable;
    /**
     * Null or empty makes the cinema description show the selection prompt instead of names.
     */
    private List<Cinema> mCurrentlySelectedCinemas;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        // Injection must run before setView, otherwise mPresenter is still null here.
        Injection.getInjector().injectMembers(this);
        mPresenter.setView(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup root, final Bundle state) {
        final View cinemaFilter = inflater.inflate(R.layout.cinema_filter_list_view, root, false);
        // The Unbinder is kept so that onDestroyView can release the bound views.
        unbinder = ButterKnife.bind(this, cinemaFilter);

        mHeaderText.setText(R.string.cinemas_filter_list_title);
        mCinemasInRangeViews = new HashMap<>();

        return cinemaFilter;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The presenter rebuilds the whole view state from saved filter data on every resume, not
        // just the first one.
        mPresenter.onViewReady();
    }

    @OnClick(R.id.cinema_filter_region_row)
    public void onRegionRowClicked() {
        // Names are added in the same order as mAvailableRegions, so the index the picker returns
        // points back to the same SiteGroup. This relies on setRegions having been called.
        final List<String> regionOptions = new ArrayList<>();

        for (final SiteGroup siteGroup : mAvailableRegions) {
            regionOptions.add(siteGroup.getName());
        }

        SingleSelectionListActivity.open(getActivity(), REGION_SELECTION_REQUEST, getString(R.string.select_your_region), regionOptions, mSelectedRegionIndex);

        // Lets the presenter record that the filter was opened, which can change the region
        // description from the prompt to the region name.
        mPresenter.onRegionFilterOpened();
    }

    @OnClick(R.id.cinema_filter_cinema_row)
    public void onCinemasRowClicked() {
        if (mCinemasForSelectedRegion != null) {
            final List<String> availableCinemas = new ArrayList<>();
            final List<String> availableCinemasAddresses = new ArrayList<>(availableCinemas.size());
            final List<Integer> preselected = new ArrayList<>();

            // Names and addresses are filled in parallel, so entry i of each list describes the
            // same cinema.
            for (final Cinema cinema : mCinemasForSelectedRegion) {
                availableCinemas.add(cinema.getName());
                availableCinemasAddresses.add(cinema.getAddressesSingleLine());
            }

            // Collects the positions of cinemas that are already chosen, using Cinema equality.
            // For example, available [A, B, C] and selected [C, A] give preselected [0, 2].
            if (mCurrentlySelectedCinemas != null) {
                for (int i = 0; i < mCinemasForSelectedRegion.size(); i++) {
                    final Cinema cinema = mCinemasForSelectedRegion.get(i);
                    if (mCurrentlySelectedCinemas.contains(cinema)) {
                        preselected.add(i);
                    }
                }
            }

            MultiSelectionListActivity.open(getActivity(), CINEMA_SELECTION_REQUEST, getSelectCinemasTitle(),
                    availableCinemas, availableCinemasAddresses, preselected, mMaxCinemasSelectable);
        }
    }

    /**
     * With a limit of 3 the limited string is formatted with 3. With a limit of 0 the no-limit
     * text is used.
     */
    private String getSelectCinemasTitle() {
        return mMaxCinemasSelectable == 0
                ? getString(R.string.select_cinemas_no_limit_filter_option)
                : getString(R.string.select_cinemas_limited_filter_option, mMaxCinemasSelectable);
    }

    @Override
    public void onActivityCreated(final Bundle state) {
        super.onActivityCreated(state);

        // Registering here and unregistering in onDestroyView means bus results only arrive while
        // the view exists.
        mBus.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Tearing down the view also marks the filter as opened.
        mPresenter.onRegionFilterOpened();

        mBus.unregister(this);

        // Unbinding clears the bound view fields. After this point the presenter must not call the
        // setters that touch views.
        unbinder.unbind();

        mCinemasInRangeViews = null;
    }

    @Override
    public void setRegionAndCinemasSelectorVisible(final boolean visible, final boolean animate) {
        if (animate) {
            animateSubSectionVisibility(mRegionAndCinemaRowContainer, visible);
        } else {
            // Without animation the container changes state at once. GONE also removes it from the
            // layout.
            mRegionAndCinemaRowContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void setRegions(final List<SiteGroup> regions) {
        mAvailableRegions = regions;
    }

    @Override
    public void setCurrentSelectedRegion(final SiteGroup region) {
        if (region != null) {
            // indexOf relies on SiteGroup equality and gives -1 if the region is not in the list.
            // A null region leaves the previous index in place.
            mSelectedRegionIndex = mAvailableRegions.indexOf(region);
        }
    }

    @Override
    public void setCurrentSelectedRegionDescription(final String description) {
        mRegionDescription.setText(description);
    }

    @Override
    public String getSelectYourRegionText() {
        return getString(R.string.select_your_region);
    }

    @Override
    public void setCinemasSelectorEnabled(final boolean enabled) {
        mCinemasRow.setEnabled(enabled);
    }

    @Override
    public void setCinemasAvailableForRegion(final List<Cinema> cinemas) {
        mCinemasForSelectedRegion = cinemas;
    }

    @Override
    public void setMaxCinemasSelectable(final int maximumSelectable) {
        mMaxCinemasSelectable = maximumSelectable;

        // The description depends on both the limit and the selection, because the prompt text
        // includes the limit. Both setters therefore refresh it.
        updateCinemasDescription();
    }

    @Override
    public void setCurrentSelectedCinemas(final List<Cinema> cinemas) {
        mCurrentlySelectedCinemas = cinemas;

        updateCinemasDescription();
    }

    private void updateCinemasDescription() {
        // For example, selecting cinemas named A and B shows "A, B".
        if (mCurrentlySelectedCinemas != null && !mCurrentlySelectedCinemas.isEmpty()) {
            final List<String> cinemaNames = new ArrayList<>();

            for (final Cinema cinema : mCurrentlySelectedCinemas) {
                cinemaNames.add(cinema.getName());
            }

            final String[] selectedCinemas = (cinemaNames.toArray(new String[cinemaNames.size()]));

            mCinemasDescription.setText(TextUtils.join(", ", selectedCinemas));
        } else {
            mCinemasDescription.setText(getSelectCinemasTitle());
        }
    }

    @Override
    public String getAllRegionsSiteGroupName() {
        return getString(R.string.all_regions_site_group_name);
    }

    private void animateSubSectionVisibility(final View subSection, final boolean visible) {
        if (visible) {
            // The view is made visible before the grow animation starts, so the animation can be
            // seen.
            subSection.setVisibility(View.VISIBLE);

            final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.grow);

            subSection.startAnimation(animation);
        } else {
            final Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.shrink);

            subSection.startAnimation(animation);

            // The view is only hidden when the shrink animation ends, so the shrink plays out
            // while the view is still visible.
            animation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(final Animation animation) {
                }

                @Override
                public void onAnimationEnd(final Animation animation) {
                    subSection.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(final Animation animation) {
                }
            });
        }
    }

    @Subscribe
    public void onActivityResult(final ActivityResultEvent activityResultEvent) {
        // Results that carry no data Intent are ignored for both request codes.
        if (activityResultEvent.data != null) {
            if (activityResultEvent.requestCode == REGION_SELECTION_REQUEST) {

                // If the extra is missing the index defaults to 0, which picks the first region.
                // The presenter always puts the all-regions group at position 0.
                final int selectedRegionIndex = activityResultEvent.data.getIntExtra(
                        "nz.co.garlerex.android.movie.abc.feature.filter.cinemas.SelectionListActivity.KEY_SINGLE_SELECTED_INDEX", 0);
                final SiteGroup selectedRegion = mAvailableRegions.get(selectedRegionIndex);

                mPresenter.onRegionSelected(selectedRegion);
            } else if (activityResultEvent.requestCode == CINEMA_SELECTION_REQUEST && mCinemasForSelectedRegion != null) {
                final int[] selectedCinemaIndexes = activityResultEvent.data
                        .getIntArrayExtra("nz.co.garlerex.android.movie.abc.feature.filter.cinemas.SelectionListActivity.KEY_SINGLE_SELECTED_INDEX");
                final List<Cinema> selectedCinemas = new ArrayList<>(selectedCinemaIndexes.length);

                // Positions are mapped back in the order returned. For example, [0, 2] over [A, B,
                // C] gives [A, C].
                for (final int selectedCinemaIndex : selectedCinemaIndexes) {
                    selectedCinemas.add(mCinemasForSelectedRegion.get(selectedCinemaIndex));
                }

                mPresenter.onCinemasSelected(selectedCinemas);
            }
        }
    }
}
