/*
 * Single-activity host for the booking wizard. The injected view model drives a state machine, and
 * each state it reaches comes back through showFragmentForState, which either ends or leaves the
 * flow or swaps the matching fragment into the content frame. Fragment changes that arrive after
 * state is saved wait in pendingState until onResumeFragments. Lifecycle callbacks on the content
 * fragment keep the collapsing toolbar and filter button in step with the current screen. Back
 * presses pass through the drawer, the busy lock, the screen itself, then the view model.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.WindowManager;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.analytics.IAnalyticsProvider;
import nz.co.garlerex.android.movie.abc.analytics.IPurchaseFlowAnalyticsHelper;
import nz.co.garlerex.android.movie.abc.behaviors.ScrollAwareFABBehavior;
import nz.co.garlerex.android.movie.abc.databinding.ActivityPurchaseFlowBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IOrderStateReader;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.feature.concessions.CinemaForFoodWizardContentFragment;
import nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.ConcessionDeliveryModeSelectionFragment;
import nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.ConcessionPickupOrDeliverySelectionFragment;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ConcessionWizardFragment;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterActivityManager;
import nz.co.garlerex.android.movie.abc.interfaces.IOrderTimeOutAction;
import nz.co.garlerex.android.movie.abc.interfaces.ITouchEnabler;
import nz.co.garlerex.android.movie.abc.purchaseflow.ISavedPurchaseFlowStateProvider.SavedPurchaseFlowState;
import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;
import nz.co.garlerex.android.movie.abc.ui.activities.IToolbarManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.CinemaContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.FilmContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.IBackNavigationFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.OrderSummaryFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.WizardCinemaFirstFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.WizardFilmFirstFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.WizardPaymentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.WizardSeatSelectionFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.WizardTicketSelectionFragment;

import com.google.inject.Inject;

/**
 * Hosts the purchase flow: films or cinemas, sessions, tickets, seats, food, summary and payment.
 * The state machine decides the steps; this activity shows the screen of each state it reaches and
 * ends the flow, handing the booking to the activity that started it (result code 4002).
 */
