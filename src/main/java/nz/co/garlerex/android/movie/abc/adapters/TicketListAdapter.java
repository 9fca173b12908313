/*
 * Drives the ticket selection list: it turns the session's ticket types into TicketTracker rows,
 * adds a voucher-entry row when vouchers are enabled, and binds header, ticket, third-party,
 * voucher and footer rows by view type. Data arrives through event-bus handlers: a ticket price
 * notification shows a loading or error view or rebuilds the rows, and a settings update drops the
 * cached price formatter and rebuilds. Quantity changes and voucher outcomes go out through
 * TicketSelectionChangeListener, while the voucher entry view calls back into this adapter to lock
 * controls and to confirm or reject vouchers.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.appservice.IVoucherService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.NoDataAvailableException;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SeatingData;
import nz.co.garlerex.android.movie.abc.dataprovider.data.TicketData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.VoucherSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.interfaces.ITouchEnabler;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.predicates.DefaultTicketPredicate;
import nz.co.garlerex.android.movie.abc.predicates.LoyaltyTicketsPredicate;
import nz.co.garlerex.android.movie.abc.predicates.OrPredicateList;
import nz.co.garlerex.android.movie.abc.predicates.VoucherTicketPredicate;
import nz.co.garlerex.android.movie.abc.service.tasks.IServiceTaskManager;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetTicketPricesNotification;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyLoyaltyCardStorageService;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IThirdPartyService;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.IWindowTouchEnableService;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyAddSavedCardDialog;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartySavedCardsDialog;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyTicketModel;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyTicketsView;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets.ThirdPartyTicketsViewModel;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.ITicketValidationService;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.TicketVoucherEntryView;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.TicketVoucherEntryViewImpl;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.TicketVoucherEntryViewModel;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.TicketVoucherEntryViewModel;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.TicketVoucherEntryViewModelImpl;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection.TicketVoucherEntryViewModelImpl;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;
import nz.co.garlerex.android.movie.abc.utils.TicketUtils;
import nz.co.garlerex.android.movie.abc.utils.barcodescanner.BarcodeScanner;

import com.google.zxing.integration.android.IntentResult;
import com.google.zxing.integration.android.IntentIntegrator;
import unnamed.BookingFee;
import com.google.inject.Inject;
import com.google.common.collect.Lists;
import unnamed.Logger2;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.databinding.ObservableList.OnListChangedCallback;
import android.databinding.Observable.OnPropertyChangedCallback;
import unnamed.OrderPurchaseType;
import com.google.common.base.Predicate;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import unnamed.TicketDetails;
import android.support.v7.widget.RecyclerView;

/**
 * The String.format calls below use the default locale; the annotation silences the lint warning
 * for that.
 */
