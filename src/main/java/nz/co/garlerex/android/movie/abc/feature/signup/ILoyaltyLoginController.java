/*
 * Contract for a controller behind the loyalty login and sign-up flow: completion callbacks, user
 * feedback by plain string or string resource id, fragment stack push and pop, and binding and
 * unbinding of the hosting LoyaltyLoginActivity.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;

public interface ILoyaltyLoginController {

    void onLoginComplete();

    void onSignUpComplete();

    void showToast(String stringMessage);

    void showToast(int stringResourceMessage);

    void showProgressDialog(String message);

    void showProgressDialog(int messaageResource);

    void hideProgressDialog();

    void showCroutonAlert(String message);

    void showCroutonAlert(int messageResourceId);

    void pushFragment(final VistaContentFragment fragment, final String name);

    void popFragment();

    void registerActivity(LoyaltyLoginActivity loyaltyLoginActivity);

    void unregisterActivity();
}
