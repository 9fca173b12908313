/*
 * Chooses between fixed and scrollable tabs once the tab layout has been measured. A one-shot
 * global layout listener reads the first custom tab's TextView, asks the adapter for the total
 * width of all tabs, and compares that width with the screen width.
 */
package nz.co.garlerex.android.movie.abc.utils;

import android.support.design.widget.TabLayout;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ConcessionPagerAdapter;

import unnamed.Logger2;

public class TabUtils {
    public static void adjustTabLayoutBounds(final TabLayout layout, final ConcessionPagerAdapter adapter, final DisplayMetrics metrics) {
        layout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so that the check runs once rather than on every later layout
                // pass.
                layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Using references from the custom tabs to get the TextView size
                LinearLayout tabLayout1 = (LinearLayout) ((LinearLayout) layout.getChildAt(0)).getChildAt(0);
                // Assumes the first tab is a LinearLayout whose second child is the TextView; any
                // other tab structure fails these casts.
                TextView concessionTabTextView = (TextView) tabLayout1.getChildAt(1);

                final int totalTabPaddingPlusWidth = adapter.getTotalTextSize(concessionTabTextView);

                Logger2.log("adjustTabLayoutBounds --> totalTabPaddingPlusWidth(%d)", totalTabPaddingPlusWidth);

                // Example: tabs totalling 1000 px on a 1080 px wide screen are fixed and fill the
                // width, while 1200 px makes them scroll.
                if (totalTabPaddingPlusWidth <= metrics.widthPixels) {
                    // Tabs fit on the screen, fix them and fill the width
                    layout.setTabMode(TabLayout.MODE_FIXED);
                    layout.setTabGravity(TabLayout.GRAVITY_FILL);
                } else {
                    // Tabs do not fit on the screen, make them scrollable
                    layout.setTabMode(TabLayout.MODE_SCROLLABLE);
                }

                // Applied after the mode is chosen, so the layout spans the parent's width and
                // wraps its height.
                layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        });
    }
}
