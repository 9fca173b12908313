/*
 * Declares one callback, onContinue, which takes no arguments and returns nothing.
 */
package nz.co.garlerex.android.movie.abc.feature.footer;

public interface IFooterHandler {
    void onContinue();
}
