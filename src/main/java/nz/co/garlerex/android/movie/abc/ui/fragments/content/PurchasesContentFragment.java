package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentPurchasesBinding;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarFragment;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.ui.activities.IToolbarManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingListComponent;
import nz.co.garlerex.android.movie.abc.ui.services.ISnackbarPresenter;
import nz.co.garlerex.android.movie.abc.ui.utils.RotationManager;
import nz.co.garlerex.android.movie.abc.utils.ThemeUtils;

import com.google.inject.Inject;
import android.databinding.DataBindingUtil;

/**
 * Two tabbed pages, upcoming bookings and past purchases. The toolbar shadow is hidden while the
 * fragment is started, so the tab strip joins the toolbar.
 */
public class PurchasesContentFragment extends VistaContentFragment implements ICollapsingToolbarFragment {

    @Inject
    private VistaApplication vistaApplication;
    @Inject
    private BookingService mBookingService;
    @Inject
    private RotationManager mRotationManager;
    @Inject
    private ITitleManager titleManager;
    @Inject
    ISnackbarPresenter mSnackbarPresenter;

    private FragmentComponentPurchasesBinding binding;

    private PagerAdapter pageAdapter;

    public static PurchasesContentFragment newInstance() {
        PurchasesContentFragment contentFragment = new PurchasesContentFragment();
        return contentFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The adapter is built once per fragment and uses the child manager, so the page fragments
        // belong to this fragment and are restored with it.
        pageAdapter = new PagerAdapter(getContext(), getChildFragmentManager());
        // Unlike the home screen, orientation here follows the app's rotation setting.
        mRotationManager.setRequestedOrientationFromSettings(getActivity());
    }

    @Override
    public View onCreateView(
            final LayoutInflater inflater,
            final ViewGroup container,
            final Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_component_purchases, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        binding = DataBindingUtil.bind(view);
        binding.viewPager.setAdapter(pageAdapter);
        // A divider-coloured margin separates the pages while swiping.
        binding.viewPager.setPageMarginDrawable(new ColorDrawable(ThemeUtils.resolveDividerColor(getContext())));
        binding.viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.vertical_divider_size));
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Any snackbar belongs to the page that raised it, so changing tab dismisses them
                // all.
                mSnackbarPresenter.dismissAll();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Must run after the adapter is set, because the tab titles come from getPageTitle.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
    }

    @Override
    public void onStart() {
        super.onStart();
        final Context context = getContext();
        // The shadow is hidden only when the host activity implements IToolbarManager, and onStop
        // restores it.
        if (context instanceof IToolbarManager) {
            ((IToolbarManager) context).hideShadow();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        final Context context = getContext();
        if (context instanceof IToolbarManager) {
            ((IToolbarManager) context).showShadow();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        this.titleManager.displayTitle(R.string.purchases);
    }

    /**
     * Consumes back and pops the child back stack only when that stack holds entries.
     */
    @Override
    public boolean onBackPressed() {
        if (getChildFragmentManager().getBackStackEntryCount() > 0) {
            getChildFragmentManager().popBackStack();
            return true;
        }
        return false;
    }

    @Override
    public ToolbarScrollMode getToolbarScrollMode() {
        return ToolbarScrollMode.FullScreen;
    }

    @Override
    public boolean saveScrollStateOnPause() {
        return false;
    }

    @Override
    public boolean restoreScrollStateOnResume() {
        return false;
    }

    /**
     * FragmentStatePagerAdapter keeps only nearby page fragments, saving the state of the others.
     * Positions 0 and 1 must agree across getCount, getPageTitle and getItem.
     */
    static class PagerAdapter extends FragmentStatePagerAdapter {

        private final Context context;

        /**
         * Constructor.
         *
         * @param fm      The fragment manager
         */
        PagerAdapter(
                final Context context,
                final FragmentManager fm) {

            super(fm);
            this.context = context;
        }

        /**
         * Gets the title for a position in the adapter.
         *
         * @return The title
         */
        @Override
        public CharSequence getPageTitle(final int position) {

            // Stays null for any position other than 0 or 1.
            String title = null;

            switch (position) {
                case 0:
                    title = context.getString(R.string.upcoming_bookings);
                    break;
                case 1:
                    title = context.getString(R.string.past_purchases);
                    break;
            }

            return title;
        }

        /**
         * Gets the count of the adapter.
         *
         * @return The count - will be 2
         */
        @Override
        public int getCount() {
            return 2;
        }

        /**
         * Gets the fragment for a position in the adapter.
         *
         * @return A fragment
         */
        @Override
        public Fragment getItem(final int position) {

            Fragment item = null;
            BookingListComponent.Section section = null;

            switch (position) {
                case 0:
                    section = BookingListComponent.Section.BOOKINGS;
                    break;
                case 1:
                    section = BookingListComponent.Section.PAST_PURCHASES;
                    break;
            }

            // An out-of-range position returns null instead of a fragment.
            if (section != null) {
                item = BookingListComponent.newInstance(section);
            }
            return item;
        }
    }
}
