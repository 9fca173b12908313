/*
 * Sends every binding request and layout-tag lookup straight to the one LayoutBinderMapper created
 * with this mapper, and turns BR ids back into names from a static table. The single-view
 * getDataBinder serves a layout with one root view, and the array form serves a layout with
 * several. Both pass the component and layout id through unchanged, so LayoutBinderMapper decides
 * what happens for an unknown id.
 */
package android.databinding;

import android.view.View;

import unnamed.LayoutBinderMapper;

/**
 * What the data-binding compiler generates for data binding 1.3.1: DataBindingUtil and
 * ViewDataBinding call this class. The layout switches live in the app's LayoutBinderMapper; this
 * class hands them on and names the BR ids.
 */
public class DataBinderMapper {
    public final static int TARGET_MIN_SDK = 19;

    private final LayoutBinderMapper mLayouts = new LayoutBinderMapper();

    public DataBinderMapper() {
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        return mLayouts.getBinding(bindingComponent, view, layoutId);
    }

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        return mLayouts.getBindingForViews(bindingComponent, views, layoutId);
    }

    public int getLayoutId(String tag) {
        return mLayouts.getLayoutId(tag);
    }

    public String convertBrIdToString(int id) {
        // Ids index sKeys directly, so anything outside 0..53 gives null instead of throwing: 4
        // gives "booking", while 54 and -1 both give null.
        if (id < 0 || id >= InnerBrLookup.sKeys.length) {
            return null;
        }
        // Ids that no name uses, such as 1, hold null in the table, so the result is null for them
        // just as for an out-of-range id.
        return InnerBrLookup.sKeys[id];
    }

    /** The names of nz.co.garlerex.android.movie.abc.BR, indexed by id; null where no name is used. */
    private static class InnerBrLookup {
        /**
         * Entry n must be the name whose BR constant is n. "visible" sits at index 53 because
         * BR.visible is 53, and the nulls at 1, 2, 5, 13, 29 and 33 keep that alignment.
         */
        static String[] sKeys = new String[]{
            "_all",
            null,
            null,
            "attributeItem",
            "booking",
            null,
            "bookingItemViewModel",
            "cinemaInfoTapEvent",
            "cinemaRowModel",
            "comment",
            "day",
            "description",
            "details",
            null,
            "emptyContainer",
            "events",
            "film",
            "filmInfoTapEvent",
            "filmRowModel",
            "footerHandler",
            "hasNextBooking",
            "hideShadow",
            "hideToolbarShadow",
            "index",
            "isFooterEnabled",
            "isLast",
            "isPopup",
            "isSelected",
            "items",
            null,
            "model",
            "movieRatingTapEvent",
            "onTicketRemoveTap",
            null,
            "pointsTotal",
            "progressBarEnabled",
            "rating",
            "ratingSettings",
            "ratingVote",
            "savings",
            "serviceFee",
            "sessionItem",
            "sessionTapEvent",
            "shareButtonTapEvent",
            "shareItem",
            "showDetails",
            "ticket",
            "title",
            "total",
            "totalPoints",
            "totalPrice",
            "viewBinding",
            "viewModel",
            "visible"};
    }
}
