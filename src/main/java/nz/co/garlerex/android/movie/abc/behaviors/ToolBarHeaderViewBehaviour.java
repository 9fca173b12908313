/*
 * Positions a header LinearLayout against an AppBarLayout as the bar collapses. The header follows
 * the bar, shifts right, and rises toward the centre of a toolbar-height strip as the collapse
 * fraction goes from 0 to 1. onDependentViewChanged runs on every app bar move: it loads margin
 * dimensions lazily through shouldInitProperties, then recomputes the header's left margin and Y.
 * Below API 21 it also hides the header when the bar is fully collapsed and shows it again on
 * reopening, tracking this in isHide.
 */
package nz.co.garlerex.android.movie.abc.behaviors;

import android.content.Context;
import android.os.Build;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

public class ToolBarHeaderViewBehaviour extends CoordinatorLayout.Behavior<LinearLayout>
{
    Context mContext;
    int mStartMarginBottom;
    private int mStartMarginLeft;
    private int mEndMargintLeft;
    private int mMarginRight;
    /**
     * Records the visibility last set, so setVisibility is called only on transitions.
     */
    private boolean isHide;

    //required when using the xml approach
    public ToolBarHeaderViewBehaviour(Context context, AttributeSet attrs)
    {
        mContext = context;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency)
    {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(final CoordinatorLayout parent, final LinearLayout child, final View dependency)
    {
        shouldInitProperties(parent, child, dependency);

        int maxScroll = ((AppBarLayout) dependency).getTotalScrollRange();
        // Collapse fraction: the app bar's Y runs from 0 to -maxScroll, so a Y of -150 with a
        // range of 300 gives 0.5. With a zero range, the division yields NaN or infinity.
        float percentage = Math.abs(dependency.getY()) / (float) maxScroll;

        // At percentage 0 the header sits mStartMarginBottom above the bar's bottom. At 1 it is
        // raised by half of (toolbar height - header height), centring it in a toolbar-high strip
        // at the bottom; a 56 px toolbar and 40 px header raise it 8 px.
        float childPosition = dependency.getHeight()
                + dependency.getY()
                - child.getHeight()
                - (getToolbarHeight() - child.getHeight()) * percentage / 2
                - mStartMarginBottom * (1 - percentage);

        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
        // The left margin grows linearly from mStartMarginLeft to mStartMarginLeft +
        // mEndMargintLeft; 16 and 40 px give 36 at half collapse.
        layoutParams.leftMargin = (int) (mEndMargintLeft * percentage) + mStartMarginLeft;
        layoutParams.rightMargin = mMarginRight;
        child.setLayoutParams(layoutParams);

        child.setY(childPosition);

        //below API 21, hide the header once fully collapsed
        if (Build.VERSION.SDK_INT < 21)
        {
            // percentage equals exactly 1 only when the bar sits at its full scroll range.
            if (isHide && percentage < 1)
            {
                child.setVisibility(View.VISIBLE);
                isHide = false;
            }
            else if (!isHide && percentage == 1)
            {
                child.setVisibility(View.GONE);
                isHide = true;
            }
        }

        return true;
    }

    private void shouldInitProperties(CoordinatorLayout parent, LinearLayout child, View dependency)
    {
        // Zero means not yet loaded, so a dimension that resolves to 0 is read again on every
        // call.
        if (mStartMarginLeft == 0)
        {
            mStartMarginLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.title_margin_start);
        }

        if (mEndMargintLeft == 0)
        {
            mEndMargintLeft = mContext.getResources().getDimensionPixelOffset(R.dimen.avatar_size);
        }

        if (mStartMarginBottom == 0)
        {
            mStartMarginBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.title_margin_vertical);

            // Multiple Line handler:
            // Title may wrap onto more than one line; re-apply the layout once it is known.
            if (child instanceof LinearLayout)
            {
                final TextView titleTextView = (TextView) child.findViewById(R.id.concessions_header_title_textview);
                // post delays the check until the title is laid out and getLineCount reflects
                // wrapping. If the title spans several lines, the same title_margin_vertical value
                // is reloaded and the layout is recomputed.
                titleTextView.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (titleTextView.getLineCount() > 1)
                        {
                            mStartMarginBottom = mContext.getResources().getDimensionPixelOffset(R.dimen.title_margin_vertical);
                            onDependentViewChanged(parent, child, dependency);
                        }
                    }
                });
            }
        }

        if (mMarginRight == 0)
        {
            mMarginRight = mContext.getResources().getDimensionPixelOffset(R.dimen.avatar_margin_right);
        }
    }

    public int getToolbarHeight()
    {
        int sz = 0;
        // Calculate ActionBar height
        TypedValue tv = new TypedValue();
        // If the theme doesn't resolve actionBarSize, 0 is returned, and the collapse term (0 -
        // header height) * percentage / 2 then moves the header down instead of up.
        if (mContext.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
        {
            sz = TypedValue.complexToDimensionPixelSize(tv.data, mContext.getResources().getDisplayMetrics());
        }
        return sz;
    }
}
