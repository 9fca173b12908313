/*
 * Hosts the filter screen: a toolbar plus a tab strip over a ViewPager whose tabs are FilterPage
 * entries, with the loading, retry and update buttons managed around them. onCreate injects
 * dependencies, applies orientation and theme, hands the view and requested page type to the
 * singleton FilterPresenter, binds the views and then calls onViewReady. The presenter then drives
 * the screen through the FilterView callbacks (populateFilterView, show/hide loading, errors).
 * Every exit path (update button, toolbar home, back) first asks onAttemptExit and leaves only
 * when it returns false.
 */
package nz.co.garlerex.android.movie.abc.feature.filter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.astuetz.PagerSlidingTabStrip;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.ICinemaFilteringService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserFilterSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.upgrades.UpgradeCheckController;
import nz.co.garlerex.android.movie.abc.feature.upgrades.UpgradeDialogView;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;
import nz.co.garlerex.android.movie.abc.ui.views.DefaultOnPageChangeListener;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

import android.support.v7.app.AppCompatActivity;
import com.google.inject.Inject;

public class FilterActivity extends AppCompatActivity implements FilterView {

    /**
     * Intent extra carrying the FilterPageType; onCreate throws if it is absent, so callers should
     * start the screen through open().
     */
    public static final String KEY_FILTER_PAGE_TYPE = "filterPageType";

    @Inject
    FilterPresenter mPresenter;

    @Inject
    private IErrorPresenter mErrorPresenter;

