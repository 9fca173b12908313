/*
 * Feeds one tab's grid of concession cells in a RecyclerView. Each cell gets a
 * ConcessionItemViewHolder that carries the injected order, loyalty and pricing helpers. Binding
 * fills in the name, price or points label, selection badge and a square CDN image sized to one
 * grid column. While the grid is attached to a window, the adapter listens on the event bus.
 * Popup-finished and activity-result events redraw every cell so badges and prices follow edits
 * made elsewhere.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.selection;

import android.app.Activity;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.adapters.VistaAdapter;
import nz.co.garlerex.android.movie.abc.alerts.AlertManager;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionItemWithQuantity;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupDidFinishEvent;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.ui.utils.TextViewUtils;

import android.support.v7.widget.RecyclerView;
import com.google.inject.Inject;
import unnamed.Logger2;
import com.squareup.otto.Subscribe;

/**
 * Adapter to pass data to the grid to show concessions data
 */
public class ConcessionGridAdapter extends VistaAdapter<ConcessionItemWithQuantity, RecyclerView.ViewHolder> {

    // region Properties / Attributes
    public static final int VIEW_TYPE_NORMAL = 1;
    public static final int VIEW_TYPE_FOOTER = 2;

    private List<ConcessionItemWithQuantity> listOfConcessionItemsWithQuantities;
    /**
     * Column count of the grid layout. It divides the screen width when sizing images, so it must
     * be above zero.
     */
    private final int numColumnsConcessionGrid;
    private final CurrencyDisplayFormatting currencyDisplayFormatting;
    private final ConcessionPagerFragment concessionPagerFragment;
    /**
     * Mirrors whether this adapter is currently registered on the bus. setRegisteredOnBus compares
     * against it to skip repeated calls.
     */
    private boolean registeredOnBus;
    /**
     * Ties bus registration to the RecyclerView's window attachment, so a grid that is off screen
     * stops redrawing on every event until it is attached again.
     */
    private final View.OnAttachStateChangeListener busRegistration = new View.OnAttachStateChangeListener() {
        @Override
        public void onViewAttachedToWindow(View v) {
            setRegisteredOnBus(true);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            setRegisteredOnBus(false);
        }
    };

    // region Helper properties
    @Inject
    private BusInterface bus;
    @Inject
    private OrderState orderState;
    @Inject
    private Picasso picasso;
    @Inject
    private PaymentSettings paymentSettings;
    @Inject
    private StringResources stringResources;
    @Inject
    private OrderPricing orderPricing;
    @Inject
    private AlertManager alertManager;
    @Inject
    private AppSettings appSettings;
    @Inject
    private LoyaltySettings loyaltySettings;
    @Inject
    private ICdnUrlFactory cdnUrlFactory;
    @Inject
    private SelectedConcessions selectedConcessions;
    @Inject
    private LoyaltyService loyaltyService;
    @Inject
    private VistaApplication vistaApplication;
    @Inject
    private FeeService feeService;
    // endregion
    // endregion

    // region Constructors
    public ConcessionGridAdapter(Activity context, ConcessionPagerFragment concessionPagerFragment, int numColumnsConcessionGrid, ViewGroup referenceScrollView) {
        // The injected fields must already be filled when the super constructor returns, because
        // paymentSettings and bus are read on the next lines.
        super(context, referenceScrollView);

        this.numColumnsConcessionGrid = numColumnsConcessionGrid;
        this.concessionPagerFragment = concessionPagerFragment;
        this.currencyDisplayFormatting = new CurrencyDisplayFormatting(paymentSettings);

        // Registers for popup-finished and activity-result events so badges and prices redraw;
        // the grid's window attach state later unregisters and registers again.
        setRegisteredOnBus(true);
        this.listOfConcessionItemsWithQuantities = new ArrayList<>();
    }
    // endregion

    // region Data Methods

    /**
     * Set the data for this adapter to display
     *
     * @param listOfConcessionItemsWithQuantities The list of concession data to display
     */
    public void setData(List<ConcessionItemWithQuantity> listOfConcessionItemsWithQuantities) {
        // Keeps the caller's list itself rather than a copy, so later changes to that list appear
        // after the next notify.
        this.listOfConcessionItemsWithQuantities = listOfConcessionItemsWithQuantities;
        notifyDataSetChanged();
    }
    // endregion

    // region Bus Actions
    @Subscribe
    public void on(ConcessionPopupDidFinishEvent concessionPopupDidFinishEvent) {
        notifyDataSetChanged();
    }

    @Subscribe
    public void on(ActivityResultEvent result) {
        notifyDataSetChanged();
    }

    // endregion

