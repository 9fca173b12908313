/*
 * Implements app-wide navigation by turning each request into an activity launch, a fragment push
 * on the registered MainActivity, or a dialog, toast or alert. It keeps two pieces of shared
 * state: the MainActivity set by registerMainActivity, which the fragment, progress-dialog and
 * coach-mark methods dereference, and the single current ProgressDialog. Activity launches go
 * instead through the activity reported by the injected context provider. The object subscribes
 * itself to the event bus when constructed and reacts to the order time-out activity result.
 * Several entry points write to user settings or order state before launching a purchase flow.
 */
package nz.co.garlerex.android.movie.abc.feature.application;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Handler;
import android.widget.Toast;

import java.util.LinkedList;

import nz.co.garlerex.android.movie.abc.MenuOption;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.IContextProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LocationSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PromptOption;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingFlow;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.feature.filter.FilterActivity;
import nz.co.garlerex.android.movie.abc.feature.footer.FooterActivityManager;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.TrackingSource;
import nz.co.garlerex.android.movie.abc.feature.ratings.RatingActivity;
import nz.co.garlerex.android.movie.abc.feature.signup.LoyaltyLoginActivity;
import nz.co.garlerex.android.movie.abc.interfaces.IOrderTimeOutAction;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.purchaseflow.ISavedPurchaseFlowStateProvider.SavedPurchaseFlowState;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowActivity;
import nz.co.garlerex.android.movie.abc.purchaseflow.PurchaseFlowUtils;
import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;
import nz.co.garlerex.android.movie.abc.ui.activities.DestinationWebPageActivity;
import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;
import nz.co.garlerex.android.movie.abc.ui.activities.WebPageActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.BookingInfoContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.PurchasesContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;
import nz.co.garlerex.android.movie.abc.utils.showcaseview.ShowcaseView;
import nz.co.garlerex.android.movie.abc.utils.showcaseview.targets.Target;

import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

public class NavigationController implements INavigationController {

    private final VistaApplication mVistaApplication;
    private final IContextProvider mContextProvider;
    private final FooterActivityManager footerActivityManager;
    private final IErrorPresenter mErrorPresenter;
    private final UserSettings mUserSettings;
    private final OrderState mOrderState;
    private final LocationSettings mLocationSettings;
    private final StringResources mStringResources;
    private final FilmService mFilmService;

    /**
     * Null until registerMainActivity is called and null again after unregisterMainActivity.
     * Methods that call into it directly need it set; of those, only showProgressDialog(String)
     * checks for null.
     */
    private MainActivity mMainActivity;
    /**
     * Records the loginSource given to the most recent showLogin or showLoginTopLevel call.
     */
    private int mLoginSource;

    /**
     * The one progress dialog this controller tracks. Each showProgressDialog call that gets past
     * the activity check replaces it.
     */
    private ProgressDialog mProgressDialog;

    @Inject
    public NavigationController(VistaApplication vistaApplication,
                               BusInterface busInterface,
                               IErrorPresenter errorPresenter,
                               UserSettings userSettings,
                               OrderState orderState,
                               LocationSettings locationSettings,
                               IContextProvider contextProvider,
                               StringResources stringResources,
                               FilmService filmService,
                               FooterActivityManager footerActivityManager) {
        mVistaApplication = vistaApplication;
        mContextProvider = contextProvider;
        this.footerActivityManager = footerActivityManager;
        // Registers with the bus so onActivityResultEvent receives ActivityResultEvent posts for
        // as long as this object lives. Because the module binds it as a singleton, there is one
        // registration for the app.
        busInterface.register(this);
        mErrorPresenter = errorPresenter;
        mUserSettings = userSettings;
        mOrderState = orderState;
        mLocationSettings = locationSettings;
        mStringResources = stringResources;
        mFilmService = filmService;
    }

    @Override
    public void showLoyaltyMessages() {
        MainActivity.launchMainActivity(getActivityContext(), "nz.co.garlerex.android.movie.abc.ACTION_SHOW_MESSAGES");
    }

    @Override
    public void showLoyaltyMessagesTopLevel() {
        // Launches the same action as showLoyaltyMessages.
        MainActivity.launchMainActivity(getActivityContext(), "nz.co.garlerex.android.movie.abc.ACTION_SHOW_MESSAGES");
    }

    @Override
    public void showLoyaltyRewards() {
        MainActivity.launchMainActivity(getActivityContext(),
                "nz.co.garlerex.android.movie.abc.ACTION_SHOW_LOYALTY_REWARDS");
    }

    @Override
    public void showLoyaltyRewardsTopLevel() {
        // Launches the same action as showLoyaltyRewards.
        MainActivity.launchMainActivity(getActivityContext(),
                "nz.co.garlerex.android.movie.abc.ACTION_SHOW_LOYALTY_REWARDS");
    }