public class PurchaseFlowActivity extends CollapsingToolbarMenuDrawerActivity implements IViewNavigation,
        IToolbarManager, IAnalyticsProvider, IOrderTimeOutAction, ITouchEnabler {

    /**
     * The request code the flow is started with; it answers with
     * {@link PurchaseFlowUtils#RESULT_CODE_SHOW_MAIN_SCREEN} and the screen to show as the action.
     */
    public static final int REQUEST_CODE_PURCHASE_FLOW = 4001;

    /**
     * Intent extra keys. When the saved state is present, onCreate takes the flow type from it and
     * does not read this one.
     */
    private static final String EXTRA_FLOW_TYPE = "nz.co.garlerex.android.movie.abc.EXTRA_FLOW_TYPE";
    private static final String EXTRA_SAVED_PURCHASE_FLOW_STATE = "nz.co.garlerex.android.movie.abc.EXTRA_SAVED_PURCHASE_FLOW_STATE";

    @Inject
    private PurchaseFlowViewModel viewModel;

    @Inject
    private IPurchaseFlowAnalyticsHelper purchaseFlowAnalyticsHelper;

    @Inject
    private IFooterActivityManager footerActivityManager;

    @Inject
    private IOrderStateReader orderStateReader;

    @Inject
    private VistaApplication vistaApplication;

    private ActivityPurchaseFlowBinding binding;

    /**
     * Created in onCreate before the lifecycle callbacks are registered, since those callbacks
     * call it.
     */
    private FiltersFabManager filtersFabManager;

    /**
     * A state reached while the activity could not change fragments; shown when it resumes.
     */
    private State pendingState;

    /**
     * The collapsing toolbar and the filter button follow the screen in the content frame.
     */
    private final FragmentManager.FragmentLifecycleCallbacks contentFragmentCallbacks = new FragmentManager.FragmentLifecycleCallbacks() {
        @Override
        public void onFragmentResumed(FragmentManager fragmentManager, Fragment fragment) {
            // Only the fragment in the content frame counts; any other fragment of this manager is
            // ignored.
            if (isContentFragment(fragment)) {
                handleResumeOnFragment(fragment);
                filtersFabManager.initializeFilterableFragment(fragment);
            }
        }

        @Override
        public void onFragmentPaused(FragmentManager fragmentManager, Fragment fragment) {
            if (isContentFragment(fragment)) {
                handlePauseOnFragment(fragment);
            }
        }
    };

    public static void launchPurchaseFlowActivity(Activity activity, StateMachineFlowType stateMachineFlowType) {
        final Intent intent = new Intent(activity, PurchaseFlowActivity.class);
        // StateMachineFlowType goes in as a Serializable extra and is read back with
        // getSerializableExtra in onCreate.
        intent.putExtra(EXTRA_FLOW_TYPE, stateMachineFlowType);
        startPurchaseFlow(activity, intent);
    }

    /**
     * Resumes a flow on the saved path (the basket, or food for an existing booking).
     */
    public static void launchPurchaseFlowActivity(Activity activity, SavedPurchaseFlowState savedPurchaseFlowState) {
        final Intent intent = new Intent(activity, PurchaseFlowActivity.class);
        // The saved state must be Parcelable, because onCreate reads it with getParcelableExtra.
        intent.putExtra(EXTRA_SAVED_PURCHASE_FLOW_STATE, savedPurchaseFlowState);
        startPurchaseFlow(activity, intent);
    }

    private static void startPurchaseFlow(Activity activity, Intent intent) {
        if (activity instanceof PurchaseFlowActivity) {
            // A flow started from the flow's own drawer replaces it, so the new one answers the
            // activity that started the old one.
            intent.addFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
            activity.startActivity(intent);
        } else {
            // The caller later receives this request code in its onActivityResult.
            activity.startActivityForResult(intent, REQUEST_CODE_PURCHASE_FLOW);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is in place before any view is made, as in VistaActivity.
        setTheme(Injection.getInjector().getInstance(UiFlowSettings.class).getThemeId());

        super.onCreate(savedInstanceState);

        // The binding must exist before the drawer, the filter button and the fragment checks,
        // because they all read its views.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_purchase_flow);
        binding.setViewModel(viewModel);

        // A saved flow takes precedence; without either extra, flowType is null and
        // processFlowType receives null.
        final SavedPurchaseFlowState savedFlow = getIntent().getParcelableExtra(EXTRA_SAVED_PURCHASE_FLOW_STATE);
        final StateMachineFlowType flowType = savedFlow != null
                ? savedFlow.getStateMachineFlowType()
                : (StateMachineFlowType) getIntent().getSerializableExtra(EXTRA_FLOW_TYPE);

        // The drawer highlights the option of this flow.
        currentMenuSelection = PurchaseFlowUtils.getMenuOptionForAction(flowType, vistaApplication.getSelectedMenuOption());

        createCollapsingToolbarMenuDrawer(savedInstanceState);

        filtersFabManager = new FiltersFabManager(binding.fab);
        useScrollAwareFabBehavior();
        // Passing false limits the callbacks to fragments of this activity's own manager, so child
        // fragments are never reported.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(contentFragmentCallbacks, false);

        // Navigation is attached before the listener and before any flow starts, so the first
        // state the machine reaches already has a view to show it.
        viewModel.setViewNavigation(this);
        viewModel.setStateMachineListener();

        if (savedInstanceState != null) {
            // The fragments come back by themselves.
            viewModel.restoreInstanceState(savedInstanceState);
        } else if (savedFlow != null) {
            // A saved flow records its initial flow type first, then resets the view model to the
            // saved path.
            viewModel.setInitialStateAction(savedFlow.getStateMachineFlowType());
            viewModel.reset(savedFlow.getSavedPath());
        } else {
            viewModel.processFlowType(flowType);
        }

        // Done last, after the view model has its state, because the toggle depends on whether a
        // back arrow is due.
        updateToolbarMenuDrawerToggle();
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        // Only the latest state is held, since a later one overwrites the slot. It is cleared
        // before showing, so showFragmentForState can store a new one if state is saved again.
        if (pendingState != null) {
            final State state = pendingState;
            pendingState = null;
            showFragmentForState(state);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Called after super, adding the view model's state to the same bundle that onCreate later
        // passes to restoreInstanceState.
        viewModel.saveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        // The listener is removed first, so no state change reaches this activity while it is
        // being destroyed.
        viewModel.removeStateMachineListener();
        getSupportFragmentManager().unregisterFragmentLifecycleCallbacks(contentFragmentCallbacks);

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs first, so inherited handling happens before the event is posted.
        super.onActivityResult(requestCode, resultCode, data);
        // Rebroadcast for the screens and controllers that started the activity.
        bus.post(new ActivityResultEvent(requestCode, resultCode, data));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        binding.searchView.addSearchMenuItem(menu);
        // Returning true keeps the menu shown; the search item is added after the inherited items.
        return true;
    }

    /**
     * The screen may handle back itself (closing its search, warning about food in the order);
     * otherwise the flow goes one state back, and closes from its first state.
     */
    @Override
    public void onBackPressed() {
        // An open drawer takes back first and only closes; the flow itself does not move.
        if (isDrawerOpen()) {
            binding.drawerLayout.closeDrawers();
            return;
        }

        // Back does nothing while setTouchEnabled(false) is in force, because that call also turns
        // back off in the view model.
        if (!viewModel.isBackEnabled()) {
            return;
        }

        final Fragment fragment = getSupportFragmentManager().findFragmentById(binding.purchaseFlowContent.getId());
        // A screen that returns true has consumed back, and the flow stays in its state.
        if (fragment instanceof IBackNavigationFragment && ((IBackNavigationFragment) fragment).onBackPressed()) {
            return;
        }

        viewModel.onBackPressed();
    }

    /**
     * The drawer toggle shows on the first screen of the flow; later screens show a back arrow.
     */
    @Override
    public boolean isToolbarMenuDrawerToggleEnabled() {
        // A null view model counts as the first screen, so the toggle shows.
        return viewModel == null || !viewModel.shouldShowBackArrowForToolbar();
    }

    // region IViewNavigation

    @Override
    public void showFragmentForState(State state) {
        // A finishing activity ignores late states, so no fragment is committed and no second
        // finish is started.
        if (isFinishing()) {
            return;
        }

        switch (state) {
            case NONE:
                return;
            case SUCCESS:
            case BOOKING_DETAIL:
                // Both states end the flow, returning the id of the completed booking read from
                // the order state.
                PurchaseFlowUtils.finishWithBooking(this, orderStateReader.getCompletedBookingId());
                return;
            case PAST_PURCHASES:
            case BOOKING_LIST:
                PurchaseFlowUtils.finishWithPastPurchases(this);
                return;
            case SIGN_IN_PAGE:
                // Login is opened through the navigation controller; the content frame keeps its
                // current screen.
                navigationController.showLogin(902);
                return;
            default:
                // Every other state gets a screen from createFragmentForState.
                break;
        }

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Committing after onSaveInstanceState would throw IllegalStateException. For example, a
        // state reached while the app is in the background is parked here and shown on the next
        // onResumeFragments.
        if (fragmentManager.isStateSaved()) {
            pendingState = state;
            return;
        }

        // The next screen puts up its own footer, if it has one.
        footerActivityManager.clearFooter(this);

        // replace adds no back stack entry, so system back never pops fragments here and the
        // flow's own back handling decides; the tag is the state name.
        fragmentManager.beginTransaction()
                .replace(binding.purchaseFlowContent.getId(), createFragmentForState(state), state.name())
                .commit();

        // The new state may turn the drawer toggle into a back arrow or back again.
        updateToolbarMenuDrawerToggle();
    }

    @Override
    public void close() {
        // Finishes without setting a result here.
        finish();
    }

    // endregion

    // region IToolbarManager

    @Override
    public void hideShadow() {
        binding.setHideToolbarShadow(true);
    }

    @Override
    public void showShadow() {
        binding.setHideToolbarShadow(false);
    }

    // endregion

    @Override
    public IPurchaseFlowAnalyticsHelper providePurchaseFlowAnalytics() {
        return purchaseFlowAnalyticsHelper;
    }

    /**
     * The order is gone: the flow starts again from its first screen.
     */
    @Override
    public void handleOrderTimeOut() {
        // The restart type is derived from the flow type the view model started with, not from the
        // current state.
        viewModel.processFlowType(PurchaseFlowUtils.getRestartFlowType(viewModel.getInitialFlowType()));
    }

    /**
     * Blocks touch and back while a screen is busy (payment), as VistaActivity does.
     */
    @Override
    public void setTouchEnabled(boolean enable) {
        if (enable) {
            // FLAG_NOT_TOUCHABLE makes the window ignore touches. Back is tied to the same switch
            // through the view model because key presses still arrive.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
        viewModel.setBackEnabled(enable);
    }

    private boolean isContentFragment(Fragment fragment) {
        // False before the binding exists; otherwise it matches by container id.
        return binding != null && fragment.getId() == binding.purchaseFlowContent.getId();
    }

    /**
     * FiltersFabManager resets the button through its ScrollAwareFABBehavior.
     */
    private void useScrollAwareFabBehavior() {
        final ViewGroup.LayoutParams params = binding.fab.getLayoutParams();
        if (params instanceof CoordinatorLayout.LayoutParams) {
            final CoordinatorLayout.LayoutParams coordinatorParams = (CoordinatorLayout.LayoutParams) params;
            // The behaviour is only installed when the layout has not already given one, so a
            // ScrollAwareFABBehavior set in XML is kept.
            if (!(coordinatorParams.getBehavior() instanceof ScrollAwareFABBehavior)) {
                coordinatorParams.setBehavior(new ScrollAwareFABBehavior(this, null));
            }
        }
    }

    /**
     * The screen of each state (jobs.md, state to screen).
     */
    private static Fragment createFragmentForState(State state) {
        // Static and stateless: each call builds a new screen. States handled in the first switch
        // of showFragmentForState never reach here. A new State missing from both switches fails
        // at runtime with IllegalArgumentException.
        switch (state) {
            case FILM_LIST:
                return new FilmContentFragment();
            case CINEMA_LIST:
                return new CinemaContentFragment();
            case CINEMA_LIST_CONCESSIONS:
                return new CinemaForFoodWizardContentFragment();
            case CINEMA_SESSION_SELECTION:
                // The film is chosen: its cinemas and sessions.
                return new WizardFilmFirstFragment();
            case FILM_SESSION_SELECTION:
                // The cinema is chosen: its films and sessions.
                return new WizardCinemaFirstFragment();
            case TICKET_LIST:
                return new WizardTicketSelectionFragment();
            case SEAT_SELECTION:
                return new WizardSeatSelectionFragment();
            case CONCESSION_GRID:
                return new ConcessionWizardFragment();
            case CONCESSION_LIST_OPTIONS:
                return new ConcessionPickupOrDeliverySelectionFragment();
            case CONCESSION_DELIVERY_OPTIONS:
                return new ConcessionDeliveryModeSelectionFragment();
            case SUMMARY:
                return new OrderSummaryFragment();
            case PAYMENT_LIST:
                return new WizardPaymentFragment();
            default:
                throw new IllegalArgumentException("No screen for state " + state);
        }
    }
}
