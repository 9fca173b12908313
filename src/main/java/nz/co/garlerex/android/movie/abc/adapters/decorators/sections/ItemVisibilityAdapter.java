/*
 * Answers whether the item at a given wrapper position is visible.
 */
package nz.co.garlerex.android.movie.abc.adapters.decorators.sections;

public interface ItemVisibilityAdapter {
    boolean isPositionVisible(int wrapperPosition);
}
