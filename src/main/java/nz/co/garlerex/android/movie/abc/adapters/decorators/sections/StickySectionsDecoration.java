/*
 * Asks the adapter for a section id per position and treats a position as a section's first when
 * its id is not -1 and differs from the previous position's id. getItemOffsets reserves the
 * header's height above each such item, and onDrawOver paints headers in that gap, then paints the
 * topmost section's header last, held at the top padding. Header views come from the adapter's
 * section view holder calls. They are measured and laid out once, then cached by section id, so
 * every position of a section shares one view bound to the first position that asked for it.
 */
package nz.co.garlerex.android.movie.abc.adapters.decorators.sections;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LongSparseArray;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Draws a section header above the first item of each section of a vertical list, and keeps the
 * header of the topmost section stuck to the top, pushed up by the next section's header. A section
 * id of -1 means the item has no section.
 */
public class StickySectionsDecoration extends RecyclerView.ItemDecoration {

    private static final long NO_SECTION = -1;

    private final ISectionedListAdapter adapter;
    private final Drawable shadowDrawable;
    /**
     * Holds measured header views by section id; entries are added only in getHeader, so a header
     * keeps the content it was first bound with.
     */
    private final LongSparseArray<View> headerViews = new LongSparseArray<>();
    /**
     * Reused for the shadow bounds, so drawing allocates no Rect per frame.
     */
    private final Rect bounds = new Rect();

    private StickySectionsDecoration(ISectionedListAdapter adapter, Drawable shadowDrawable) {
        this.adapter = adapter;
        this.shadowDrawable = shadowDrawable;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Views with no adapter position, for example while being removed, get no offset, and
        // neither do items that do not start a section.
        if (position == RecyclerView.NO_POSITION || !isFirstInSection(position)) {
            outRect.setEmpty();
            return;
        }
        // getHeader measures the header on first use, so the gap equals its measured height.
        outRect.set(0, getHeader(parent, position).getHeight(), 0, 0);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        int childCount = parent.getChildCount();
        if (childCount == 0) {
            return;
        }
        // Headers that scroll with their first item.
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Child 0 is skipped because the sticky pass below draws the header of the topmost
            // section.
            if (position == RecyclerView.NO_POSITION || i == 0 || !isFirstInSection(position)) {
                continue;
            }
            View header = getHeader(parent, position);
            // Painted in the gap getItemOffsets left, directly above the child and aligned to the
            // left padding.
            drawHeader(canvas, header, parent.getPaddingLeft(), child.getTop() - header.getHeight(), false);
        }
        // The sticky header of the topmost visible section.
        View first = parent.getChildAt(0);
        int firstPosition = parent.getChildAdapterPosition(first);
        // When the top item has no section, no sticky header is drawn.
        if (firstPosition == RecyclerView.NO_POSITION || sectionId(firstPosition) == NO_SECTION) {
            return;
        }
        View header = getHeader(parent, firstPosition);
        // The header rests above its item while that item is low enough, but never rises above the
        // top padding: with padding 0, a header height of 48 and the first item's top at 30, top
        // is max(0, -18) = 0.
        int top = Math.max(parent.getPaddingTop(), first.getTop() - header.getHeight());
        // Only the next section start matters. When its header would overlap the sticky one, the
        // sticky header is pushed up so its bottom meets the next header's top. With sticky top 0,
        // height 48 and a next item at 80 with a 48 header, nextHeaderTop is 32 < 48, so top
        // becomes -16.
        for (int i = 1; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position != RecyclerView.NO_POSITION && isFirstInSection(position)) {
                int nextHeaderTop = child.getTop() - getHeader(parent, position).getHeight();
                if (nextHeaderTop < top + header.getHeight()) {
                    top = nextHeaderTop - header.getHeight();
                }
                break;
            }
        }
        // The shadow flag is set when the header sits lower than its natural place directly above
        // the first item.
        drawHeader(canvas, header, parent.getPaddingLeft(), top, first.getTop() - header.getHeight() < top);
    }

    /**
     * Translating places the header, laid out at 0,0 in getHeader, at left and top. save and
     * restore keep that translation from affecting later drawing. The shadow sits directly below
     * the header and is as tall as the drawable's intrinsic height.
     */
    private void drawHeader(Canvas canvas, View header, int left, int top, boolean stuck) {
        canvas.save();
        canvas.translate(left, top);
        header.draw(canvas);
        canvas.restore();
        if (stuck && shadowDrawable != null) {
            bounds.set(left, top + header.getHeight(), left + header.getWidth(),
                    top + header.getHeight() + shadowDrawable.getIntrinsicHeight());
            shadowDrawable.setBounds(bounds);
            shadowDrawable.draw(canvas);
        }
    }

    private long sectionId(int position) {
        return adapter.getSectionId(position);
    }

    private boolean isFirstInSection(int position) {
        long id = sectionId(position);
        // Position 0 starts a section whenever it has one, and -1 items never do. Only adjacent
        // ids are compared, so an id that reappears after a different one starts another header,
        // which reuses the cached view.
        return id != NO_SECTION && (position == 0 || id != sectionId(position - 1));
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = sectionId(position);
        View header = headerViews.get(id);
        if (header == null) {
            RecyclerView.ViewHolder holder = adapter.onCreateSectionViewHolder(parent);
            adapter.onBindSectionViewHolder(holder, position);
            header = holder.itemView;
            // The header is measured at the list's width inside its padding. A positive layout
            // height is used exactly; otherwise the header takes the height its content wants.
            // Math.max keeps the width spec from going negative when the parent is not yet laid
            // out.
            int width = parent.getWidth() - parent.getPaddingLeft() - parent.getPaddingRight();
            ViewGroup.LayoutParams params = header.getLayoutParams();
            int heightSpec = params != null && params.height > 0
                    ? View.MeasureSpec.makeMeasureSpec(params.height, View.MeasureSpec.EXACTLY)
                    : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            header.measure(View.MeasureSpec.makeMeasureSpec(Math.max(width, 0), View.MeasureSpec.EXACTLY), heightSpec);
            // drawHeader's translate relies on this layout at 0,0.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerViews.put(id, header);
        }
        return header;
    }

    /**
     * Builds the decoration for one sectioned adapter; the shadow is drawn under the stuck header.
     */
    public static class Builder {

        private final ISectionedListAdapter adapter;
        private Drawable shadowDrawable;

        public Builder(ISectionedListAdapter adapter) {
            this.adapter = adapter;
        }

        public Builder setShadowDrawable(Drawable shadowDrawable) {
            this.shadowDrawable = shadowDrawable;
            return this;
        }

        /**
         * Sets the same single shadow field as setShadowDrawable.
         */
        public Builder setStickySectionShadowDrawable(Drawable shadowDrawable) {
            return setShadowDrawable(shadowDrawable);
        }

        /**
         * The shadow may stay null, and then no shadow is drawn.
         */
        public StickySectionsDecoration build() {
            return new StickySectionsDecoration(adapter, shadowDrawable);
        }
    }
}
