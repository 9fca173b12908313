package nz.co.garlerex.android.movie.abc.ui.views;

import android.support.v4.view.ViewPager;

/**
 * Used to remove the need to implement all interface methods on
 * consumers of *OnPageListener.
 */
public class DefaultOnPageChangeListener implements ViewPager.OnPageChangeListener {
    /**
     * All callbacks are intentionally empty so subclasses override only what they need.
     */
    @Override
    public void onPageScrolled(int pos, float posOffset, int posOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
    }

    @Override
    public void onPageScrollStateChanged(int pos) {
    }
}
