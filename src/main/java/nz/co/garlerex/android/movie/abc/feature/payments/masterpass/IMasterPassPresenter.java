/*
 * The host passes itself as the view before setupCards. It forwards onResume and onActivityResult,
 * and passes null as the view when its own view is destroyed.
 */
package nz.co.garlerex.android.movie.abc.feature.payments.masterpass;

import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * MasterPass checkout, driven by the host's lifecycle.
 */
public interface IMasterPassPresenter {

    void setView(IMasterPassView view);

    void setupCards();

    void startPayment(Fragment fragment);

    void onResume();

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
