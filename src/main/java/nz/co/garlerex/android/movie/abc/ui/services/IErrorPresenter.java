/*
 * Error reporting as a dialog that may navigate on OK, or as plain, resource or formatted resource
 * text.
 */
package nz.co.garlerex.android.movie.abc.ui.services;

public interface IErrorPresenter {
    void showErrorDialog(CharSequence errorMessage, boolean goBackToDefaultPage) ;

    void showError(CharSequence errorMessage);

    void showError(int errorStringResourceId);

    void showError(int errorStringResourceId, Object... formatArgs);
}
