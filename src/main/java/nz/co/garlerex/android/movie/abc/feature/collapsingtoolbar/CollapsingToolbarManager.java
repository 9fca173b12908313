/*
 * Switches an app bar between a plain toolbar and a collapsing header with a background image and
 * an overlay frame. The constructor restores the saved scroll offset and adds the overlay frame,
 * then applies the Default mode. Each mode sets the collapsing layout's scroll flags and runs
 * either the default or the collapsing setup. isToolbarInDefaultState records which setup ran
 * last, and expandToolBar and the offset restore both check it. Fragments drive the manager
 * through handleOnPause and handleOnResume, which capture and replay the overlay's scroll offset.
 * The overlay frame also hosts a trailer rating view.
 */
package nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar;

import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.ratings.IRatingDataService;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.feature.youtube.IRatingVoteCallbacks;
import nz.co.garlerex.android.movie.abc.feature.youtube.RatingView;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.ui.views.ICollapsingToolbarOverlayView;

import unnamed.StringUtils;
import com.google.inject.Inject;
import unnamed.Logger2;

public class CollapsingToolbarManager implements ICollapsingToolbarManager {

    /**
     * Bundle key shared by saveState and the constructor's restore.
     */
    public static final String SCROLL_OFFSET_KEY = "scrollOffsetKey";

    private final CoordinatorLayout  coordinatorLayout;
    private final CollapsingToolbarLayout collapsingToolbarLayout ;
    private final AppBarLayout appBarLayout;
    private final TextView toolbarTitleTextView;

    private ViewGroup mCollapsingToolbarLayoutImageViewContainer;
    private ImageView mCollapsingToolbarLayoutImageView;
    private RatingView mRatingView;
    private View mPaymentSuccessContainer;

    /**
     * Last offset read from the overlay view on pause, or restored from a saved bundle;
     * handleOnResume replays it negated.
     */
    private int scrollOffset =0;
    private final Context context;
    private FrameLayout overlayContentFrame;

    private ICollapsingToolbarOverlayView collapsingToolbarOverlayView;
    /**
     * Set true by initializeDefaultToolbar and false by initialiseCollapsingToolbar. It starts
     * false, so the first non-collapsing mode always runs the default setup.
     */
    private boolean isToolbarInDefaultState;
    /**
     * Set by setToolbarTitleTextViewVisibility; when false, entering collapsing state hides the
     * title text view.
     */
    private boolean isUseToolbarTitleTextView;
    private String titleName;

    @Inject
    private IRatingDataService ratingDataService;

    @Inject
    Picasso picasso;

    @Inject
    private ITitleManager titleManager;

    public CollapsingToolbarManager(Context context,
                                    Bundle savedInstanceState,
                                    CoordinatorLayout coordinatorLayout,
                                    CollapsingToolbarLayout collapsingToolbarLayout,
                                    AppBarLayout appBarLayout,
                                    TextView toolbarTitleTextView) {

        // Picasso and the rating service are used later, by image loading and trailer voting.
        Injection.getInjector().injectMembers(this);

        this.context = context;
        this.coordinatorLayout = coordinatorLayout;
        this.collapsingToolbarLayout = collapsingToolbarLayout;
        this.appBarLayout = appBarLayout;

        mCollapsingToolbarLayoutImageViewContainer = (ViewGroup) appBarLayout.findViewById(R.id.collapsing_toolbar_header_image_container);
        mCollapsingToolbarLayoutImageView = (ImageView) appBarLayout.findViewById(R.id.collapsing_toolbar_header_image);
        this.toolbarTitleTextView = toolbarTitleTextView;

        // Without a saved bundle the offset stays 0, so a resume restore scrolls by nothing.
        if(savedInstanceState != null) {
            scrollOffset = savedInstanceState.getInt(SCROLL_OFFSET_KEY);
        }

        // The frame must exist before the mode is applied, since initializeDefaultToolbar hides
        // it.
        addTextOverlayContainer(context, collapsingToolbarLayout);
        // Default matches none of the named cases, so it takes the default branch. Because
        // isToolbarInDefaultState is still false, that branch runs the default setup, which
        // collapses the toolbar, and then expands it again.
        setToolbarScrollMode(ToolbarScrollMode.Default);
    }

    @Override
    public Bundle saveState(Bundle bundle) {
        bundle.putInt(SCROLL_OFFSET_KEY, scrollOffset);
        return bundle;
    }

