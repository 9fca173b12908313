package nz.co.garlerex.android.movie.abc.ui.services;

import unnamed.Inject2;

/**
 * Process-wide holder whose presenter is field-injected; getErrorPresenter returns null until
 * injection has run on INSTANCE.
 */
public class ErrorPresenterProvider {

    public static final ErrorPresenterProvider INSTANCE = new ErrorPresenterProvider();

    @Inject2
    private IErrorPresenter mErrorPresenter;

    private ErrorPresenterProvider() {
    }

    public IErrorPresenter getErrorPresenter() {
        return mErrorPresenter;
    }
}