    @Override
    public void showLogin(int loginSource) {
        mLoginSource = loginSource;
        // Stores the source before launching and passes 902 with false for both flags. The
        // top-level variant below differs only in passing true for both.
        LoyaltyLoginActivity.launch(getActivityContext(), 902, false, false);
    }

    @Override
    public void showLoginTopLevel(int loginSource) {
        mLoginSource = loginSource;
        LoyaltyLoginActivity.launch(getActivityContext(), 902, true, true);
    }

    @Override
    public void showLoyaltyMember() {
        MainActivity.launchMainActivity(getActivityContext(), "nz.co.garlerex.android.movie.abc.ACTION_SHOW_LOYALTY");
    }

    private Activity getActivityContext() {
        // Casts whatever the context provider reports as the current activity context. Every
        // caller of this helper therefore needs that context to be an Activity, or a
        // ClassCastException is thrown.
        return (Activity) mContextProvider.getActivityContext();
    }

    @Override
    public void showMovieList() {
        // The chosen ticketing flow is saved in user settings before the launch, so the setting
        // matches the FilmsFirst flow that starts. showCinemaList does the same for CINEMAS.
        mUserSettings.setTicketingFlow(TicketingFlow.MOVIES);
        PurchaseFlowActivity.launchPurchaseFlowActivity(getActivityContext(), StateMachineFlowType.FilmsFirst);
    }

    @Override
    public void showCinemaList() {
        mUserSettings.setTicketingFlow(TicketingFlow.CINEMAS);
        PurchaseFlowActivity.launchPurchaseFlowActivity(getActivityContext(), StateMachineFlowType.CinemasFirst);
    }

    @Override
    public void showFoodWizard() {
        PurchaseFlowActivity.launchPurchaseFlowActivity(getActivityContext(), StateMachineFlowType.FoodAndDrink);
    }

    @Override
    public void showStateForBasket() {
        // Does nothing when no purchase flow state is saved. Otherwise it derives the selected
        // menu option from the saved flow type and the current option, then relaunches the flow
        // from the saved state.
        if (mOrderState.getSavedPurchaseFlowState() != null) {
            SavedPurchaseFlowState savedPurchaseFlowState = mOrderState.getSavedPurchaseFlowState();
            mVistaApplication.setSelectedMenuOption(PurchaseFlowUtils.getMenuOptionForAction(
                    savedPurchaseFlowState.getStateMachineFlowType(), mVistaApplication.getSelectedMenuOption()));
            PurchaseFlowActivity.launchPurchaseFlowActivity(getActivityContext(), savedPurchaseFlowState);
        }
    }

    @Override
    public void showTicketingWizardWithFilmId(String filmId) {
        mVistaApplication.setSelectedMenuOption(MenuOption.Films);
        // Starts a new order and fills in customer details from user settings, then sets and
        // commits the film id so the flow opens with the film already chosen.
        OrderState orderState = mOrderState.newOrder().populateCustomerDetails(mUserSettings);
        orderState.getFilmId().setValue(filmId);
        // Commits a separate String object built from the value just stored, not the same
        // reference.
        orderState.getFilmId().commit(new String(orderState.getFilmId().getValue()));
        // The order is marked FilmsFirst, but the flow launches at CinemaSelection because the
        // film step is already filled in.
        orderState.setCurrentFlowType(StateMachineFlowType.FilmsFirst);
        PurchaseFlowActivity.launchPurchaseFlowActivity(getActivityContext(), StateMachineFlowType.CinemaSelection);
    }

    @Override
    public void showTicketingWizardWithFilmHoCode(String hocode) {
        // Resolves the film through the film service by its code and reuses the id-based flow.
        showTicketingWizardWithFilmId(mFilmService.getFilmForHoCode(hocode).getId());
    }

    @Override
    public void showDefaultPage() {
        MainActivity.launchMainActivity(getActivityContext(), "nz.co.garlerex.android.movie.abc.ACTION_SHOW_DEFAULT");
    }

    @Override
    public void showHome() {
        MainActivity.launchMainActivity(getActivityContext(), "nz.co.garlerex.android.movie.abc.ACTION_SHOW_HOME");
    }

    @Override
    public void handleOrderTimeOut() {
        // Clears the footer on the current activity first. That activity then runs its own
        // time-out handling only if it implements IOrderTimeOutAction; other activities just lose
        // the footer.
        footerActivityManager.clearFooter(getActivityContext());
        Context currentContext = mContextProvider.getActivityContext();
        if (currentContext instanceof IOrderTimeOutAction) {
            ((IOrderTimeOutAction) currentContext).handleOrderTimeOut();
        }
    }

    @Subscribe
    public void onActivityResultEvent(ActivityResultEvent activityResultEvent) {
        // Only request code 2001 with RESULT_OK triggers the time-out handling; every other result
        // is ignored.
        if (activityResultEvent.requestCode == 2001) {
            if (activityResultEvent.resultCode == Activity.RESULT_OK) {
                handleOrderTimeOut();
            }
        }
    }

