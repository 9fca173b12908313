/*
 * Null-object quick pay presenter for orders without quick pay: every lifecycle, listener and
 * payment call returns at once, and the summary gets the plain footer layout. Callers can
 * therefore hold and call the presenter without checking whether quick pay exists.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.quickpay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.VistaWizardFragment;

/**
 * The quick pay option used when no quick payment is allowed: the plain footer, and nothing to do.
 */
public class EmptyQuickPayPresenter implements IQuickPayPresenter {

    @Override
    public void configureQuickPay(ViewGroup layout, VistaWizardFragment wizardFragment) {
    }

    @Override
    public int getOrderSummaryFooterLayoutId() {
        return R.layout.view_footer;
    }

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void setOnPayClickListener(View.OnClickListener listener) {
    }

    @Override
    public void startPayment() {
    }
}
