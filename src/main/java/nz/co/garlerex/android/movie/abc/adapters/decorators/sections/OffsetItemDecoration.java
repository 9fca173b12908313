/*
 * Spaces RecyclerView items evenly by giving every item the same inset on all four sides, taken
 * from two fixed offsets.
 */
package nz.co.garlerex.android.movie.abc.adapters.decorators.sections;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Pads every item by half the given offsets on each side, so neighbouring items are a full offset
 * apart.
 */
public class OffsetItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalOffset;
    private final int verticalOffset;

    public OffsetItemDecoration(int horizontalOffset, int verticalOffset) {
        this.horizontalOffset = horizontalOffset;
        this.verticalOffset = verticalOffset;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Integer division drops an odd pixel: offsets of 9 and 5 give insets of 4 and 2, so
        // neighbours sit 8 and 4 apart. The outer edges of the list get the half offset too.
        outRect.set(horizontalOffset / 2, verticalOffset / 2, horizontalOffset / 2, verticalOffset / 2);
    }
}