@SuppressLint("DefaultLocale")
public class TicketListAdapter extends
        VistaAdapter<SelectedTickets.TicketTracker, RecyclerView.ViewHolder> implements
        TicketVoucherEntryViewModel.VoucherEntryStateData.VoucherEntryStateDataChangedListener,
        TicketVoucherEntryViewModelImpl.UserControlManager, TicketVoucherEntryViewModelImpl.VoucherResultListener {
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; an unknown id is inflated as a normal ticket row.
     */
    public static final int VIEW_TYPE_TICKET_HEADER = 0;
    private static final int VIEW_TYPE_VOUCHER_ENTRY_ITEM = 1;
    private static final int VIEW_TYPE_NORMAL_TICKET = 2;
    private static final int VIEW_TYPE_THIRD_PARTY_TICKET = 3;
    public static final int VIEW_TYPE_TICKET_FOOTER = 4;
    private static final String TAG = TicketListAdapter.class.getSimpleName();
    /**
     * Guards the reset and the lazy creation of mCurrencyDisplayFormatter so the settings handler
     * and getCurrencyDisplayFormatter don't interleave.
     */
    private final Object currencyFormatterLock = new Object();
    private final String mSessionId;
    @Inject
    LoyaltyMemberStorage mLoyaltyMemberStorage;
    @Inject
    OrderState mOrderState;
    @Inject
    private IServiceTaskManager mServiceTaskManager;
    @Inject
    private IVoucherService voucherService;
    @Inject
    private TicketData mTicketData;
    @Inject
    private IErrorPresenter mErrorPresenter;
    @Inject
    private LoyaltySettings mLoyaltySettings;
    /**
     * Cached formatter for ticket row prices; null means it is built on next use. The footer uses
     * the injected currencyDisplayFormatting instead.
     */
    private CurrencyDisplayFormatting mCurrencyDisplayFormatter;
    @Inject
    private VoucherSettings mVoucherSettings;
    @Inject
    private TicketingSettings mTicketingSettings;
    @Inject
    private UiFlowSettings uiFlowSettings;
    @Inject
    private IThirdPartyService thirdPartyService;
    @Inject
    private IThirdPartyLoyaltyCardStorageService thirdPartyLoyaltyCardStorageService;
    @Inject
    private FeeService feeService;
    @Inject
    private OrderPricing orderPricing;
    @Inject
    private ITicketValidationService ticketValidationService;
    @Inject
    private CurrencyDisplayFormatting currencyDisplayFormatting;
    @Inject
    private SeatingData seatingData;
    @Inject
    private StringResources stringResources;
    @Inject
    private IWindowTouchEnableService windowTouchEnableService;
    @Inject
    private BarcodeScanner barcodeScanner;
    @Inject
    private TicketingSettings ticketingSettings;
    @Inject
    INavigationController navigationController;
    /**
     * Given to the network and server error empty views so a tap requests the ticket list again.
     */
    private final View.OnClickListener retryClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            retrieveTicketData();
        }
    };
    /**
     * Footer values stored by setTotals and read only when the footer row is bound.
     */
    private int total;
    private int savings;
    private double pointsTotal;
    /**
     * Saved voucher entry state, restored into the entry view on each bind and refreshed when the
     * view reports a change.
     */
    private TicketVoucherEntryViewModel.VoucherEntryStateData voucherEntryStateData;
    /**
     * Holder of the most recently created voucher entry row; while it is set, getVoucherStateData
     * reads the live state from its view.
     */
    private TicketListAdapter$VoucherEntryCellHolder voucherEntryCellHolder;
    /**
     * Starts false, so ticket spinners stay disabled until enableControls is called.
     */
    private boolean mControlsEnabled;
    TicketListAdapter.TicketSelectionChangeListener mTicketSelectionChangeListener;
    /**
     * Sentinel row appended by populateAdapterFromDataProvider; getItemViewType recognises it by
     * type to give it the voucher entry view.
     */
    private TicketListAdapter$VoucherHeadingItem mVoucherGroup;
    private TicketListAdapter.ITicketListScrollManager ticketListScrollManager;

    public TicketListAdapter(Activity activityContext, ViewGroup rootView, String sessionId, TicketVoucherEntryViewModel.VoucherEntryStateData voucherEntryStateData, TicketListAdapter.ITicketListScrollManager ticketListScrollManager) {
        super(activityContext, rootView);

        mSessionId = sessionId;
        this.voucherEntryStateData = voucherEntryStateData;
        this.ticketListScrollManager = ticketListScrollManager;

        mVoucherGroup = new TicketListAdapter$VoucherHeadingItem();

        // Installs the default ticket, voucher and loyalty predicates before any data is loaded.
        this.setFilter(null);
    }

    /**
     * Only stores the values; nothing is redrawn until the footer row is bound again, so callers
     * need to trigger a refresh.
     */
    public void setTotals(int total, int savings, double pointsTotal) {
        this.total = total;
        this.savings = savings;
        this.pointsTotal = pointsTotal;
    }

    /**
     * Prefers the live state from the voucher entry view, then the saved copy, and finally a new
     * empty state, so callers get a value even before the voucher row exists.
     */
    public TicketVoucherEntryViewModel.VoucherEntryStateData getVoucherStateData() {

        if (voucherEntryCellHolder != null) {
            return voucherEntryCellHolder.getVoucherEntryStateData();
        } else if (voucherEntryStateData != null) {
            return voucherEntryStateData;
        } else {
            return new TicketVoucherEntryViewModel.VoucherEntryStateData();
        }
    }

    /**
     * Clear the voucher entry state data.
     */
    public void clearVoucherEntryStateData() {
        // Only the saved copy is replaced; a live voucher entry holder, if one exists, still takes
        // precedence in getVoucherStateData.
        voucherEntryStateData = new TicketVoucherEntryViewModel.VoucherEntryStateData();
    }

    @Override
    public void onVoucherEntryStateDataChanged() {
        // Takes a snapshot through getVoucherStateData, which reads the live view when its holder
        // exists, so a later rebind restores the latest entry.
        voucherEntryStateData = getVoucherStateData();
    }

    @Subscribe
    public void onActivityResultEvent(ActivityResultEvent event) {
        Logger2.log("Activity Result received: %d -> %d", event.requestCode, event.resultCode);

        // Only successful results are parsed; parseActivityResult returns null for request codes
        // that aren't the scanner's, so other activity results change nothing.
        if (event.resultCode == Activity.RESULT_OK) {
            IntentResult parseResult = IntentIntegrator.parseActivityResult(event.requestCode, event.resultCode, event.data);

            if (parseResult != null) {
                String barcode = parseResult.getContents();
                Logger2.log("Barcode scanned: %s", barcode);

                // The scanned code goes into the saved state, which is restored into the entry
                // view on its next bind. Focus goes to the pin field when a pin is required,
                // otherwise to the barcode field.
                voucherEntryStateData.barcode = barcode;

                if (mVoucherSettings.isVoucherPinRequired()) {
                    voucherEntryStateData.isPinFieldFocused = true;
                } else {
                    voucherEntryStateData.isBarcodeFieldFocused = true;
                }

                // Called unconditionally, so a selection change listener must be set before scan
                // results arrive.
                mTicketSelectionChangeListener.notifyBarcodeScanSuccessful();
            }
        }
    }

    @Override
    public void handleRemoveVoucherFailed(String errorMessage) {
        // Rebinds every row, which also re-applies mControlsEnabled to the spinners, then shows
        // the message.
        notifyDataSetChangedAndShowOrHideEmptyViewContainer();
        mErrorPresenter.showError(errorMessage);
    }

    @Override
    public void handleInvalidVoucherResult(String errorMessage) {
        notifyDataSetChangedAndShowOrHideEmptyViewContainer();
        mErrorPresenter.showError(errorMessage);
    }

    @Override
    public void confirmVoucherRemoval(TicketDetails ticketDetails) {
        if (mTicketSelectionChangeListener != null) {
            mTicketSelectionChangeListener.notifyVoucherRemoved();
        }

        // Rebuilds the rows so ticket counts are re-read from the order state.
        populateAdapterFromDataProvider();
    }

    @Override
    public void confirmVoucherAddition(TicketDetails ticketDetails, String pin) {
        if (mTicketSelectionChangeListener != null) {
            mTicketSelectionChangeListener.notifyVoucherAdded();
        }

        populateAdapterFromDataProvider();
        // Scrolls only after the rebuild, so getItemCount already reflects the new list.
        ticketListScrollManager.scrollToPosition(getItemCount() - 1);
    }

    @Override
    public void disableControls() {
        mControlsEnabled = false;
        ((ITouchEnabler) getActivityContext()).setTouchEnabled(false);
        // Rebinding makes each ticket row re-read mControlsEnabled and disable its spinner.
        notifyDataSetChangedAndShowOrHideEmptyViewContainer();
    }

    @Override
    public void enableControls() {
        mControlsEnabled = true;
        ((ITouchEnabler) getActivityContext()).setTouchEnabled(true);
        notifyDataSetChangedAndShowOrHideEmptyViewContainer();
    }

    @Subscribe
    public void onNewTickets(GetTicketPricesNotification getTicketPricesNotification) {
        // Finished sets the no-tickets empty text and rebuilds the rows; a network failure, and
        // bad data or a server error, each show their own empty view with a retry; Started and
        // Running show a loading view. Any other state changes nothing.
        switch (getTicketPricesNotification.getState().state) {
            case Finished:
                final int noTicketsAvailableText = R.string.res_Ticketing_ErrorNoTicketsAvailable;
                setEmptyText(noTicketsAvailableText);
                populateAdapterFromDataProvider();

                break;
            case FailedNetworkError:
                showCheckNetworkEmptyMessage(retryClickListener);
                break;
            case FailedBadData:
            case FailedServerError:
                showServerErrorEmptyMessage(retryClickListener);
                break;
            case Started:
            case Running: {
                showLoadingView(R.string.res_Ticketing_LoadingTickets);
                break;
            }
        }
    }

    @Subscribe
    public void onSettingsUpdatedEvent(SettingsUpdatedEvent event) {
        synchronized (currencyFormatterLock) {
            // Dropping the cached formatter makes the next price format build a fresh one after
            // the settings change.
            mCurrencyDisplayFormatter = null;
        }

        populateAdapterFromDataProvider();
    }

    private CurrencyDisplayFormatting getCurrencyDisplayFormatter() {
        synchronized (currencyFormatterLock) {
            if (mCurrencyDisplayFormatter == null) {
                mCurrencyDisplayFormatter = new CurrencyDisplayFormatting("");
            }

            return mCurrencyDisplayFormatter;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every case but the voucher entry inflates a layout. The voucher entry view is built in
        // code with the adapter as its callback target, and its holder is kept in
        // voucherEntryCellHolder.
        RecyclerView.ViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(getActivityContext());

        switch (viewType) {
            case VIEW_TYPE_NORMAL_TICKET:
            // default shares the normal ticket layout, so an unknown view type still yields a
            // holder.
            default: {
                View v = inflater.inflate(R.layout.cell_ticket_chooser_item, parent, false);
                viewHolder = new TicketListAdapter$TicketChooserAdapterCellHolder(v);

                break;
            }
            case VIEW_TYPE_VOUCHER_ENTRY_ITEM: {
                final TicketVoucherEntryView voucherEntryView = new
                        TicketVoucherEntryViewImpl(getActivityContext(), mVoucherSettings,
                        voucherService, this, this, barcodeScanner, stringResources, this, mOrderState, feeService, seatingData);

                // Keeping this holder lets getVoucherStateData read the live entry state; a newer
                // voucher row replaces it.
                voucherEntryCellHolder = new TicketListAdapter$VoucherEntryCellHolder((TicketVoucherEntryViewImpl) voucherEntryView);
                viewHolder = voucherEntryCellHolder;

                break;
            }

            case VIEW_TYPE_THIRD_PARTY_TICKET: {
                View v = inflater.inflate(R.layout.cell_ticket_input_item, parent, false);
                viewHolder = new TicketListAdapter$ThirdPartyHolder(v);

                break;
            }
            case VIEW_TYPE_TICKET_HEADER: {
                View v = inflater.inflate(R.layout.cell_ticket_header, parent, false);
                viewHolder = new TicketListAdapter$HeaderViewHolder(v);

                break;
            }
            case VIEW_TYPE_TICKET_FOOTER: {
                View view = inflater.inflate(R.layout.cell_ticket_and_cart_footer, parent, false);
                viewHolder = new TicketListAdapter$FooterViewHolder(view);
                break;
            }
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Dispatches on the holder's view type; the header, voucher and footer binders ignore
        // position, while ticket rows fetch their tracker with getItem.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_TICKET_HEADER:
                onBindHeaderViewHolder(holder);
                break;
            case VIEW_TYPE_VOUCHER_ENTRY_ITEM: {
                onBindViewHolderVoucherEntryView(holder);
                break;
            }
            case VIEW_TYPE_NORMAL_TICKET: {
                onBindViewHolderTicketView((TicketListAdapter$TicketChooserAdapterCellHolder) holder, getItem(position), getActivityContext());
                break;
            }
            case VIEW_TYPE_THIRD_PARTY_TICKET: {
                onBindViewHolderThirdPartyView((TicketListAdapter$ThirdPartyHolder) holder, getItem(position));
                break;
            }
            case VIEW_TYPE_TICKET_FOOTER: {
                onBindFooterViewHolder(holder, total, savings, pointsTotal);
                break;
            }
            default: {
                break;
            }
        }
    }

    private void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        TicketListAdapter$HeaderViewHolder headerViewHolder = (TicketListAdapter$HeaderViewHolder) holder;
        // findViewById on a view checks the view's own id first, so this returns frameLayout
        // itself.
        View wheelchairButton = headerViewHolder.frameLayout.findViewById(R.id.wheelchair_info_button);
        final String wheelchairAccessibleInfoUrl = uiFlowSettings.getWheelchairAccessibleInfoUrl();

        // With no configured URL the button is hidden; otherwise a tap opens the URL through
        // navigationController.showWebView.
        if (StringUtils.isNullOrEmpty(wheelchairAccessibleInfoUrl)) {
            wheelchairButton.setVisibility(View.GONE);
        } else {
            wheelchairButton.setVisibility(View.VISIBLE);
            wheelchairButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    navigationController.showWebView(wheelchairAccessibleInfoUrl);
                }
            });
        }
    }

    /**
     * Fills a normal ticket row with its price including the fee override and its optional
     * original price and points, then syncs the count from the order state and rebuilds the
     * spinner.
     */
    private void onBindViewHolderTicketView(TicketListAdapter$TicketChooserAdapterCellHolder holder, SelectedTickets.TicketTracker tracker, Context context) {
        holder.context = context;
        holder.descriptionText.setText(tracker.getType().Description);
        BookingFee ticketDiscount = tracker.getType().getDiscount();

        if (ticketDiscount != null) {
            // Discounted price plus the fee override truncated to int; for example, a 1500 base
            // price, a 1200 discount price and a 150.0 override show 1350 here and 1650 as the
            // original price below.
            holder.priceText.setText(formatTicketPrice(null, ticketDiscount.PriceToUseInCents + (int) feeService.getFeeOverride()));
            holder.originalPriceText.setVisibility(View.VISIBLE);

            holder.originalPriceText.setText(String.format("%s: %s",
                    stringResources.getString(R.string.cool_off_ticket_price_label),
                    formatTicketPrice(null, (int) tracker.getType().PriceInCents + (int) feeService.getFeeOverride())));
        } else {
            holder.priceText.setText(formatTicketPrice(null, (int) tracker.getType().PriceInCents + (int) feeService.getFeeOverride()));
            holder.originalPriceText.setVisibility(View.GONE);
        }

        // Optional points field
        final Double loyaltyPointsCost = tracker.getType().LoyaltyPointsCost;
        // Points show only for a positive cost; a null or zero cost, or a layout without the
        // points view, shows none.
        if (loyaltyPointsCost != null && loyaltyPointsCost > 0 && holder.pointsText != null) {
            holder.pointsText.setVisibility(View.VISIBLE);
            holder.pointsText.setText(stringResources.getString(R.string.general_loyalty_points, mLoyaltySettings.getFormattedPoints(loyaltyPointsCost)));
        } else if (holder.pointsText != null) {
            holder.pointsText.setVisibility(View.GONE);
        }

        // The order state's count overrides the tracker's, so a rebind after a change elsewhere
        // shows the current quantity.
        Map<String, SelectedTickets.TicketTracker> selectedTickets = mOrderState.getSelectedTickets().getValue().getSelectedTickets();

        if (selectedTickets.containsKey(tracker.getType().TicketTypeCode)) {
            tracker.setTicketCount(selectedTickets.get(tracker.getType().TicketTypeCode).getTicketCount());
        }

        // The spinner's tag carries the tracker so SpinnerInteractionListener can report its type
        // and previous count.
        holder.spinner.setTag(tracker);
        holder.spinner.setContentDescription(tracker.getType().Description + " Spinner");
        holder.maxQuantity = TicketUtils.getMaxTicketSelections(mTicketingSettings, mOrderState, tracker);
        // A maximum of 0 disables the spinner, and so does a locked control state.
        holder.setEnabled(holder.maxQuantity > 0 && mControlsEnabled);
        // The spinner is filled and set to the count before the listener is attached, so this
        // restore isn't reported as a user change.
        holder.populateSpinner(tracker.getTicketCount());
        holder.setSpinnerListener(new TicketListAdapter$SpinnerInteractionListener(this));
    }

    private void onBindViewHolderThirdPartyView(final TicketListAdapter$ThirdPartyHolder holder, final SelectedTickets.TicketTracker tracker) {
        // A new view and model are built on every bind and put into the holder's container after
        // the old one is removed, so a recycled holder never keeps a previous row's entry view.
        ThirdPartyTicketsView view = new ThirdPartyTicketsView(getActivityContext());
        final ThirdPartyTicketsViewModel model = new ThirdPartyTicketsViewModel(mOrderState,
                feeService, seatingData, thirdPartyService, mErrorPresenter, stringResources, ticketValidationService, windowTouchEnableService, thirdPartyLoyaltyCardStorageService, ticketingSettings);
        model.setTicketTracker(tracker);
        view.setViewModel(model);

        // we only want to display the view if necessary (below)
        view.setVisibility(View.GONE);
        holder.inputLayout.removeAllViews();
        holder.inputLayout.addView(view);

        holder.tracker = tracker;
        holder.descriptionText.setText(tracker.getType().Description);

        BookingFee ticketDiscount = holder.tracker.getType().getDiscount();

        if (ticketDiscount != null) {
            holder.priceText.setText(formatTicketPrice(null, ticketDiscount.PriceToUseInCents + (int) feeService.getFeeOverride()));

            holder.originalPriceText.setVisibility(View.VISIBLE);

            holder.originalPriceText.setText(String.format("%s: %s",
                    stringResources.getString(R.string.cool_off_ticket_price_label),
                    formatTicketPrice(null, (int) holder.tracker.getType().PriceInCents + (int) feeService.getFeeOverride())));
        } else {
            holder.priceText.setText(formatTicketPrice(null, (int) holder.tracker.getType().PriceInCents + (int) feeService.getFeeOverride()));
            holder.originalPriceText.setVisibility(View.GONE);
        }

        final Double loyaltyPointsCost = holder.tracker.getType().LoyaltyPointsCost;
        if (loyaltyPointsCost != null && loyaltyPointsCost > 0 && holder.pointsText != null) {
            holder.pointsText.setVisibility(View.VISIBLE);
            holder.pointsText.setText(stringResources.getString(R.string.general_loyalty_points,
                            mLoyaltySettings.getFormattedPoints(loyaltyPointsCost)
                    )
            );
        } else if (holder.pointsText != null) {
            holder.pointsText.setVisibility(View.GONE);
        }

        // The add button is disabled when no more tickets of this type may be selected.
        holder.addButton.setEnabled(TicketUtils.getMaxTicketSelections(mTicketingSettings, mOrderState, tracker) > 0);
        holder.addButton.setVisibility(View.VISIBLE);
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the card fields before each dialog. A signed-in member gets their own
                // card prefilled for member-only types, unless it is already among the saved
                // cards.
                model.currentCard.cardNumber.set("");
                model.currentCard.hasBeenValidated.set(false);
                model.currentCard.validationMessage.set("");
                if (mLoyaltyMemberStorage.isMemberLoggedIn() && holder.tracker.getType().IsAvailableForLoyaltyMembersOnly && !model.savedCards.contains(mLoyaltyMemberStorage.getLoyaltyMember().CardNumber)) {
                    model.currentCard.cardNumber.set(mLoyaltyMemberStorage.getLoyaltyMember().CardNumber);
                }
                // With no saved cards the add-card dialog opens directly; otherwise the saved-card
                // picker opens.
                if (model.savedCards.isEmpty()) {
                    new ThirdPartyAddSavedCardDialog(getActivityContext(), model).show();
                } else {
                    new ThirdPartySavedCardsDialog(getActivityContext(), model).show();
                }
            }
        });

        // Tickets already in the order state are loaded into the fresh model, and the entry view
        // is shown with its form hidden.
        SelectedTickets.TicketTracker ticketTracker = mOrderState.getSelectedTickets().getValue().getTicketTracker(holder.tracker.getType().TicketTypeCode);
        if (ticketTracker != null && model.addedTickets.isEmpty()) {
            List<TicketDetails> tickets = Lists.newArrayList(ticketTracker.getTickets());
            if (tickets.size() > 0) {
                model.entryFormVisible.set(false);
                model.addedButtonEnabled.set(false);
                view.setVisibility(View.VISIBLE);
            }
            for (TicketDetails ticket : tickets) {
                model.addTicket(ticket);
            }
        }


        // The list callback is registered after the restore above, so restored tickets aren't
        // added to the order state a second time.
        model.addedTickets.addOnListChangedCallback(new OnListChangedCallback<ObservableList<ThirdPartyTicketModel>>() {
            @Override
            public void onChanged(ObservableList<ThirdPartyTicketModel> sender) {
                update();
            }

            @Override
            public void onItemRangeChanged(ObservableList<ThirdPartyTicketModel> sender, int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeInserted(ObservableList<ThirdPartyTicketModel> sender, int positionStart, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeMoved(ObservableList<ThirdPartyTicketModel> sender, int fromPosition, int toPosition, int itemCount) {
                update();
            }

            @Override
            public void onItemRangeRemoved(ObservableList<ThirdPartyTicketModel> sender, int positionStart, int itemCount) {
                update();
                // Removals also rebind all rows so the other rows see the changed order state.
                notifyDataSetChangedAndShowOrHideEmptyViewContainer();
            }

            private void update() {
                SelectedTickets.TicketTracker ticketTracker = mOrderState.getSelectedTickets().getValue().getTicketTracker(holder.tracker.getType().TicketTypeCode);
                // No tracker exists yet: after reporting 0 to 1 the tracker is read back from the
                // order state, so the listener's handling has to add it there before the ticket is
                // attached.
                if (ticketTracker == null) {
                    mTicketSelectionChangeListener.handleTicketSelectionChanged(holder.tracker.getType(), 0, 1);
                    // add the new ticket to the order state
                    addTicketToOrderState(mOrderState.getSelectedTickets().getValue().getTicketTracker(holder.tracker.getType().TicketTypeCode));
                } else if (ticketTracker.getTicketCount() < model.addedTickets.size()) {
                    // The model holds more tickets than the order: reports the change, for example
                    // from 2 to 3, and appends the newest ticket.
                    mTicketSelectionChangeListener.handleTicketSelectionChanged(holder.tracker.getType(), ticketTracker.getTicketCount(), view.getViewModel().addedTickets.size());
                    addTicketToOrderState(ticketTracker);
                } else if (model.addedTickets.isEmpty()) {
                    // no tickets at all now
                    mTicketSelectionChangeListener.handleTicketSelectionChanged(holder.tracker.getType(), 1, 0);
                }
            }

            private void addTicketToOrderState(SelectedTickets.TicketTracker ticketTracker) {
                // Takes the last model entry as the newly added ticket, so additions must land at
                // the end of addedTickets.
                TicketDetails ticket = model.addedTickets.get(model.addedTickets.size() - 1).getTicket();
                ticketTracker.addTicket(ticket);
                notifyDataSetChangedAndShowOrHideEmptyViewContainer();
            }
        });

        model.entryFormVisible.addOnPropertyChangedCallback(new OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                // Whenever the entry form is hidden the add button is shown again.
                if (!model.entryFormVisible.get()) {
                    holder.addButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * With fee-inclusive pricing and tickets selected, the order's total fee is added to the shown
     * total (for example 3000 plus 250 in fees formats 3250), and the fee message is shown with
     * LinkMovementMethod so its links respond to taps. Otherwise the total is shown as is and the
     * message is hidden.
     */
    private void onBindFooterViewHolder(RecyclerView.ViewHolder holder, int total, int savings, double pointsTotal) {
        TicketListAdapter$FooterViewHolder footerViewHolder = (TicketListAdapter$FooterViewHolder) holder;

        String cinemaId = mOrderState.getCinemaId().getValue();
        if (feeService.isFeeInclusive() &&
                mOrderState.hasSelectedTickets()) {
            footerViewHolder.mTotalsText.setText(stringResources.getString(R.string.general_total, currencyDisplayFormatting
                    .formatCurrency(cinemaId, total + orderPricing.getTotalFeeInCents())));
            footerViewHolder.mServiceFeeMessage.setText(
                    feeService.getFeeMessage(mOrderState.getCinemaId().getValue(), orderPricing.getTotalFeeInCents()));
            footerViewHolder.mServiceFeeMessage
                    .setMovementMethod(LinkMovementMethod.getInstance());
            footerViewHolder.mServiceFeeMessage.setVisibility(View.VISIBLE);
        } else {
            footerViewHolder.mTotalsText.setText(stringResources.getString(R.string.general_total, currencyDisplayFormatting
                    .formatCurrency(cinemaId, total)));
            footerViewHolder.mServiceFeeMessage.setVisibility(View.GONE);
        }

        // The savings and points lines appear only for positive values.
        if (savings > 0) {
            footerViewHolder.mTotalSavingsText
                    .setText(String.format("%s: %s",
                            stringResources.getString(R.string.cool_off_you_saved_label),
                            currencyDisplayFormatting.formatCurrency(cinemaId, savings)));
            footerViewHolder.mTotalSavingsText.setVisibility(View.VISIBLE);
        } else {
            footerViewHolder.mTotalSavingsText.setVisibility(View.GONE);
        }

        if (pointsTotal > 0) {
            String totalPointsText = stringResources.getString(
                    R.string.general_total_loyalty_points,
                    mLoyaltySettings.getFormattedPoints(pointsTotal)
            );
            footerViewHolder.mTotalPointsText.setText(totalPointsText);
            footerViewHolder.mTotalPointsText.setVisibility(View.VISIBLE);
        } else {
            footerViewHolder.mTotalPointsText.setVisibility(View.GONE);
        }
    }

    private void onBindViewHolderVoucherEntryView(RecyclerView.ViewHolder holder) {
        TicketListAdapter$VoucherEntryCellHolder entryCellHolder = (TicketListAdapter$VoucherEntryCellHolder) holder;
        entryCellHolder.reloadVouchers();

        // Set the previously saved state of the voucher entry on the new view
        entryCellHolder.restoreVoucherEntryState(voucherEntryStateData);
    }

    @Override
    public int getItemViewType(int position) {
        // Header and footer positions are checked first; the base class decides them, not the
        // items.
        if (isPositionHeader(position)) {
            return VIEW_TYPE_TICKET_HEADER;
        } else if (isPositionFooter(position)) {
            return VIEW_TYPE_TICKET_FOOTER;
        }

        SelectedTickets.TicketTracker item = getItem(position);

        // The sentinel voucher item gets the entry row; other trackers split on the ticket type's
        // third-party flag.
        if (item instanceof TicketListAdapter$VoucherHeadingItem) {
            return VIEW_TYPE_VOUCHER_ENTRY_ITEM;
        } else {
            return item.getType().IsThirdPartyMemberTicket ? VIEW_TYPE_THIRD_PARTY_TICKET : VIEW_TYPE_NORMAL_TICKET;
        }
    }

    public void setTicketSelectionChangeListener(TicketListAdapter.TicketSelectionChangeListener ticketSelectionChangeListener) {
        mTicketSelectionChangeListener = ticketSelectionChangeListener;
    }

    @Override
    public void populateAdapterFromDataProvider() {
        try {
            List<SessionTicketType> ticketsForSession = mTicketData.getTicketsForSession(mSessionId);
            List<SelectedTickets.TicketTracker> ticketTrackers = new ArrayList<SelectedTickets.TicketTracker>();

            Map<String, SelectedTickets.TicketTracker> selectedTickets = mOrderState.getSelectedTickets().getValue().getSelectedTickets();

            for (SessionTicketType ticketType : ticketsForSession) {
                // Only complimentary voucher-category types are left out, and the voucher group's
                // own type is always kept; for example, a voucher type with IsComplimentaryTicket
                // true is skipped, while a paid voucher type or any non-voucher type is kept.
                if (ticketType.getTicketCategory() != OrderPurchaseType.VOUCHER
                        || ticketType == mVoucherGroup.getType()
                        || !ticketType.IsComplimentaryTicket) {

                    SelectedTickets.TicketTracker ticketTracker = new SelectedTickets.TicketTracker(ticketType);
                    ticketTrackers.add(ticketTracker);

                    if (selectedTickets != null && selectedTickets.containsKey(ticketType.TicketTypeCode)) {
                        SelectedTickets.TicketTracker selectedTracker = selectedTickets.get(ticketType.TicketTypeCode);
                        // Copies the order's count so the list starts by showing existing
                        // selections.
                        ticketTracker.setTicketCount(selectedTracker.getTicketCount());
                    }
                }
            }

            // The voucher row goes last, and only when vouchers are on and the ticket limit is
            // positive.
            if (mVoucherSettings.isVouchersEnabled() && ticketingSettings.getMaxTicketsAllowed() > 0) {
                ticketTrackers.add(mVoucherGroup);
            }

            setUnfilteredData(ticketTrackers);
            setEmptyText(R.string.res_Ticketing_ErrorNoTicketsAvailable);
        } catch (NoDataAvailableException e) {
            retrieveTicketData();
        }
    }

    public void retrieveTicketData() {
        mServiceTaskManager.getTicketsForSession(mSessionId);
    }

    private String formatTicketPrice(Cinema cinema, int ticketPriceInCents) {
        // Every call in this class passes null for cinema, so a null id reaches formatCurrency.
        return getCurrencyDisplayFormatter().formatCurrency(cinema == null ? null : cinema.getId(),
                ticketPriceInCents);
    }

    /**
     * Triggers the adapter to re-apply its filter. This should be used whenever
     * the filter
     * for the adapter is changed
     * </p>
     * This needs to be public as it gets called from the outside.
     */
    public void updateFilters() {
        setFilter(null);
    }

    @Override
    public void setFilter(List<Predicate<SelectedTickets.TicketTracker>> filters) {
        // Null becomes a new list; a list that is passed in is modified by the appends below.
        // Every call adds the default ticket predicate and an OR group of the voucher and loyalty
        // predicates, so updateFilters rebuilds the set from scratch.
        if (filters == null) {
            filters = new ArrayList<Predicate<SelectedTickets.TicketTracker>>();
        }

        filters.add(new DefaultTicketPredicate());

        OrPredicateList<SelectedTickets.TicketTracker> voucherPredicate = new OrPredicateList<SelectedTickets.TicketTracker>();
        filters.add(voucherPredicate);
        voucherPredicate.add(new VoucherTicketPredicate());

        boolean viewLoyaltyTickets = false;
        boolean showOnlyMemberTicket = false;

        // Both loyalty flags stay false when no member is signed in, so the loyalty predicate is
        // built with both off.
        if (mLoyaltyMemberStorage.isMemberLoggedIn()) {
            showOnlyMemberTicket = mLoyaltySettings.getShowOnlyMemberTicketsWhenSignedIn();
            viewLoyaltyTickets = mLoyaltyMemberStorage.memberLevelCanViewLoyaltyTickets();
        }

        voucherPredicate.add(new LoyaltyTicketsPredicate(viewLoyaltyTickets, showOnlyMemberTicket));

        super.setFilter(filters);
    }

    /**
     * Lets the adapter scroll the list, which it does after a voucher is added.
     */
    public interface ITicketListScrollManager {
        void scrollToPosition(int position);
    }

    /**
     * Receives quantity changes as previous and new counts, plus voucher and barcode outcomes; the
     * third-party flow reads the order state right after calling handleTicketSelectionChanged.
     */
    public interface TicketSelectionChangeListener {
        public void handleTicketSelectionChanged(SessionTicketType ticketType, int previousValue, int newValue);

        public void notifyVoucherAdded();

        public void notifyVoucherRemoved();

        public void notifyBarcodeScanSuccessful();
    }

    /**
     * Tracker subclass that adds no behaviour; the voucher sentinel extends it.
     */
    public static class VoucherTicketTracker extends SelectedTickets.TicketTracker {

        public VoucherTicketTracker(SessionTicketType type) {
            super(type);
        }
    }
}