    private void setRegisteredOnBus(boolean register) {
        // Keeps register and unregister calls balanced. The constructor, window attach and detach,
        // and recycler detach can all request the same state, and only a change reaches the bus.
        if (register == registeredOnBus) {
            return;
        }
        registeredOnBus = register;
        if (register) {
            bus.register(this);
        } else {
            bus.unregister(this);
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The listener is added per RecyclerView and removed again in onDetachedFromRecyclerView,
        // so a recycler the adapter has left no longer toggles its registration.
        recyclerView.addOnAttachStateChangeListener(busRegistration);
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        recyclerView.removeOnAttachStateChangeListener(busRegistration);
        // Unregisters even if the view is still attached, because once the listener is removed
        // nothing else would ever unregister this adapter.
        setRegisteredOnBus(false);
    }

    @Override
    public void populateAdapterFromDataProvider() {
        Logger2.log("populateAdapterFromDataProvider");
    }

    @Override
    public int getItemCount() {
        return listOfConcessionItemsWithQuantities.size();
    }

    @Override
    public Object getObject(int position) {
        // Returns the raw list element, which onBindViewHolder casts back to
        // ConcessionItemWithQuantity.
        return listOfConcessionItemsWithQuantities.get(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The same cell holder is built whatever viewType is, which is why onBindViewHolder can
        // cast every holder to ConcessionItemViewHolder.
        View view = LayoutInflater.from(parent.getContext()).inflate(2131427405, parent, false);
        ConcessionItemViewHolder concessionItemViewHolder = new ConcessionItemViewHolder(view,
                orderState,
                currencyDisplayFormatting,
                concessionPagerFragment,
                loyaltyService,
                stringResources,
                alertManager,
                appSettings,
                selectedConcessions
        );

        return concessionItemViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseViewHolder, int position) {

        final ConcessionItemWithQuantity concessionItemWithQuantity = (ConcessionItemWithQuantity) getObject(position);
        final ConcessionItemViewHolder concessionItemViewHolder = (ConcessionItemViewHolder) baseViewHolder;

        // Gives the holder the item id and loyalty restriction before any click can happen. Its
        // click handlers read these values, and holders are reused across positions.
        concessionItemViewHolder.setItemId(
                concessionItemWithQuantity.concessionItem.getId(),
                concessionItemWithQuantity.concessionItem.isRestrictToLoyalty());

        // region Set text fields.
        concessionItemViewHolder.textViewConcessionName.setText(concessionItemWithQuantity.concessionItem.getDescription());
        concessionItemViewHolder.setPriceAndLoyaltyPoints(concessionItemWithQuantity);
        // The badge count comes from the shared SelectedConcessions, so it reflects selections
        // made in the popup once a bus event triggers a redraw.
        int badgeCount = selectedConcessions.getBadgeCount(concessionItemWithQuantity.concessionItem);
        TextViewUtils.setTextAndVisibility(concessionItemViewHolder.textViewBadge, badgeCount);
        // endregion

        int targetImageWidth = calculateFinalImageWidthInPixels();
        // Requests a square image whose side is one column's width in pixels, so the CDN returns
        // an image already sized for the cell.
        String url = cdnUrlFactory.createUrlForConcessionImage(concessionItemWithQuantity.concessionItem)
                .setSize(targetImageWidth, targetImageWidth)
                .toString();

        // The same drawable stands in while loading and after a failed load, and high priority
        // asks Picasso to fetch visible grid images ahead of lower-priority requests.
        picasso.load(url)
                .placeholder(2131230918)
                .error(2131230918)
                .priority(Picasso.Priority.HIGH)
                .into(concessionItemViewHolder.imageViewConcession);
    }

    /**
     * Subtracts the tab layout padding on both sides, then two cell paddings for each column, and
     * splits the rest evenly. For example, width 1080 with tab padding 16 and cell padding 8 over
     * 3 columns gives 1080 - 32 = 1048, 1048 - 48 = 1000, and 1000 / 3 = 333 after integer
     * division.
     */
    private int calculateFinalImageWidthInPixels() {
        DisplayMetrics displayMetrics = vistaApplication.getDisplayMetrics();
        Resources r = vistaApplication.getResources();
        // getDimension returns a float in pixels, and the cast drops any fraction.
        int tabLayoutHorizontalPadding = (int) r.getDimension(2131165326);
        int concessionCellHorizontalPadding = (int) r.getDimension(2131165319);

        int widthIncludingMargin = displayMetrics.widthPixels - (tabLayoutHorizontalPadding * 2);
        int totalItemMargins = (concessionCellHorizontalPadding * 2) * numColumnsConcessionGrid;
        int widthExcludingMargin = widthIncludingMargin - totalItemMargins;
        int columnWidth = widthExcludingMargin / numColumnsConcessionGrid;
        return columnWidth;
    }
}