    /**
     * Adds a full-size, bottom-aligned frame inside the collapsing layout; setOverlayView and
     * showThumbsUpDownView put their views in it.
     */
    private void addTextOverlayContainer(Context context, CollapsingToolbarLayout collapsingToolbarLayout) {
        overlayContentFrame = new FrameLayout(context);
        FrameLayout.LayoutParams textOverlayContainerParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        textOverlayContainerParams.gravity = Gravity.BOTTOM;
        overlayContentFrame.setLayoutParams(textOverlayContainerParams);
        collapsingToolbarLayout.addView(overlayContentFrame);
    }

    @Override
    public void setToolbarScrollMode(ToolbarScrollMode toolbarScrollMode) {
        setScrollFlagsForToolbarScrollMode(collapsingToolbarLayout, toolbarScrollMode);
    }

    @Override
    public void handleOnResume(ICollapsingToolbarFragment collapsingToolbarFragment) {
        // The mode is applied before restoring so the header is in collapsing state; in default
        // state scrollCollapsingToolbarToOffset returns at once.
        setToolbarScrollMode(collapsingToolbarFragment.getToolbarScrollMode());

        if (collapsingToolbarFragment.restoreScrollStateOnResume()) {
            // The saved value is negated and used as the nested pre-scroll distance; for example,
            // 120 saved becomes a scroll of -120.
            scrollCollapsingToolbarToOffset(-this.scrollOffset);
        }
    }

    @Override
    public void handleOnPause(ICollapsingToolbarFragment collapsingToolbarFragment) {
        if (collapsingToolbarFragment.saveScrollStateOnPause()) {
            // Overwritten only when the fragment opts in, otherwise the previous or bundle value
            // survives; with no overlay view it becomes 0.
            scrollOffset = getCollapsingToolbarOffset();
        }

        // The offset is captured before the mode is reapplied, because the default branch expands
        // the bar.
        setToolbarScrollMode(collapsingToolbarFragment.getToolbarScrollMode());
    }

