/*
 * Defines a quick-pay option: it fills a layout inside a wizard fragment and supplies an order
 * summary footer layout id. It follows Activity-style lifecycle and result callbacks, and starts a
 * payment when triggered.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.quickpay;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.VistaWizardFragment;

public interface IQuickPayPresenter
{
    void configureQuickPay(ViewGroup layout, VistaWizardFragment wizardFragment);

    int getOrderSummaryFooterLayoutId();

    void onCreate(Context context);

    void onStart();

    void onResume();

    void onStop();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onDestroy();

    void setOnPayClickListener(View.OnClickListener listener);

    void startPayment();
}
