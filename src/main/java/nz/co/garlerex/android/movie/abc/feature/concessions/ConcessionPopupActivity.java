/*
 * Full-screen popup for adding or editing one concession item, started for a result with a
 * ConcessionEditRequest in its Intent. onCreate loads the product for the current cinema
 * asynchronously. Only when it arrives does initView build the header view model, toolbar, header
 * image and the fragment for the item's type. The collapsing app bar's offset drives a flag and
 * the toolbar title's visibility. Back presses go to the content fragment first, and the popup
 * closes only if that fragment does not handle them.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.squareup.picasso.Picasso;

import java.util.UUID;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.IConcessionsService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.databinding.ViewConcessionsFlexibleSpaceHeaderBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.alternateitem.AlternateItemsFragment;
import nz.co.garlerex.android.movie.abc.feature.concessions.modifier.ModifierFragment;
import nz.co.garlerex.android.movie.abc.feature.concessions.normal.NormalFragment;
import nz.co.garlerex.android.movie.abc.feature.concessions.packageitem.PackageFragment;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.interfaces.IConcessionsCollapsingToolbarActivity;
import nz.co.garlerex.android.movie.abc.interfaces.IOrderTimeOutAction;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragmentNoTitle;
import nz.co.garlerex.android.movie.abc.ui.views.FlexibleSpaceHeaderView;
import nz.co.garlerex.android.movie.abc.ui.views.ToolBarHeaderView;
import nz.co.garlerex.android.movie.abc.ui.views.ViewUtils;
import nz.co.garlerex.android.movie.abc.utils.SystemUIUtils;

import android.support.v7.app.AppCompatActivity;
import unnamed.ConcessionItemType;
import com.google.inject.Inject;
import unnamed.Product;

public class ConcessionPopupActivity
        extends AppCompatActivity
        implements IConcessionsCollapsingToolbarActivity, IOrderTimeOutAction {

    /**
     * Width-to-height ratio of the portrait header. A 1080 px wide screen gives round(1080 /
     * (10/7)) = 756 px.
     */
    private static final float VIEW_ASPECT_RATIO = 10f / 7f;

    /**
     * Extra key for the serialized edit request; both static starters write it and onCreate reads
     * it back.
     */
    public static final String EDIT_PARAMETERS_KEY = "nz.co.garlerex.android.movie.abc.ConcessionEditRequest";

    /**
     * Set only when the async product lookup completes; initView and the header setup read it, so
     * they run from that callback.
     */
    private Product mHeaderItem;

    @Inject
    private IConcessionsService concessionsService;

    @Inject
    private VistaApplication vistaApplication;

    @Inject
    ICdnUrlFactory cdnUrlFactory;

    @Inject
    Picasso mPicasso;

    @Inject
    private CurrencyDisplayFormatting currencyDisplayFormatting;

    @Inject
    private OrderState mOrderState;

    @Inject
    private LoyaltyService loyaltyService;

    @Inject
    private UiFlowSettings mUiFlowSettings;

    @Inject
    private AppSettings appSettings;

    @Inject
    private StringResources stringResources;

    private ViewGroup rootView;

    /**
     * Whether the toolbar title view is currently hidden; it lets the offset listener change
     * visibility only on transitions, not on every scroll event.
     */
    boolean isHideToolbarView = false;
    /**
     * True only while the app bar offset is zero; read by isFlexibleSpaceExpanded.
     */
    boolean isFlexibleSpaceExpanded;

    private IConcessionViewModel viewModel;

    /**
     * Opens the popup in add mode; the result goes back to the given fragment's onActivityResult
     * with requestCode.
     */
    public static void startForAdding(String itemId, Fragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ConcessionPopupActivity.class);
        ConcessionEditRequest request = ConcessionEditRequest.createForAdding(itemId);
        intent.putExtra(EDIT_PARAMETERS_KEY, request);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * The header argument becomes the request's item id, so it must identify the product that
     * onCreate loads.
     */
    public static void startForEditing(String header,
                                       UUID selectionId,
                                       boolean showSnackbar,
                                       Fragment fragment,
                                       int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ConcessionPopupActivity.class);
        ConcessionEditRequest request =
                ConcessionEditRequest.createForEditing(header, selectionId, showSnackbar);
        intent.putExtra(EDIT_PARAMETERS_KEY, request);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens right after super.onCreate, because the injected settings and services
        // are read in the lines that follow.
        Injection.getInjector().injectMembers(this);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        // With rotation disabled the popup is locked to portrait; otherwise it follows the sensor.
        final boolean portraitMode = !mUiFlowSettings.getRotationEnabled();

        setRequestedOrientation(
                portraitMode
                        ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        : ActivityInfo.SCREEN_ORIENTATION_SENSOR
        );

        setContentView(2131427360);
        final View background = findViewById(R.id.modal_background);
        background.setBackgroundResource(2131231008);
        rootView = (ViewGroup) findViewById(R.id.modal_container);

        setTheme(mUiFlowSettings.getThemeId());

        setEnterTransition();

        // The request must be in the Intent; both static starters put it there.
        final ConcessionEditRequest editRequest =
                (ConcessionEditRequest) getIntent().getSerializableExtra(EDIT_PARAMETERS_KEY);
        // The lookup is keyed by the order's current cinema and the requested item id. No fragment
        // is added until the lookup's done callback fires.
        concessionsService.getConcessionItemById(
                mOrderState.getCinemaId().getValue(),
                editRequest.getItemId()
        ).done(concessionItem -> {
            mHeaderItem = concessionItem;
            initView(editRequest);
        });
    }

    private void initView(ConcessionEditRequest editRequest) {
        // The view model is built before setupHeader, which binds it into the header layout.
        viewModel = new ConcessionPopupViewModel(mHeaderItem, currencyDisplayFormatting, mOrderState, appSettings, stringResources, loyaltyService);

        // setup toolbar after we have concession item
        setupToolbar(mHeaderItem);
        // setup header
        setupHeader(mHeaderItem);

        Fragment fragment;

        // The tag depends only on the item type, so a fragment already attached for that type, for
        // example after recreation, is reused instead of rebuilt.
        final String tag = getTag(mHeaderItem.getType());

        fragment = getSupportFragmentManager().findFragmentByTag(tag);

        if (fragment == null) {

            // The item type picks the fragment, and both package types share PackageFragment.
            // Every fragment receives the same edit request.
            switch (mHeaderItem.getType()) {
                case SIMPLE:
                    fragment = NormalFragment.newInstance(editRequest);
                    break;
                case PARENT:
                    fragment = AlternateItemsFragment.newInstance(editRequest);
                    break;
                case PACKAGE:
                case PACKAGE_SIMPLE:
                    fragment = PackageFragment.newInstance(editRequest);
                    break;
                case MODIFIER:
                    fragment = ModifierFragment.newInstance(editRequest);
                    break;
                default:
                    break;
            }
        }

        // A plain commit would throw if the async callback arrives after the state has been saved;
        // commitAllowingStateLoss avoids that.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.modal_content,
                        fragment,
                        tag)
                .commitAllowingStateLoss();
    }

    /**
     * Example: a MODIFIER item gets the activity's class name followed by ".MODIFIER".
     */
    private String getTag(ConcessionItemType type) {
        return getClass().getName() + "." + type.toString();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void setupToolbar(final Product headerItem) {
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        SystemUIUtils.setStatusBarColor(getWindow(), getResources().getColor(2131099876));

        Drawable closeIcon = ContextCompat.getDrawable(this, 2131230961);
        // mutate gives this drawable its own state, so tinting the close icon white does not tint
        // other uses of the same resource.
        closeIcon.mutate().setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);

        toolbar.setNavigationIcon(closeIcon);
        setSupportActionBar(toolbar);

        // Both toolbar titles are blanked; the header views show the title instead, through
        // updateHeaderTitle.
        getSupportActionBar().setTitle("");

        final CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) findViewById(R.id.collapsing_toolbar);
        collapsingToolbar.setBackgroundColor(ViewUtils.getColorFromAttribute(2130968721, this));
        collapsingToolbar.setTitle("");

        final ToolBarHeaderView view = (ToolBarHeaderView) findViewById(R.id.toolbar_header_view);
        final AppBarLayout appBarLayout = (AppBarLayout) findViewById(R.id.app_bar);

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                int scrollRange = appBarLayout.getTotalScrollRange();
                // Fraction of the scroll range consumed: 0 with no offset, 1 at the full range.
                // For example, an offset of -150 with a range of 300 gives 0.5.
                float percentage = (float) Math.abs(verticalOffset) / scrollRange;

                isFlexibleSpaceExpanded = percentage == 0;

                boolean expanded = percentage == 1f;
                boolean partiallyCollapsed = percentage < 1f;

                // The toolbar title view is shown only at a fraction of exactly 1 and hidden at
                // anything below it. The flag flips on each change, so repeated offsets of the
                // same kind do nothing. Moving from 0.5 to 1 shows the view once, and moving back
                // to 0.9 hides it once.
                if (expanded && isHideToolbarView) {
                    view.setVisibility(View.VISIBLE);
                    isHideToolbarView = !isHideToolbarView;
                } else if (partiallyCollapsed && !isHideToolbarView) {
                    view.setVisibility(View.GONE);
                    isHideToolbarView = !isHideToolbarView;
                }
            }
        });
    }

    @Override
    public boolean isFlexibleSpaceExpanded() {
        return isFlexibleSpaceExpanded;
    }

    private void setupHeader(final Product headerItem) {

        // Set app bar layout parameters
        final View header = findViewById(R.id.collapsing_toolbar_header);
        final ImageView headerImage = (ImageView) findViewById(R.id.toolbar_header_image);
        final RelativeLayout collapsingToolbar = (RelativeLayout) findViewById(R.id.header_container);
        final DisplayMetrics metrics = vistaApplication.getDisplayMetrics();

        final int orientation = getResources().getConfiguration().orientation;

        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            int desiredHeight = getAspectHeightFromWidth(metrics.widthPixels, VIEW_ASPECT_RATIO);
            collapsingToolbar.getLayoutParams().height = desiredHeight;
        } else {
            // Landscape uses a fixed share of the screen height; for example, 1080 px high gives
            // 1080 / 2.4 = 450 px.
            double height = metrics.heightPixels / 2.4;
            collapsingToolbar.getLayoutParams().height = (int) height;
        }

        // The image URL needs the view's measured size, which is known only after layout, so
        // loading waits for the first global layout.
        headerImage.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {

                        final ViewGroup.LayoutParams params = headerImage.getLayoutParams();

                        // The listener removes itself at once, so the image is requested a single
                        // time and not on every later layout pass.
                        headerImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        // The URL builder gets the image view's measured width and height, so the
                        // requested image is sized to the space it fills.
                        final String imageUrl =
                                cdnUrlFactory
                                        .createUrlForConcessionImage(headerItem)
                                        .setSize(headerImage.getMeasuredWidth(), headerImage.getMeasuredHeight())
                                        .toString();

                        // The same drawable is shown while loading and if loading fails.
                        mPicasso
                                .load(imageUrl)
                                .placeholder(2131230918)
                                .error(2131230918)
                                .into(headerImage);
                    }
                }
        );

        // Data binding links the header layout to the view model created in initView; that is why
        // initView creates it before calling this.
        final ViewConcessionsFlexibleSpaceHeaderBinding viewConcessionsFlexibleSpaceHeaderBinding = ViewConcessionsFlexibleSpaceHeaderBinding.bind(header);
        viewConcessionsFlexibleSpaceHeaderBinding.setViewModel(viewModel);
    }

    /**
     * Formats the price in the current cinema's currency only when hasOrderSelection is true;
     * otherwise the price view is set to an empty string.
     */
    public void updateHeaderPrice(Integer price, boolean hasOrderSelection) {
        FlexibleSpaceHeaderView header = (FlexibleSpaceHeaderView) findViewById(R.id.collapsing_toolbar_header);
        header.bindToPriceView(hasOrderSelection ? currencyDisplayFormatting.formatCurrency(mOrderState.getCinemaId().getValue(), price) : "");
    }

    /**
     * The collapsed toolbar view and the expanded header both receive the same title, so they stay
     * in step.
     */
    public void updateHeaderTitle(final String newTitle) {
        ((ToolBarHeaderView) findViewById((R.id.toolbar_header_view))).bindToTitle(newTitle);
        ((FlexibleSpaceHeaderView) findViewById(R.id.collapsing_toolbar_header)).bindToTitle(newTitle);
    }

    private int getAspectHeightFromWidth(int width, float aspectRatio) {
        // The height is found by dividing, because the ratio is width over height.
        return Math.round((float) width / aspectRatio);
    }

    private void setEnterTransition() {
        overridePendingTransition(2130771990, android.R.anim.fade_out);
    }

    private void setExitTransition() {
        overridePendingTransition(android.R.anim.fade_in, 2130771994);
    }

    @Override
    public ViewGroup getRootView() {
        return rootView;
    }

    /******************************************************************************************
     *
     * BACK STACK OPERATIONS
     *
     ******************************************************************************************
     */

    @Override
    public void handleOrderTimeOut() {
        // A dedicated result code tells the caller the order timed out, then the popup closes.
        setResult(4003);
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is set after super.finish, so it replaces the default closing
        // transition.
        setExitTransition();
    }

    /**
     * Returns null when the back stack is empty. Otherwise it looks up the fragment whose tag
     * equals the top entry's name, so it depends on entries being pushed with their tag as the
     * back-stack name.
     */
    public Fragment getFragmentAtTopOfBackStack() {
        Fragment fragment = null;
        String fragmentTag = getFragmentTagAtTopOfBackStack();
        if (fragmentTag != null) {
            fragment = getSupportFragmentManager().findFragmentByTag(fragmentTag);
        }
        return fragment;
    }

    private String getFragmentTagAtTopOfBackStack() {
        String fragmentTagAtTop = null;
        FragmentManager manager = this.getSupportFragmentManager();
        int backStackEntryCount = manager.getBackStackEntryCount();
        if (backStackEntryCount > 0) {
            fragmentTagAtTop = manager.getBackStackEntryAt(backStackEntryCount - 1).getName();
        }
        return fragmentTagAtTop;
    }

    public boolean popBackStack() {
        Fragment contentFragment = getSupportFragmentManager().findFragmentById(R.id.modal_content);
        // Only a VistaContentFragmentNoTitle can consume back. Any other fragment, or none, makes
        // this return false, so the activity handles the press.
        if (contentFragment != null && contentFragment instanceof VistaContentFragmentNoTitle) {
            return ((VistaContentFragmentNoTitle) contentFragment).onBackPressed();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed runs only when the content fragment has not handled back itself.
        if (!popBackStack()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case android.R.id.home: {
                // The toolbar's close icon arrives as android.R.id.home and goes through the same
                // back handling as the hardware key.
                this.onBackPressed();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