    @Override
    public void showDestinationWebPage(String url, TrackingSource trackingSource) {
        DestinationWebPageActivity.open(getActivityContext(), url, trackingSource);
    }

    @Override
    public void showBookingDetails(String vistaBookingId) {
        // Example: showBookingDetails("B1") becomes ("B1", null, null, false, false), which pushes
        // the booking fragment straight onto the current stack.
        showBookingDetails(vistaBookingId, null, null, false, false);
    }

    @Override
    public void showBookingDetails(String vistaBookingId, String sessionId, String[] linkedBookingsIds) {
        showBookingDetails(vistaBookingId, sessionId, linkedBookingsIds, false, false);
    }

    @Override
    public void showBookingDetails(String vistaBookingId, String sessionId, boolean showPaymentSuccessMessage) {
        showBookingDetails(vistaBookingId, sessionId, null, showPaymentSuccessMessage, false);
    }

    @Override
    public void showBookingDetails(final String vistaBookingId, final String sessionId,
                                   final String[] linkedBookingsIds, final boolean showPaymentSuccessMessage,
                                   boolean showPurchasesFirst) {
        // With showPurchasesFirst, the purchases screen is shown as the base and the booking
        // fragment is pushed on top of it.
        if (showPurchasesFirst) {
            showPurchasesFragment();
            // The Handler binds to the calling thread's Looper, so this branch has to run on a
            // thread that has one, normally the main thread.
            final Handler handler = new Handler();
            final Runnable runnable = new Runnable() {
                @Override
                public void run() {
                    pushFragment(BookingInfoContentFragment.newInstance(vistaBookingId, sessionId, linkedBookingsIds,
                            showPaymentSuccessMessage), BookingInfoContentFragment.TAG);
                }
            };

            // Posting defers the push until the current call stack has unwound, after the
            // purchases fragment has been shown, so the booking details land above it.
            handler.post(runnable);
        } else {
            pushFragment(BookingInfoContentFragment.newInstance(vistaBookingId, sessionId, linkedBookingsIds,
                    showPaymentSuccessMessage), BookingInfoContentFragment.TAG);
        }

    }

    private void showPurchasesFragment() {
        PurchasesContentFragment purchasesContentFragment = PurchasesContentFragment.newInstance();
        // Uses showFragment with the my_purchases title, unlike pushFragment, which uses
        // showFragmentEnableBack. mMainActivity must be registered.
        mMainActivity.showFragment(purchasesContentFragment, mMainActivity.getString(R.string.my_purchases));
    }

    @Override
    public void pushFragment(VistaContentFragment fragment, String tag) {
        // Requires a registered MainActivity. The fragment is added through showFragmentEnableBack
        // under the given tag.
        mMainActivity.showFragmentEnableBack(fragment, tag);
    }

    @Override
    public void popFragment() {
        mMainActivity.popBackStack();
    }

