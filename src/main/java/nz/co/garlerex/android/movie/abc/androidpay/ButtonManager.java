package nz.co.garlerex.android.movie.abc.androidpay;

/**
 * Interface used to signal which pay button should be shown.
 */
public interface ButtonManager {

    void showAndroidPayButton();

    void showDefaultPayButton();
}
