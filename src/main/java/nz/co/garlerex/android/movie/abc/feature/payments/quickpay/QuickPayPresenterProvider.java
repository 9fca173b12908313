/*
 * Chooses which quick-pay presenter Guice hands out. The three candidates arrive by binding name,
 * and get() picks one by checking each wallet's isAllowed in turn. The choice is made again on
 * every get() call, not fixed at construction.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.quickpay;

import nz.co.garlerex.android.movie.abc.androidpay.AndroidPay;
import nz.co.garlerex.android.movie.abc.feature.payments.masterpass.IMasterPass;

import com.google.inject.Inject;
import com.google.inject.name.Named;
import com.google.inject.Provider;

public class QuickPayPresenterProvider implements Provider<IQuickPayPresenter>
{
    private final AndroidPay androidPay;
    private final IMasterPass masterPass;
    private final IQuickPayPresenter androidPayPresenter;
    private final IQuickPayPresenter masterPassPresenter;
    private final IQuickPayPresenter zeroPresenter;

    /**
     * Named bindings must exist for all three presenter names for injection to succeed.
     */
    @Inject
    public QuickPayPresenterProvider(
            AndroidPay androidPay,
            IMasterPass masterPass,
            @Named(value = "QuickAndroidPayPresenter") IQuickPayPresenter androidPayPresenter,
            @Named(value = "MasterPassQuickPayPresenter") IQuickPayPresenter masterPassPresenter,
            @Named(value = "EmptyQuickPayPresenter") IQuickPayPresenter  zeroPresenter
    ) {
        this.androidPay = androidPay;
        this.masterPass = masterPass;
        this.androidPayPresenter = androidPayPresenter;
        this.masterPassPresenter = masterPassPresenter;
        this.zeroPresenter = zeroPresenter;
    }

    @Override
    public IQuickPayPresenter get()
    {
        // Order matters here: the androidPay check wins when both wallets are allowed. The empty
        // presenter is the fallback, so callers still get a presenter when neither wallet is
        // allowed.
        return androidPay.isAllowed()
                ? androidPayPresenter
                : masterPass.isAllowed() ? masterPassPresenter : zeroPresenter;
    }
}