    @Override
    public void showToast(String message) {
        // Uses the application as the context, so toasts work even with no registered activity.
        Toast.makeText(mVistaApplication, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showToast(int strId) {
        Toast.makeText(mVistaApplication, mStringResources.getString(strId), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showCroutonAlert(String message) {
        // Alerts go through the error presenter; the resource-id overload below resolves the
        // string first.
        mErrorPresenter.showError(message);
    }

    @Override
    public void showCroutonAlert(int messageResId) {
        mErrorPresenter.showError(mStringResources.getString(messageResId));
    }

    @Override
    public void registerMainActivity(MainActivity mainActivity) {
        mMainActivity = mainActivity;
    }

    @Override
    public void unregisterMainActivity() {
        mMainActivity = null;
    }

    @Override
    public MainActivity getMainActivity() {
        return mMainActivity;
    }

    @Override
    public void showDialog(Dialog dialog) {
        // Shows the given dialog as it is, so the dialog keeps whichever context it was built
        // with.
        dialog.show();
    }

    @Override
    public void showProgressDialog(String message) {
        // With no registered MainActivity the call is silently skipped. Otherwise any earlier
        // dialog is dismissed before the new one replaces it in mProgressDialog, so at most one is
        // tracked.
        if (mMainActivity != null) {
            if (mProgressDialog != null) {
                mProgressDialog.dismiss();
            }
            // No title is shown, and false is passed as the indeterminate flag.
            mProgressDialog = ProgressDialog.show(mMainActivity, null, message, false);
        }
    }

    @Override
    public void showProgressDialog(int msgId) {
        // Resolves the message through mMainActivity before the String overload's null check is
        // reached, so this overload needs a registered activity.
        showProgressDialog(mMainActivity.getString(msgId));
    }

    @Override
    public void hideProgressDialog() {
        // Dismisses the dialog but keeps the reference. The next showProgressDialog dismisses it
        // again before creating a new dialog.
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public void showWebView(String url) {
        WebPageActivity.open(getActivityContext(), url);
    }

    @Override
    public void showMovieRatingPage(String movieId) {
        // Passes null for the experience id and the movie id second; showExperienceRatingPage
        // passes them the other way round.
        RatingActivity.launch(getActivityContext(), null, movieId);
    }

    @Override
    public void showExperienceRatingPage(String experienceId) {
        RatingActivity.launch(getActivityContext(), experienceId, null);
    }

    @Override
    public void showFilterSettings(FilterPageType filterPageType) {
        // Passes the provider's context without the Activity cast used by the other launch
        // methods.
        FilterActivity.open(mContextProvider.getActivityContext(), filterPageType);
    }

    @Override
    public void showPreferredCinemasCoachMarkIfNeeded(Activity startingActivity) {
        // Shows the coach mark only when it has never been shown and the location prompt option is
        // not NONE.
        if (!mUserSettings.hasShownPreferredCinemasCoachMark() && mLocationSettings.getAskLocationOnStartup() !=
                PromptOption.NONE) {
            showPreferredCinemasCoachMark(startingActivity);
        }
    }

    @Override
    public void showPreferredCinemasCoachMark(Activity startingActivity) {
        // coachmark >> get to manage favourite cinemas
        ShowcaseView.Builder showCaseBuilder =
                new ShowcaseView.Builder(startingActivity).setTarget(Target.NONE).hideOnTouchAnywhere()
                        .setContentText(R.string.cinema_list_coach_mark);
        // May overwrite the builder's content text with a custom-font version. The title argument
        // is null, so no title is set.
        setTextOnShowcaseBuilderWithCorrectFont(showCaseBuilder, null, R.string.cinema_list_coach_mark);
        ShowcaseView showCaseView = showCaseBuilder.build();
        // Raises the showcase view above the sibling views in its parent.
        showCaseView.bringToFront();

        // don't show the coach mark again
        mUserSettings.setHasShownPreferredCinemasCoachMark();
    }

    private void setTextOnShowcaseBuilderWithCorrectFont(ShowcaseView.Builder showCaseBuilder, Integer titleResourceId,
                                                         Integer contentResourceId) {
        // The boolean resource chooses between a custom typeface loaded from fonts/journal.ttf in
        // the assets and the builder's plain resource-id setters. Null ids are skipped in both
        // branches. Resources, assets and strings come from mMainActivity, not from the starting
        // activity, so a MainActivity must be registered.
        boolean isDrawnHandcrafted = mMainActivity.getResources().getBoolean(R.bool.isDrawnHandcrafted);
        if (isDrawnHandcrafted) {
            Typeface typeface = Typeface.createFromAsset(mMainActivity.getAssets(), "fonts/journal.ttf");
            if (titleResourceId != null) {
                showCaseBuilder.setContentTitleWithCustomTypeFace(mMainActivity.getString(titleResourceId), typeface);
            }
            if (contentResourceId != null) {
                showCaseBuilder.setContentTextWithCustomTypeFace(mMainActivity.getString(contentResourceId), typeface);
            }
        } else {
            if (titleResourceId != null) {
                showCaseBuilder.setContentTitle(titleResourceId);
            }
            if (contentResourceId != null) {
                showCaseBuilder.setContentText(contentResourceId);
            }
        }
    }

    @Override
    public void showPurchases() {
        MainActivity.launchMainActivity(getActivityContext(),
                "nz.co.garlerex.android.movie.abc.ACTION_SHOW_PAST_PURCHASES");
    }

    @Override
    public void showCardWallet() {
        MainActivity.launchMainActivity(getActivityContext(), "nz.co.garlerex.android.movie.abc.ACTION_SHOW_CARD_WALLET");
    }

    @Override
    public void showConcessionGridFromExistingBooking() {
        // Builds a FoodAndDrink saved state whose state list runs NONE, CINEMA_LIST_CONCESSIONS,
        // CONCESSION_GRID, then launches from it the same way showStateForBasket launches a stored
        // state.
        LinkedList<State> stateList = new LinkedList<State>();
        stateList.add(State.NONE);
        stateList.add(State.CINEMA_LIST_CONCESSIONS);
        stateList.add(State.CONCESSION_GRID);

        SavedPurchaseFlowState savedPurchaseFlowState =
                new SavedPurchaseFlowState(StateMachineFlowType.FoodAndDrink, stateList);
        PurchaseFlowActivity.launchPurchaseFlowActivity(getActivityContext(), savedPurchaseFlowState);
    }

    @Override
    public void showExternalBrowser(String url) {
        // Hands the URL to whichever activity handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException when no activity can.
        getActivityContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

    }
}
