/*
 * Draws title, rating, address and distance text over a collapsing app bar, and shrinks and moves
 * it as the bar scrolls. setState fills the text views, works out how far the title must scale to
 * reach the collapsed text size, and applies even margins. onOffsetChanged turns the bar's offset
 * into a fraction of its scroll range and uses it to scale the text block, shift the margins and
 * hide details past fixed thresholds. setState must run before the first offset change, because
 * that callback reads the play icon and scale that setState stores. The last offset is kept to
 * skip repeated callbacks and to answer getCollapsingToolbarOffset.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.youtube.PlayIcon;

import unnamed.Logger2;
import unnamed.StringUtils;

public class CollapsingToolbarOverlayView extends FrameLayout implements ICollapsingToolbarOverlayView {
    /**
     * Both thresholds compare against the offset fraction, which runs from 0 when fully expanded
     * to -1 when fully collapsed. Details hide at 62 percent collapsed or more, and the toolbar
     * typeface applies only at full collapse.
     */
    private static final float HIDE_SUBTEXT_THRESHOLD = -0.62f;
    private static final float TITLE_TEXT_THRESHOLD = -1.0f;
    private static final Typeface toolbarTypeface = Typeface.create("sans-serif-medium", Typeface.NORMAL);

    private float titleTextScale;
    private float marginExtraPaddingInPx;
    private LinearLayout root;
    private LinearLayout outerTextContentContainer;
    private LinearLayout innerDetailContentContainer;
    private ImageView playIconView;
    private TextView primaryText;
    private TextView secondaryText;
    private TextView addressText2;
    private TextView addressText3;
    private TextView cinemaDistanceText;
    private Typeface mPrimaryTextFontFaceDefault;
    private PlayIcon playIcon;
    private int previousVerticalOffset;

    public CollapsingToolbarOverlayView(Context context) {
        super(context);
        init();
    }

    public CollapsingToolbarOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CollapsingToolbarOverlayView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CollapsingToolbarOverlayView(Context context, AttributeSet attrs, int defStyleAttr,
                                        int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating with this view as parent attaches the layout and returns this view, so these
        // lookups search its children and the play icon lookup without view finds the same child.
        View view = inflate(getContext(), 2131427395, this);
        root = (LinearLayout) view.findViewById(R.id.root);
        outerTextContentContainer = (LinearLayout) view.findViewById(R.id.textContentContainer);
        innerDetailContentContainer = (LinearLayout) view.findViewById(R.id.detailsContentContainer);
        playIconView = (ImageView) findViewById(R.id.play_icon);
        primaryText = (TextView) view.findViewById(R.id.titleText);
        secondaryText = (TextView) view.findViewById(R.id.ratingText);
        addressText2 = (TextView) view.findViewById(R.id.addressText2);
        addressText3 = (TextView) view.findViewById(R.id.addressText3);
        cinemaDistanceText = (TextView) view.findViewById(R.id.cinemaDistanceText);

        // The inflated typeface is saved so onOffsetChanged can restore it after switching to the
        // toolbar typeface.
        mPrimaryTextFontFaceDefault = primaryText.getTypeface();

        Logger2.log("Initializing Overlay view: %s", this);

        // Because view is this view, the logged name is this class or a subclass of it.
        String clsName = ((ViewGroup) view).getClass().getName();

        Logger2.log("Initializing Overlay view: %s", clsName);
    }

    public void setState(float titleTextSizeInPixelsWhenCollapsed,
                         float marginExtraPaddingInPixelsTriggeredByLayout,
                         String title,
                         String secondaryText,
                         String addressLine2,
                         String addressLine3,
                         String distance,
                         PlayIcon playIcon) {

        // Reset state for the view
        resetState();

        // Stored as the fraction of its size the title loses when collapsed; see
        // getTitleTextDimensions.
        titleTextScale = getTitleTextDimensions(titleTextSizeInPixelsWhenCollapsed, primaryText.getTextSize());

        marginExtraPaddingInPx = marginExtraPaddingInPixelsTriggeredByLayout;

        // Update text fields
        primaryText.setText(title);
        this.secondaryText.setText(secondaryText);
        setTextFieldValueOrHide(addressText2, addressLine2);
        setTextFieldValueOrHide(addressText3, addressLine3);
        setTextFieldValueOrHide(cinemaDistanceText, distance);

        this.playIcon = playIcon;
        // playIcon must not be null; its show flag also decides whether onOffsetChanged makes the
        // icon visible again.
        if (this.playIcon.isShowIcon()) {
            playIconView.setVisibility(VISIBLE);
            playIconView.setOnClickListener(this.playIcon.getOnClickListener());
        } else {
            playIconView.setVisibility(GONE);
        }

        // Initialise layout
        FrameLayout.LayoutParams targetLayout = getDefaultLayoutParams(marginExtraPaddingInPx);

        root.setLayoutParams(targetLayout);
    }

    /**
     * Clears every text view and hides the address and distance views until setState gives them
     * non-empty values.
     */
    private void resetState() {
        primaryText.setText(null);
        secondaryText.setText(null);
        setTextFieldValueOrHide(addressText2, null);
        setTextFieldValueOrHide(addressText3, null);
        setTextFieldValueOrHide(cinemaDistanceText, null);
    }

    /**
     * Returns the relative shrink from the current title size to the collapsed size, both in dp: a
     * 24dp title and an 18dp collapsed size give (24 - 18) / 24 = 0.25.
     */
    private float getTitleTextDimensions(float titleTextSizeInPixelsWhenCollapsed, float titleTextSize) {
        float titleTextSizeDp = ViewUtils.convertPixelsToDp(titleTextSizeInPixelsWhenCollapsed, getContext());

        float normalTitleTextSizeDp = ViewUtils.convertPixelsToDp(titleTextSize, getContext());

        return (normalTitleTextSizeDp - titleTextSizeDp) / normalTitleTextSizeDp;
    }

    /**
     * Empty or null values hide the view with GONE, so it takes no layout space.
     */
    private void setTextFieldValueOrHide(TextView textView, String value) {
        if (!StringUtils.isEmpty(value)) {
            textView.setText(value);
            textView.setVisibility(VISIBLE);
        } else {
            textView.setText(null);
            textView.setVisibility(GONE);
        }
    }

    @Override
    public int getCollapsingToolbarOffset() {
        // The last offset passed to onOffsetChanged, or 0 before any change.
        return previousVerticalOffset;
    }

    @Override
    public int getDetailContentContainerHeight() {
        return innerDetailContentContainer.getHeight();
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Repeated offsets are ignored; because the field starts at 0, a first callback at offset
        // 0 changes nothing.
        if (previousVerticalOffset != verticalOffset) {
            previousVerticalOffset = verticalOffset;

            // verticalOffset runs from 0 to minus the total scroll range, so this fraction runs
            // from 0 to -1.
            float absoluteOffsetPercentage = (float) verticalOffset / appBarLayout.getTotalScrollRange();

            float inverseAbsoluteOffsetPercentage = absoluteOffsetPercentage;
            // Sets the title size to be readable in the collapsed bar user is scrolling
            float div = 1 + titleTextScale * inverseAbsoluteOffsetPercentage;
            outerTextContentContainer.setScaleX(div);
            outerTextContentContainer.setScaleY(div);

            // Resize layout to reflect user scroll position
            FrameLayout.LayoutParams targetLayoutParams = (FrameLayout.LayoutParams) root.getLayoutParams();

            // With margin m, as the fraction goes from 0 to -1 the left margin grows from m to 2m
            // and the bottom margin shrinks from m to m minus the detail container height, while
            // top and right stay at m.
            float leftRightBottomMarginOffset = marginExtraPaddingInPx * inverseAbsoluteOffsetPercentage;

            targetLayoutParams.setMargins((int) (marginExtraPaddingInPx - leftRightBottomMarginOffset),
                    (int) marginExtraPaddingInPx,
                    (int) marginExtraPaddingInPx,
                    (int) (marginExtraPaddingInPx + getDetailContentContainerHeight() * inverseAbsoluteOffsetPercentage)
            );

            // Past the hide threshold the details, play icon and distance text become INVISIBLE
            // and keep their space; before it they are shown again, the play icon only when
            // setState asked for it.
            if (inverseAbsoluteOffsetPercentage <= HIDE_SUBTEXT_THRESHOLD) {
                innerDetailContentContainer.setVisibility(INVISIBLE);
                playIconView.setVisibility(INVISIBLE);
                cinemaDistanceText.setVisibility(INVISIBLE);

                // Only full collapse swaps in the medium sans-serif toolbar typeface; between the
                // two thresholds the saved default is put back.
                if (inverseAbsoluteOffsetPercentage <= TITLE_TEXT_THRESHOLD) {
                    primaryText.setTypeface(toolbarTypeface);
                } else {
                    primaryText.setTypeface(mPrimaryTextFontFaceDefault);
                }
            } else {
                innerDetailContentContainer.setVisibility(VISIBLE);
                if (playIcon.isShowIcon()) {
                    playIconView.setVisibility(VISIBLE);
                }
                cinemaDistanceText.setVisibility(VISIBLE);
            }

            // Setting the params again makes the view lay out with the changed margins.
            root.setLayoutParams(targetLayoutParams);
        }
    }

    private LayoutParams getDefaultLayoutParams(float leftTopRightBottomMargin) {
        FrameLayout.LayoutParams targetLayout = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        targetLayout.gravity = Gravity.BOTTOM;
        targetLayout.setMargins((int) leftTopRightBottomMargin,
                (int) leftTopRightBottomMargin,
                (int) leftTopRightBottomMargin,
                (int) leftTopRightBottomMargin);

        return targetLayout;
    }
}
