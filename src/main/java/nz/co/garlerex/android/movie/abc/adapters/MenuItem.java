/*
 * Holds one slide-out menu row: its option, its title and icon resource ids, and whether a divider
 * and a section heading appear above it. MenuAdapter creates these items while building its list
 * and reads them in getView.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import nz.co.garlerex.android.movie.abc.MenuOption;

/**
 * Class used for menu items in the slide out menu
 */
public class MenuItem {

    public MenuOption option;
    public int titleResId;
    public int iconResId;
    private boolean mShowDividerAbove = false;
    /**
     * Stays 0 unless the heading constructor sets it, and MenuAdapter reads 0 as no heading.
     */
    private int mSectionTextId;

    // adapter that owns this item
    final MenuAdapter menuAdapter;

    /**
     * Leaves the divider hidden and the section id at 0.
     */
    public MenuItem(MenuAdapter menuAdapter, MenuOption option, int titleResId, int iconResId) {
        this.menuAdapter = menuAdapter;
        this.option = option;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
    }

    public MenuItem(MenuAdapter menuAdapter, MenuOption option, int titleResId, int iconResId,
                    boolean showDividerAbove) {
        this.menuAdapter = menuAdapter;
        this.option = option;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        mShowDividerAbove = showDividerAbove;
    }

    /**
     * Passing an int as the fifth argument selects this overload, which turns the divider on
     * whatever heading id is given, unlike the boolean overload.
     */
    public MenuItem(MenuAdapter menuAdapter, MenuOption option, int titleResId, int iconResId,
                    int headerTextId) {
        this.menuAdapter = menuAdapter;
        this.option = option;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        mShowDividerAbove = true;
        mSectionTextId = headerTextId;
    }

    public boolean isShowDividerAbove() {
        return mShowDividerAbove;
    }

    public int getSectionTextId() {
        return mSectionTextId;
    }

}
