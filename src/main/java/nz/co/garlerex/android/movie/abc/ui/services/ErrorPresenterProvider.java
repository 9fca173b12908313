/*
 * Shared single instance whose error presenter is set by field injection. getErrorPresenter
 * returns null until an injector injects members into INSTANCE.
 */
package nz.co.garlerex.android.movie.abc.ui.services;

import com.google.inject.Inject;

public class ErrorPresenterProvider {

    public static final ErrorPresenterProvider INSTANCE = new ErrorPresenterProvider();

    @Inject
    private IErrorPresenter mErrorPresenter;

    private ErrorPresenterProvider() {
    }

    public IErrorPresenter getErrorPresenter() {
        return mErrorPresenter;
    }
}
