package nz.co.garlerex.android.movie.abc.ui.views;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;

/**
 * This is an extended implementation of the grid layout manager and it automatically
 * wraps the items according to the given width size.
 */
public class GridAutofitLayoutManager extends GridLayoutManager {

  public static final int PORTRAIT_COLUMN_AMOUNT_CINEMA_LIST = 4;
  public static final int PORTRAIT_COLUMN_AMOUNT_FILM_LIST = 3;

  /**
   * Flag that indicates whether the column was changed or not.
   */
  private boolean mColumnWidthChanged = true;

  /**
   * The minimum column width. aka the card width.
   */
  private int minColumnWidth;

  /**
   * Constructor
   *
   * @param context The context
   * @param columnWidth The column width
   * @param spanCount The initial span count
   */
  public GridAutofitLayoutManager(Context context, int columnWidth, int spanCount) {
    // Starts with the given span count, doubled in landscape, e.g. 3 becomes 6. onLayoutChildren
    // replaces it once the width is known.
    super(context, getInitialSpanCount(context.getResources(), spanCount));
    // A non-positive width falls back to 48 dp, e.g. 144 px at density 3.
    setColumnWidth(checkedColumnWidth(context, columnWidth));
  }

  /**
   * Constructor
   *
   * @param context The context
   * @param columnWidth The column width
   * @param spanCount The initial span count
   * @param orientation The view orientation either vertical or horizontal
   * @param reverseLayout Whether the layout should be reversed or not.
   */
  public GridAutofitLayoutManager(Context context, int columnWidth, int spanCount, int orientation, boolean reverseLayout) {
    super(context, getInitialSpanCount(context.getResources(), spanCount), orientation, reverseLayout);
    setColumnWidth(checkedColumnWidth(context, columnWidth));
  }

  /**
   * Returns the column width, or a default if the given one is not positive.
   */
  private int checkedColumnWidth(Context context, int columnWidth) {
    if (columnWidth <= 0) {
      //Set default columnWidth value (48dp here)
      columnWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48, context.getResources().getDisplayMetrics());
    }
    return columnWidth;
  }

  /**
   * Sets the column width, i.e. the card width.
   */
  public void setColumnWidth(int newColumnWidth) {
    // Non-positive or unchanged widths are ignored, so the span count is not recomputed
    // needlessly.
    if (newColumnWidth > 0 && newColumnWidth != minColumnWidth) {
      minColumnWidth = newColumnWidth;
      mColumnWidthChanged = true;
    }
  }

  @Override
  public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
    int width = getWidth();
    int height = getHeight();

    // Confirm if the column width changed and that the sizes have changed.
    if (mColumnWidthChanged && minColumnWidth > 0 && width > 0 && height > 0) {

      // Calculate the amount of columns to show in the grid.
      int totalSpace = width - (getPaddingLeft() + getPaddingRight());
      // At least one column even if padding leaves less than one width. For example, 1080 px minus
      // 32 px padding over 300 px columns gives 3.
      int spanCount = Math.max(1, totalSpace / minColumnWidth);

      // Set the span count, i.e. the amount of columns in this GridLayout.
      setSpanCount(spanCount);

      // Only setColumnWidth sets the flag again, so a resize alone keeps the current span count.
      mColumnWidthChanged = false;
    }
    super.onLayoutChildren(recycler, state);
  }

  /**
   * Retrieves the relevant span count for each scenario.
   */
  private static int getInitialSpanCount(Resources resources, int spanCount) {
    int orientation = resources.getConfiguration().orientation;
    if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
      spanCount *= 2;
    }
    return spanCount;
  }
}
