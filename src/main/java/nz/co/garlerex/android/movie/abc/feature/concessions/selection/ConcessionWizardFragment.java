/*
 * Hosts the concession-selection step of an order as a container that swaps two child fragments, a
 * pager grid and a search result list, in one container, tracking which one shows by its tag. The
 * children switch screens by calling back through IConcessionSearchScreens. The tag and a
 * search-open flag go into saved state, so onActivityCreated can restore the same screen and
 * reopen search. It also supplies a footer with the booking total, the order timer and a Next
 * button. On Next it may set the concession delivery mode in the order state, then advances the
 * state machine.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ConcessionSearchFragment;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooter;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterActivityManager;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.search.ISearchManager;
import nz.co.garlerex.android.movie.abc.statemachine.Action;
import nz.co.garlerex.android.movie.abc.statemachine.IStateMachine;
import nz.co.garlerex.android.movie.abc.statemachine.StateMachineFlowType;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.dialog.ConcessionsWarningDialogFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.OrderTimerViewHelper;
import nz.co.garlerex.android.movie.abc.ui.utils.ButtonUtils;
import nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

import com.google.inject.Inject;

public class ConcessionWizardFragment extends VistaContentFragment implements ICollapsingToolbarManager.ICollapsingToolbarFragment, IConcessionSearchScreens, IFooter {

    /**
     * Saved-state key for the tag of the child fragment on screen; TAG_CONCESSION_PAGER and
     * TAG_CONCESSION_SEARCH serve both as child fragment tags and as the values stored under this
     * key.
     */
    private static final String TAG_CURRENT_SUB_FRAGMENT = "TAG_CURRENT_SUB_FRAGMENT";
    private static final String TAG_CONCESSION_PAGER = "TAG_CONCESSION_PAGER";
    private static final String TAG_CONCESSION_SEARCH = "TAG_CONCESSION_SEARCH";
    /**
     * Saved-state key for whether the search UI was open, read in onActivityCreated to reopen it.
     */
    private static final String TAG_SEARCH_WAS_OPENED = "TAG_SEARCH_WAS_OPENED";

    @Inject
    IStateMachine stateMachine;

    @Inject
    private StringResources stringResources;

    @Inject
    SelectedConcessions selectedConcessions;

    @Inject
    private SessionData sessionData;

    @Inject
    private FilmService filmService;

    @Inject
    OrderState orderState;

    @Inject
    private BookingService bookingService;

    @Inject
    ISearchManager searchManager;

    @Inject
    private UiFlowSettings uiFlowSettings;

    @Inject
    private PaymentSettings paymentSettings;

    @Inject
    private IFooterActivityManager footerActivityManager;

    private ConcessionSearchFragment concessionSearchFragment;
    private ConcessionPagerFragment concessionPagerFragment;
    /**
     * Built in onCreateView and given both to a warning dialog found restored and to each new one
     * shown from onBackPressed.
     */
    private DialogInterface.OnClickListener removeItemsListener;

    OrderTimerViewHelper orderTimerHelper;
    /**
     * Tag of the child last put into the container; it is null until the first replace, and
     * isCurrentOpenedFragmentSearch then treats it as the grid.
     */
    private String currentlyOpenedFragmentTag;

    private BookingTotalView bookingTotalView;

    private ViewGroup footer;
    private Button nextButton;

    private OrderTimeout orderTimeout;

    /**
     * Reset in onResume and cleared by onSaveInstanceState, so onStop disables the search menu
     * item only when no state save happened since the last resume.
     */
    private boolean eraseSearch = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.concession_wizard_fragment, container, false);

        // Confirming the warning empties the selection and the order comment before calling the
        // activity's back handling, so no concessions are kept when leaving.
        removeItemsListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedConcessions.clear();
                orderState.getOrderComment().setValue("");
                getActivity().onBackPressed();
            }
        };
        // A warning shown before the activity was recreated is restored without its listener
        ConcessionsWarningDialogFragment warningFragment = (ConcessionsWarningDialogFragment) getActivity().getFragmentManager().findFragmentByTag(ConcessionsWarningDialogFragment.TAG);
        if (warningFragment != null) {
            warningFragment.setRemoveItemsListener(removeItemsListener);
        }

        // Built from the inflated view; the timer offset code and startTimer both use it.
        orderTimerHelper = new OrderTimerViewHelper(view);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Re-armed on each resume; onSaveInstanceState clears it again if state is saved before
        // the next stop.
        eraseSearch = true;

        FilmUtils.show3DGlassesMessageIfApplicable(getActivity(), filmService, orderState, sessionData, uiFlowSettings);

        footerActivityManager.displayFooter(getActivity(), this);

        // The pager is null until onActivityCreated has run; its view was disabled in onPause.
        if (concessionPagerFragment != null) {
            concessionPagerFragment.updateCurrentPage();

            if (concessionPagerFragment.getView() != null) {
                concessionPagerFragment.getView().setEnabled(true);
            }
        }
        searchManager.enableSearchMenuItem();
        // Keeps the current query text while setting the concession hint.
        searchManager.setSearchState(searchManager.getSearchText(), stringResources.getString(R.string.concessions_search_hint));

        // Recomputes the booking from the order state and shows it in the footer's total view,
        // which only getFooterContent assigns.
        refreshTotal();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clears the footer and stops the countdown; startTimer starts a new one when the footer
        // content is built again.
        removeFooter();
        OrderTimeout.cancelTimer(orderTimeout);

        searchManager.removeAllListeners();

        if (concessionPagerFragment.getView() != null) {
            concessionPagerFragment.getView().setEnabled(false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        eraseSearch = false;

        // The tag may be null if no child fragment has been shown yet.
        outState.putString(TAG_CURRENT_SUB_FRAGMENT, currentlyOpenedFragmentTag);
        outState.putBoolean(TAG_SEARCH_WAS_OPENED, searchManager.isSearchOpen());
    }

    @Override
    public void onStop() {
        super.onStop();

        if (eraseSearch) {
            searchManager.disableSearchMenuItem();
        }
    }

    /**
     * Checks what sub-fragment is currently opened.
     *
     * @return true if search is currently opened
     */
    private boolean isCurrentOpenedFragmentSearch() {
        // Constant first, so a null tag yields false and the grid is chosen.
        return TAG_CONCESSION_SEARCH.equals(currentlyOpenedFragmentTag);
    }

    @Override
    public boolean onBackPressed() {
        // Back closes search first, then warns if items are selected, and only otherwise defers to
        // the base class; the first two paths report the press as handled.
        boolean didExecute = true;

        if (isCurrentOpenedFragmentSearch()) {
            showConcessionGrid();
        } else if (selectedConcessions.anySelected()) {
            ConcessionsWarningDialogFragment warningFragment = ConcessionsWarningDialogFragment.newInstance(
                    stringResources.getString(R.string.concession_remove_warning_message),
                    stringResources.getString(R.string.ok),
                    stringResources.getString(R.string.cancel));

            warningFragment.setRemoveItemsListener(removeItemsListener);
            // Shown under TAG on the activity's FragmentManager, the same manager and tag
            // onCreateView searches after recreation.
            warningFragment.show(getActivity().getFragmentManager(), ConcessionsWarningDialogFragment.TAG);
        } else {
            didExecute = super.onBackPressed();
        }

        return didExecute;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        FragmentManager fragmentManager = getChildFragmentManager();

        // Both children are found or created before a screen is chosen, because showConcessionGrid
        // and showSearchResults use these fields.
        initializePagerFragment(fragmentManager);
        initializeSearchFragment(fragmentManager);

        setupTopOffsetForTimer();
        if (savedInstanceState != null) {
            // Restores the tag so the same child is shown after recreation; with no saved state it
            // stays null and the grid is shown.
            currentlyOpenedFragmentTag = savedInstanceState.getString(TAG_CURRENT_SUB_FRAGMENT);
        }

        if (isCurrentOpenedFragmentSearch()) {
            showSearchResults();
        } else {
            showConcessionGrid();
        }

        if (savedInstanceState != null && savedInstanceState.getBoolean(TAG_SEARCH_WAS_OPENED)) {
            // Reopen the search UI once the current message has been handled
            new Handler().post(new Runnable() {
                @Override
                public void run() {
                    searchManager.openAnimating();
                }
            });
        }
    }

    /**
     * Sets the timer's top offset to the pager title strip height while no search fragment is in
     * the child manager, and to 0 once one is. If the strip is not yet measured, a global layout
     * listener waits for a non-zero height, applies it and removes itself. For example, a strip
     * measured at 48 px gives an offset of 48.
     */
    final void setupTopOffsetForTimer() {
        View view = getView();
        if (view != null) {
            FragmentManager fragmentManager = getChildFragmentManager();
            // The child manager finds the search fragment only after its replace transaction has
            // run, which is why invalidateTimerOffset posts this call.
            if (fragmentManager.findFragmentByTag(TAG_CONCESSION_SEARCH) == null) {
                final View topOffsetView = view.findViewById(R.id.pager_title_strip);
                if (topOffsetView != null && topOffsetView.getMeasuredHeight() != 0) {
                    orderTimerHelper.setTopOffset(topOffsetView.getMeasuredHeight());
                } else {
                    ViewTreeObserver vto = getView().getViewTreeObserver();
                    if (vto != null) {
                        // wait until the offset view has been measured
                        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

                            @Override
                            public void onGlobalLayout() {
                                View view = getView();
                                if (view != null) {

                                    View topOffsetView = view.findViewById(R.id.pager_title_strip);
                                    if (topOffsetView != null && topOffsetView.getMeasuredHeight() != 0) {

                                        ViewTreeObserver vto = view.getViewTreeObserver();
                                        // Removed only once a non-zero height is seen, so layout
                                        // passes before measurement keep the listener registered.
                                        vto.removeOnGlobalLayoutListener(this);

                                        int topOffset = topOffsetView.getMeasuredHeight();
                                        orderTimerHelper.setTopOffset(topOffset);
                                    }
                                }
                            }
                        });
                    }
                }
            } else {
                orderTimerHelper.setTopOffset(0);
            }
        }
    }

    /**
     * Posting puts this call after the child transaction just committed, so the offset reflects
     * whichever child is now in the container.
     */
    private void invalidateTimerOffset() {
        View view = getView();
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    setupTopOffsetForTimer();
                }
            });
        }
    }

    private void initializePagerFragment(FragmentManager fragmentManager) {
        // Reuses a pager the child manager kept across recreation, otherwise creates one; the
        // callback is set on both paths, so a restored instance also reports back here.
        concessionPagerFragment = (ConcessionPagerFragment) fragmentManager.findFragmentByTag(TAG_CONCESSION_PAGER);

        if (concessionPagerFragment == null) {
            concessionPagerFragment = new ConcessionPagerFragment();
        }

        concessionPagerFragment.setConcessionSearchScreens(this);
    }

    private void initializeSearchFragment(FragmentManager fragmentManager) {
        // Same reuse-or-create rule as the pager, with the callback set on both paths.
        concessionSearchFragment = (ConcessionSearchFragment) fragmentManager.findFragmentByTag(TAG_CONCESSION_SEARCH);

        if (concessionSearchFragment == null) {
            concessionSearchFragment = new ConcessionSearchFragment();
        }

        concessionSearchFragment.setConcessionSearchScreens(this);
    }

    /**
     * Setting the tag before commit lets saved state and back handling see the new screen while
     * the transaction is still pending.
     */
    private void replaceFragment(Fragment fragment, String fragmentTag) {
        // track currently visible fragment's tag
        currentlyOpenedFragmentTag = fragmentTag;

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        // replace removes whatever child is in the container, so only one of grid and search is
        // attached at a time.
        ft.replace(R.id.concessions_fragment_container, fragment, fragmentTag);
        ft.commit();
    }

    /**
     * Shows concession grid.
     */
    @Override
    public void showConcessionGrid() {
        replaceFragment(concessionPagerFragment, TAG_CONCESSION_PAGER);
        invalidateTimerOffset();
        // The total view exists only once the footer is built; the grid shows it and search hides
        // it.
        if (bookingTotalView != null) {
            bookingTotalView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows search results.
     */
    @Override
    public void showSearchResults() {
        replaceFragment(concessionSearchFragment, TAG_CONCESSION_SEARCH);

        // hide search history and suggestions
        searchManager.hideHistoricalAndSuggestionItems();

        invalidateTimerOffset();
        if (bookingTotalView != null) {
            bookingTotalView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getFooterContent(LayoutInflater inflater) {
        // Also records the Next button and total view, which onCreateFooter and refreshTotal use,
        // then starts the timer and sets the button state.
        View v = inflater.inflate(R.layout.footer_content_concess_select, null);

        nextButton = (Button) v.findViewById(R.id.button_main_next);
        bookingTotalView = (BookingTotalView) v.findViewById(R.id.fof_booking_total);

        startTimer();
        updateNextEnabled();

        return v;
    }

    private void refreshTotal() {
        Booking booking = bookingService.getBookingFromOrderState();

        bookingTotalView.setBooking(booking, true);
    }

    @Override
    public void onCreateFooter(ViewGroup footer) {
        this.footer = footer;

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delivery mode is computed only outside the two food-and-drink flows; in those
                // flows the stored mode is left unchanged before continuing.
                if ((orderState.getStateMachineFlowType() != StateMachineFlowType.FoodAndDrink) && (orderState.getStateMachineFlowType() != StateMachineFlowType.FoodAndDrinkExistingBooking)) {
                    updateConcessionDeliveryMode();
                }

                stateMachine.next(Action.CONTINUE);
            }
        });
    }

    @Override
    public ToolbarScrollMode getToolbarScrollMode() {
        return ToolbarScrollMode.FullScreen;
    }

    @Override
    public boolean saveScrollStateOnPause() {
        return false;
    }

    @Override
    public boolean restoreScrollStateOnResume() {
        return false;
    }

    /**
     * Looks up the session by the order's indexing session id and writes the chosen mode to the
     * order state. For example, a selected item with several delivery options in a session without
     * a delivery end time gives 2.
     */
    final void updateConcessionDeliveryMode() {
        if (selectedConcessions.anySelected() && selectedConcessions.anySelectedWithMultipleDeliveryOptions()) {
            // Set delivery mode to 3 if all conditions below are met, otherwise to 2:
            // 1) the session has a deliverable area and allocated seating
            // 2) the session has a delivery end time
            // 3) seats for delivery have been chosen

            Session session = sessionData.getSessionForId(orderState.getIndexingSessionId().getValue());
            // All four checks must pass; allocated seating with a deliverable area and an end time
            // but no seats chosen for delivery still gives 2.
            if (session.getHasDeliverableArea() && session.getIsAllocatedSeating() && session.getDeliveryEndTime() != null && !orderState.getSelectedSeats().getValue().getSeatsForDelivery().isEmpty()) {
                orderState.getConcessionDeliveryMode().setValue(3);
            } else {
                orderState.getConcessionDeliveryMode().setValue(2);
            }
        } else {
            // No selected items or no selected items with multiple delivery options
            orderState.getConcessionDeliveryMode().setValue(0);
        }
    }

    private void removeFooter() {
        if (footer != null) {
            footer.removeAllViews();
        }
    }

    private void startTimer() {
        // Acts only once getFooterContent has set nextButton; any earlier countdown is cancelled
        // before a new one starts.
        if (nextButton != null) {
            OrderTimeout.cancelTimer(orderTimeout);
            boolean isTimeOutForAmendment = false;
            // Started as a plain order timeout, not an amendment one, showing its countdown in the
            // helper's timer text view.
            orderTimeout = OrderTimeout.startTimer(getFragmentManager(), orderState, paymentSettings, orderTimerHelper.getTimerTextView(), getContext(), isTimeOutForAmendment);
            orderTimerHelper.refreshState(orderTimeout);
        }
    }

    /**
     * In the food and drink flow the Next button is enabled only if concessions are selected, otherwise it is always enabled
     */
    private void updateNextEnabled() {
        if (nextButton != null) {
            if (getOrderState().isFoodAndDrinkFlow()) {
                ButtonUtils.setTextAndTag(nextButton,R.string.next);
                // Evaluated only when the footer content is built in getFooterContent.
                boolean next = selectedConcessions.anySelected();
                nextButton.setEnabled(next);
            } else {
                ButtonUtils.setTextAndTag(nextButton,R.string.next);
                nextButton.setEnabled(true);
            }

        }
    }
}
