/*
 * Wraps another PagerAdapter so a ViewPager can scroll without end. When the wrapped adapter has
 * pages it reports a huge page count, and it maps each position back into the real range with
 * modulo before delegating. The page count and position mapping are the only changes; the
 * overridden update, view-matching and state calls pass straight through to the wrapped adapter.
 */
package nz.co.garlerex.android.movie.abc.ui.homepage;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

public class InfinitePagerAdapter extends PagerAdapter
{
    // =========================================
    // Static fields
    // =========================================

    private static final boolean DEBUG = true;
    private static final String TAG = "InfinitePagerAdapter";

    // =========================================
    // Fields
    // =========================================

    private PagerAdapter adapter;

    // =========================================
    // Properties
    // =========================================

    @Override
    public int getCount()
    {
        // Example: 4 real pages report Integer.MAX_VALUE pages, while 0 real pages report 0, so
        // the pager shows nothing.
        int count = getRealCount() == 0 ? 0 : Integer.MAX_VALUE;

        return count;
    }

    public int getRealCount()
    {
        return adapter.getCount();
    }

    // =========================================
    // Constructors
    // =========================================

    public InfinitePagerAdapter(PagerAdapter adapter)
    {
        this.adapter = adapter;
    }

    // =========================================
    // Override Methods
    // =========================================

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
        // Example: with 4 real pages, position 10 becomes 10 % 4 = 2, so the pattern repeats every
        // 4 positions.
        position = position % getRealCount();

        return adapter.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object)
    {
        // Uses the same mapping as instantiateItem, so the wrapped adapter destroys the same real
        // index it created.
        position = position % getRealCount();

        adapter.destroyItem(container, position, object);
    }

    @Override
    public void finishUpdate(ViewGroup container)
    {
        adapter.finishUpdate(container);
    }

    @Override
    public boolean isViewFromObject(View view, Object o)
    {
        // The page objects come from the wrapped adapter, so it also decides which view belongs to
        // which object.
        return adapter.isViewFromObject(view, o);
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader)
    {
        adapter.restoreState(bundle, classLoader);
    }

    @Override
    public Parcelable saveState()
    {
        return adapter.saveState();
    }

    @Override
    public void startUpdate(ViewGroup container)
    {
        adapter.startUpdate(container);
    }

}
