package nz.co.garlerex.android.movie.abc.ui.activities;

/**
 * Implemented by activities whose toolbar shadow a hosted fragment can hide and show again.
 */
public interface IToolbarManager {

    void hideShadow();

    void showShadow();

}