    @Inject
    private UpgradeCheckController mUpgradeCheckController;
    /**
     * Created in onCreate, handed to the upgrade check on every resume and dismissed on every
     * pause.
     */
    private UpgradeDialogView mForceUpgradeView;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tab_strip)
    PagerSlidingTabStrip mTabStrip;

    @BindView(R.id.view_pager)
    ViewPager mViewPager;

    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.retryButton)
    Button mRetryButton;

    @BindView(R.id.filterUpdateButton)
    Button mFilterUpdateButton;

    /**
     * Replaced by a fresh timer on each onResume and cancelled in onPause, so a timer only runs
     * while the screen is in the foreground.
     */
    private OrderTimeout orderTimeout;

    @Inject
    private INavigationController navigationController;

    @Inject
    private BusInterface mBus;

    @Inject
    private OrderState orderState;

    @Inject
    private PaymentSettings paymentSettings;

    @Inject
    private UiFlowSettings mUiFlowSettings;

    @Inject
    private UserFilterSettings mUserFilterSettings;

    /**
     * Stores the page type under KEY_FILTER_PAGE_TYPE, where onCreate reads it back with
     * getSerializableExtra.
     */
    public static void open(Context context, FilterPageType filterPageType) {
        Intent intent = new Intent(context, FilterActivity.class);
        intent.putExtra(KEY_FILTER_PAGE_TYPE, filterPageType);

        context.startActivity(intent);
    }

    /**
     * Looks the filtering service up from the injector at call time, so it can be checked before
     * any FilterActivity exists.
     */
    public static boolean isFilterReady() {
        return Injection.getInjector().getInstance(ICinemaFilteringService.class).canFilterByCinemaIds();
    }

    // region OVERRIDE METHODS

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first: the next lines read mUiFlowSettings, which stays null until injection.
        Injection.getInjector().injectMembers(this);
        setRequestedOrientation(mUiFlowSettings.getRotationEnabled() ?
            ActivityInfo.SCREEN_ORIENTATION_SENSOR :
            ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setEnterTransition();
        // Applied before super.onCreate and setContentView so the inflated layout uses this theme.
        setTheme(mUiFlowSettings.getThemeId());
        super.onCreate(savedInstanceState);

        if (!this.getIntent().hasExtra(KEY_FILTER_PAGE_TYPE)) {
            throw new RuntimeException("FilterActivity requires a filterPageType intent extra");
        }

        FilterPageType filterPageType = (FilterPageType) this.getIntent().getSerializableExtra(KEY_FILTER_PAGE_TYPE);

        // The presenter receives the view before the layout exists; onViewReady is deferred until
        // after ButterKnife.bind so any callback it triggers finds the bound views.
        mPresenter.setView(this, filterPageType);
        setContentView(R.layout.activity_filter);

        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);

        // Safe to dereference only because setSupportActionBar was called just above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        mForceUpgradeView = new UpgradeDialogView(this);

        mPresenter.onViewReady();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarted on every resume; the returned handle is kept so onPause can cancel this exact
        // timer.
        orderTimeout = OrderTimeout.startTimer(getSupportFragmentManager(), orderState, paymentSettings, null, this, false);
        mUpgradeCheckController.checkAndUpdate(mForceUpgradeView);
    }

    @Override
    public void onPause() {
        super.onPause();
        OrderTimeout.cancelTimer(orderTimeout);
        mForceUpgradeView.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is bound as a singleton in FilterModule and outlives this activity, so its
        // state is cleared here for the next instance.
        mPresenter.reset();
    }

    // endregion

    // region FILTER VIEW METHODS

    @OnClick(R.id.retryButton)
    public void onReloadClicked(Button retryButton) {
        mPresenter.reloadFilterData();
    }

    @Override
    public void populateFilterView(final List<FilterPage> pages, final FilterPage primaryFilterPage) {
        // A lone page needs no tabs, so the strip is hidden; with two or more pages it stays
        // visible.
        if (pages.size() == 1) {
            mTabStrip.setVisibility(View.GONE);
        }

        // Tab position maps straight to the list index, so the presenter is told which FilterPage
        // became current.
        mTabStrip.setOnPageChangeListener(new DefaultOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPresenter.onFilterPageChanged(pages.get(position));
            }
        });

        mViewPager.setAdapter(new FilterPagerAdapter(getSupportFragmentManager(), pages));

        // Must follow setAdapter, because the strip builds its tabs from the pager's adapter.
        mTabStrip.setViewPager(mViewPager);

        // Opens on the primary page's index in the list, e.g. pages [REGION, EXPERIENCE] with
        // primary EXPERIENCE selects position 1.
        mViewPager.setCurrentItem(pages.indexOf(primaryFilterPage));

        // A successful populate clears any retry button left by an earlier showLoadingError.
        mRetryButton.setVisibility(View.GONE);

        mPresenter.onFilterViewPopulated();
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @OnClick(R.id.filterUpdateButton)
    public void onUpdateClicked() {
        // A true return means the presenter keeps the screen open (for example to show an error);
        // only false lets the activity finish.
        if (!mPresenter.onAttemptExit()) {
            finish();
            // Called after finish() so the slide-down exit animation replaces the default one.
            setExitTransition();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are republished on the bus as ActivityResultEvent so listeners without access to
        // this activity can react to them.
        mBus.post(new ActivityResultEvent(requestCode, resultCode, data));
    }

    // endregion

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // The home arrow follows the same exit rule as the update button, and the item counts as
        // handled even when the presenter blocks the exit.
        switch (item.getItemId()) {
            case android.R.id.home:
                if (!mPresenter.onAttemptExit()) {
                    finish();
                    setExitTransition();
                }
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }

        return result;
    }

    @Override
    public void onBackPressed() {
        // Back follows the same rule; super.onBackPressed runs only when the presenter allows
        // leaving.
        if (!mPresenter.onAttemptExit()) {
            super.onBackPressed();
            setExitTransition();
        }
    }

    // region HELPER METHODS

    private void setEnterTransition() {
        overridePendingTransition(R.anim.fragment_slide_up, android.R.anim.fade_out);
    }

    private void setExitTransition() {
        overridePendingTransition(android.R.anim.fade_in, R.anim.fragment_slide_down);
    }

    @Override
    public void showLoadingError(@StringRes int errorStringId) {
        mErrorPresenter.showError(errorStringId);
        mRetryButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSelectACinemaError() {
        // Unlike showLoadingError, this leaves the retry button hidden, since no reload is
        // involved.
        mErrorPresenter.showError(R.string.activity_filter_please_select_cinema);
    }

    @Override
    public void showLoadingScreen() {
        // Update and retry are both hidden so neither can be pressed while data loads.
        mProgressBar.setVisibility(View.VISIBLE);
        mFilterUpdateButton.setVisibility(View.GONE);
        mRetryButton.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingScreen() {
        mProgressBar.setVisibility(View.GONE);
        // Brings back only the update button; the retry button comes back only through
        // showLoadingError.
        mFilterUpdateButton.setVisibility(View.VISIBLE);
    }

    /**
     * Maps each pager position to the FilterPage at the same index, so tab order follows the list
     * order given to populateFilterView.
     */
    class FilterPagerAdapter extends FragmentPagerAdapter {
        private final List<FilterPage> mPages;

        public FilterPagerAdapter(FragmentManager fm, List<FilterPage> pages) {
            super(fm);
            mPages = pages;
        }

        @Override
        public Fragment getItem(final int position) {
            // Creates a new fragment each time the pager asks for one; getNewFragment returns null
            // if that page's fragment class cannot be instantiated.
            return mPages.get(position).getNewFragment();
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public CharSequence getPageTitle(final int position) {
            return getString(mPages.get(position).getTitleId());
        }
    }
}