    /**
     * Each case casts to AppBarLayout.LayoutParams, so the collapsing layout must sit directly in
     * an AppBarLayout. The two collapsing modes share the scroll and exit-until-collapsed flags
     * and differ only in whether they start expanded. FullScreen uses scroll with enter-always.
     * Any other mode, Default included, gets only enter-always-collapsed.
     */
    private void setScrollFlagsForToolbarScrollMode(CollapsingToolbarLayout collapsingToolbarLayout, ToolbarScrollMode toolbarScrollMode) {
        if (collapsingToolbarLayout != null) {
            AppBarLayout.LayoutParams params;
            switch (toolbarScrollMode) {
                case Collapsing_Show_Expanded:
                    params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                    initializeCollapsingToolbar(true);
                    break;
                case Collapsing_Show_Collapsed:
                    params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED);
                    initializeCollapsingToolbar(false);
                    break;
                case FullScreen:
                    params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL | AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS);
                    // The default setup runs only when leaving collapsing state; both branches end
                    // expanded, because the flag is true by the time expandToolBar checks it.
                    if(!isToolbarInDefaultState) {
                        initializeDefaultToolbar();
                        expandToolBar();
                    } else {
                        expandToolBar();
                    }
                    break;
                default:
                    params = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
                    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_ENTER_ALWAYS_COLLAPSED);
                    if (!isToolbarInDefaultState) {
                        initializeDefaultToolbar();
                        expandToolBar();
                    } else {
                        expandToolBar();
                    }
            }

            // The modified params are set back so the new scroll flags take effect.
            collapsingToolbarLayout.setLayoutParams(params);
        }
    }


    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The container height follows the new height h on each size change; the width and old
        // sizes are ignored.
        mCollapsingToolbarLayoutImageViewContainer.getLayoutParams().height = h;
        mCollapsingToolbarLayoutImageViewContainer.requestLayout();
    }


    private void expandToolBar() {
        // Only acts in default state; its callers reach it after initializeDefaultToolbar has set
        // that flag.
        if (isToolbarInDefaultState) {
            appBarLayout.setExpanded(true);
        }
    }

    private void initializeDefaultToolbar() {
        // Collapses instantly, without animation; both callers then call expandToolBar, which
        // expands with animation.
        appBarLayout.setExpanded(false, false);
        toolbarTitleTextView.setVisibility(View.VISIBLE);

        overlayContentFrame.setVisibility(View.GONE);
        mCollapsingToolbarLayoutImageViewContainer.setVisibility(View.GONE);

        setDefaultToolbarLayoutParams(collapsingToolbarLayout, appBarLayout);

        // The overlay stops following the bar's offset while the toolbar is plain;
        // initializeCollapsingToolbar adds it back.
        if(collapsingToolbarOverlayView != null) {
            appBarLayout.removeOnOffsetChangedListener(collapsingToolbarOverlayView);
            Logger2.log("Removing OverlayView: %s as OffsetListener", this);
        }
        isToolbarInDefaultState = true;
    }

    private void setDefaultToolbarLayoutParams(CollapsingToolbarLayout collapsingToolbarLayout, AppBarLayout appBarLayout) {
        AppBarLayout.LayoutParams collapsingToolbarLayoutLayoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        // The collapsing layout and the app bar get the same dimension, which getDimension returns
        // as float pixels and the cast truncates to an int.
        collapsingToolbarLayoutLayoutParams.height = (int) context.getResources().getDimension(2131165186);
        collapsingToolbarLayout.setLayoutParams(collapsingToolbarLayoutLayoutParams);

        CoordinatorLayout.LayoutParams appBarLayoutLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appBarLayoutLayoutParams.height = (int) context.getResources().getDimension(2131165186);
        appBarLayout.setLayoutParams(appBarLayoutLayoutParams);
    }

    private void initializeCollapsingToolbar(boolean expanded) {
        // The header is shown and set to wrap content before the expanded state is applied without
        // animation.
        initialiseCollapsingToolbar();
        appBarLayout.setExpanded(expanded, false);
        if(collapsingToolbarOverlayView != null) {
            appBarLayout.addOnOffsetChangedListener(collapsingToolbarOverlayView);
            Logger2.log("Adding OverlayView: %s as OffsetListener", this);
        }
    }

    private int getCollapsingToolbarOffset() {
        // 0 when no overlay view has been set.
        return collapsingToolbarOverlayView != null ? collapsingToolbarOverlayView.getCollapsingToolbarOffset() : 0;
    }

    private void scrollCollapsingToolbarToOffset(int offset) {
        scrollCollapsingToolbarToOffset(offset, coordinatorLayout, appBarLayout);
    }

    private void scrollCollapsingToolbarToOffset(final int offset, final CoordinatorLayout coordinatorLayout, final AppBarLayout appBarLayout) {
        // In default state the header is hidden and no offset is applied.
        if(isToolbarInDefaultState) return;

        appBarLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override @SuppressWarnings("deprecation")
            public void onGlobalLayout() {
                // Removed on the first layout pass so the offset is applied once, after the bar
                // has been laid out.
                appBarLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                setAppbarOffset(coordinatorLayout, appBarLayout, offset);
            }
        });
    }

    @Override
    public void populateCollapsingToolbarBackgroundImage(String imageUrl, int defaultResource, boolean fixedHeightImage) {
        // Same as the four-argument form with no fallback URL.
        populateCollapsingToolbarBackgroundImage(imageUrl, null, defaultResource, fixedHeightImage);
    }

    @Override
    public void populateCollapsingToolbarBackgroundImage(String imageUrl, String fallbackImageUrl, int defaultResource, boolean fixedHeightImage) {
        setImageForUrl(mCollapsingToolbarLayoutImageView, imageUrl, fallbackImageUrl, defaultResource);

        if (!fixedHeightImage) {
            // Let the image and its container fill the parent instead of a fixed height
            mCollapsingToolbarLayoutImageViewContainer.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mCollapsingToolbarLayoutImageView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
            mCollapsingToolbarLayoutImageViewContainer.requestLayout();
        }
    }

    @Override
    public TextView getToolbarTitleTextView() {
        return toolbarTitleTextView;
    }

    @Override
    public void setTitle(String title) {
        titleName = title;
    }

    @Override
    public String getTitle() {
        return titleName;
    }

    @Override
    public void setToolbarTitleTextViewVisibility(boolean isUseToolbarTitleTextView) {
        this.isUseToolbarTitleTextView = isUseToolbarTitleTextView;
        if(isUseToolbarTitleTextView) {
            toolbarTitleTextView.setVisibility(View.VISIBLE);
        } else {
            toolbarTitleTextView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setOverlayView(ICollapsingToolbarOverlayView overlayView) {
        // Only the latest overlay is kept in the frame and as an offset listener.
        removeExtraViews();
        overlayContentFrame.removeAllViews();
        // The old overlay is also detached from the app bar, so it stops receiving offset changes
        // once it leaves the frame.
        if(collapsingToolbarOverlayView != null) {
            appBarLayout.removeOnOffsetChangedListener(collapsingToolbarOverlayView);
        }
        this.collapsingToolbarOverlayView = overlayView;
        appBarLayout.addOnOffsetChangedListener(overlayView);
        // The overlay must be a View subclass, or this cast throws ClassCastException.
        overlayContentFrame.addView((View)overlayView);
    }

    @Override
    public ICollapsingToolbarOverlayView getOverlayView() {
        return collapsingToolbarOverlayView;
    }

    private void removeExtraViews() {
        removeThumbsUpDownView();
    }

    final void setAppbarOffset(CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, int offset) {
        // Moves the app bar by feeding a nested pre-scroll of offset pixels to its behavior; the
        // consumed array is discarded. Nothing happens if the app bar has no behavior.
        AppBarLayout.Behavior behavior = (AppBarLayout.Behavior) ((CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams()).getBehavior();
        if(behavior != null) {
            behavior.onNestedPreScroll(coordinatorLayout, appBarLayout, null, 0, offset, new int[]{0,0});
        }
    }

    private void setImageForUrl(final ImageView imageView,
                                final String imageUrl,
                                final String fallbackImageUrl,
                                final int defaultImageResourceId) {

        // A URL that StringUtils.isEmpty accepts skips loading and shows the default resource
        // directly. Otherwise the default resource serves as both placeholder and error image. On
        // failure the fallback URL is tried once with the same images, so a failed fallback leaves
        // the default image.
        if (!StringUtils.isEmpty(imageUrl)) {
            picasso.load(imageUrl).placeholder(defaultImageResourceId).error(defaultImageResourceId).into(imageView, new Callback() {
                @Override
                public void onSuccess() { }

                @Override
                public void onError() {
                    if(!StringUtils.isEmpty(fallbackImageUrl)) {
                        picasso.load(fallbackImageUrl).placeholder(defaultImageResourceId).error(defaultImageResourceId).into(imageView);
                    }
                }
            });
        } else {
            picasso.load(defaultImageResourceId).into(imageView);
        }
    }

    private void initialiseCollapsingToolbar() {
        // The title stays visible only if setToolbarTitleTextViewVisibility asked for it.
        if(!isUseToolbarTitleTextView) {
            toolbarTitleTextView.setVisibility(View.GONE);
        }

        overlayContentFrame.setVisibility(View.VISIBLE);
        mCollapsingToolbarLayoutImageViewContainer.setVisibility(View.VISIBLE);

        setCollapsingToolbarLayoutParams(collapsingToolbarLayout, appBarLayout);
        isToolbarInDefaultState = false;
    }

    private void setCollapsingToolbarLayoutParams(CollapsingToolbarLayout collapsingToolbarLayout, AppBarLayout appBarLayout) {
        AppBarLayout.LayoutParams collapsingToolbarLayoutLayoutParams = (AppBarLayout.LayoutParams) collapsingToolbarLayout.getLayoutParams();
        collapsingToolbarLayoutLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        collapsingToolbarLayout.setLayoutParams(collapsingToolbarLayoutLayoutParams);

        CoordinatorLayout.LayoutParams appBarLayoutLayoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        appBarLayoutLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void showThumbsUpDownView(Film film) {
        // Any previous rating view is removed first, so the frame holds at most one.
        removeThumbsUpDownView();
        mRatingView = new RatingView(context);
        mRatingView.bindVariables(new IRatingVoteCallbacks() {
            // Each vote records a pending trailer rating and closes the overlay; tapping the
            // background closes it without voting.
            @Override
            public void onThumbsUp(Film film) {
                voteOnTrailer(film, true);
            }

            @Override
            public void onThumbsDown(Film film) {
                voteOnTrailer(film, false);
            }

            @Override
            public void onTrailerRatingOverlayBackgroundClick() {
                removeThumbsUpDownView();
            }
        }, film);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRatingView.setLayoutParams(params);
        overlayContentFrame.addView(mRatingView);
        mRatingView.showRateTrailerOverlay(true);
    }

    @Override
    public void removeThumbsUpDownView() {
        overlayContentFrame.removeView(mRatingView);
    }

    final void voteOnTrailer(Film film, boolean vote) {
        ratingDataService.addPendingTrailerRating(film, vote);
        removeThumbsUpDownView();
    }

    @Override
    public Context getContext() {
        return context;
    }


}
