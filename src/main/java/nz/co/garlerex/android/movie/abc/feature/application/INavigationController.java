/*
 * Declares the navigation operations that screens call to move between activities, fragments,
 * dialogs, toasts and web pages without referring to each other directly. A MainActivity is
 * registered and unregistered through it, and the fragment-stack operations act on whichever one
 * is registered at the time. Overloads take either a literal string or a string resource id, and
 * the shorter showBookingDetails forms fill in defaults for the longest one.
 */
package nz.co.garlerex.android.movie.abc.feature.application;

import android.app.Activity;
import android.app.Dialog;

import nz.co.garlerex.android.movie.abc.feature.pushnotification.TrackingSource;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;

/**
 * Navigation controller to control navigation for fragments, activities, dialogs and webviews. The implementation
 * is an application singleton
 */
public interface INavigationController {
    /**
     * Sets the MainActivity that fragment, progress-dialog and coach-mark operations act on.
     * unregisterMainActivity clears it, and getMainActivity returns the current one, which may be
     * null.
     */
    void registerMainActivity(MainActivity mainActivity);

    void unregisterMainActivity();

    void hideProgressDialog();

    MainActivity getMainActivity();

    void handleOrderTimeOut();

    /**
     * The implementation stores loginSource before opening the login screen. The top-level form
     * launches with different flags.
     */
    void showLogin(int loginSource);

    void showLoginTopLevel(int loginSource);

    void showLoyaltyMember();

    void showLoyaltyRewards();

    void showLoyaltyRewardsTopLevel();

    void showDefaultPage();

    void showMovieList();

    void showCinemaList();

    void showStateForBasket();

    void showHome();

    void showFoodWizard();

    /**
     * Resolves the code to a film and continues as showTicketingWizardWithFilmId.
     */
    void showTicketingWizardWithFilmHoCode(String hocode);

    void showProgressDialog(String message);

    void showProgressDialog(int messageResId);

    void showTicketingWizardWithFilmId(String id);

    void showDestinationWebPage(String url, TrackingSource trackingSource);

    void showBookingDetails(String vistaBookingId);

    void showBookingDetails(String vistaBookingId, String sessionId, boolean showPaymentSuccessMessage);

    void showBookingDetails(String vistaBookingId, String sessionId, String[] linkedBookingsIds);

    /**
     * The full form that the other overloads delegate to. showPurchasesFirst shows the purchases
     * screen beneath the booking details.
     */
    void showBookingDetails(String vistaBookingId, String sessionId, String[] linkedBookingsIds, boolean showPaymentSuccessMessage, boolean showPurchasesFirst);

    void showCroutonAlert(String message);

    void showCroutonAlert(int messageResId);

    void showDialog(Dialog dialog);

    void showToast(String message);

    void showToast(int strId);

    void pushFragment(VistaContentFragment contentFragment, String tag);

    void popFragment();

    void showWebView(String url);

    void showMovieRatingPage(String movieId);

    void showExperienceRatingPage(String experienceId);

    void showFilterSettings(FilterPageType filterPageType);

    void showPurchases();

    void showCardWallet();

    /**
     * Shows the coach mark only if it was never shown and the location prompt option is not NONE.
     * The unconditional form below marks it as shown.
     */
    public void showPreferredCinemasCoachMarkIfNeeded(Activity startingActivity);

    public void showPreferredCinemasCoachMark(Activity startingActivity);

    void showConcessionGridFromExistingBooking();

    void showExternalBrowser(String url);

    void showLoyaltyMessages();

    void showLoyaltyMessagesTopLevel();
}
