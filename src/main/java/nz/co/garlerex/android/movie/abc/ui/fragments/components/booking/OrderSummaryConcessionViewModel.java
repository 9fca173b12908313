/*
 * Builds the display strings for one concession line in the order summary and exposes them to data
 * binding. update stores the Selection, recomputes the title, summary, delivery-seat text,
 * comment, price and editable flag, then fires one notifyChange so every bound property is
 * re-read. getDetails joins the cached pieces each time it is read, so the delivery and comment
 * toggles only need to signal the details property instead of recomputing anything. Edit requests
 * go back through a weakly held callback, so this view model does not keep its owner alive.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import java.lang.ref.WeakReference;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.BR;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.Selection;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;

import android.databinding.BaseObservable;
import com.google.inject.Inject;
import unnamed.SeatItem;
import unnamed.StringUtils;

public class OrderSummaryConcessionViewModel extends BaseObservable implements OrderSummaryConcessionContract.ViewModel {
    private String title;
    private String summary;
    private String deliveryInformation;
    private String comment;
    private String price;
    /**
     * These flags start as true, so a fresh instance shows all parts and allows editing until
     * update or the setters change them.
     */
    private boolean editable = true;
    private boolean showDetails = true;
    private boolean showDeliveryInformation = true;
    private boolean showComment = true;
    private Selection concessionSelection;
    /**
     * Held weakly: if the callback object has been collected, edit does nothing.
     */
    private WeakReference<OrderSummaryConcessionContract.Callback> callbackRef;

    private final StringResources stringResources;
    private final CurrencyDisplayFormatting currencyDisplayFormatting;
    private final AppSettings appSettings;

    @Inject
    public OrderSummaryConcessionViewModel(StringResources stringResources, CurrencyDisplayFormatting currencyDisplayFormatting, AppSettings appSettings) {
        this.stringResources = stringResources;
        this.currencyDisplayFormatting = currencyDisplayFormatting;
        this.appSettings = appSettings;
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getDetails() {
        // Adds a newline only when the builder already holds text, so there are no leading or
        // doubled blank lines. For example, with an empty summary and both other parts present,
        // the result is the delivery text, one newline, then the comment.
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(summary))
            sb.append(summary);

        if (showDeliveryInformation && !StringUtils.isEmpty(deliveryInformation)) {
            if (sb.length() > 0)
                sb.append('\n');
            sb.append(deliveryInformation);
        }
        if (showComment && !StringUtils.isEmpty(comment)) {
            if (sb.length() > 0)
                sb.append('\n');
            sb.append(comment);
        }
        return sb.toString();
    }

    @Override
    public CharSequence getPrice() {
        return price;
    }

    @Override
    public CharSequence getLoyaltyPoints() {
        // Reads the selection stored by update, so update must run first. Exactly zero points
        // returns an empty string, so the view shows no points label.
        final double points = concessionSelection.getPointsCost();

        return points != 0d ? stringResources.getString(R.string.format_points, appSettings.getFormattedPoints(points)) : "";
    }

    @Override
    public boolean getEditable() {
        return editable;
    }

    @Override
    public boolean getShowDetails() {
        return showDetails;
    }

    @Override
    public void setCallback(OrderSummaryConcessionContract.Callback callback) {
        callbackRef = new WeakReference<>(callback);
    }

    @Override
    public void update(final String cinemaId, Selection selection) {
        // The selection is stored before updateTitle and updateDetails because both read this
        // field.
        concessionSelection = selection;

        updateTitle();
        updateDetails();

        // The price is formatted for the cinema from the cost in cents. The detail view model
        // passes a null cinemaId when the booking has no cinema.
        price = currencyDisplayFormatting.formatCurrency(cinemaId, concessionSelection.getCostInCents());
        // A selection without an id is shown as not editable.
        editable = concessionSelection.getId() != null;

        // Several properties change at once here, so one notifyChange refreshes them all.
        notifyChange();
    }

    @Override
    public void edit() {
        final OrderSummaryConcessionContract.Callback callback = callbackRef.get();
        if (callback != null)
            callback.showEditConcessionSelection(concessionSelection);
    }

    @Override
    public void setShowDetails(boolean showDetails) {
        this.showDetails = showDetails;
        notifyPropertyChanged(BR.showDetails);
    }

    @Override
    public void setShowDeliveryInformation(boolean showDeliveryInformation) {
        this.showDeliveryInformation = showDeliveryInformation;
        // Delivery visibility only affects what getDetails returns, so only the details property
        // is signalled.
        notifyPropertyChanged(BR.details);
    }

    @Override
    public void setShowComment(boolean showComment) {
        this.showComment = showComment;
        notifyPropertyChanged(BR.details);
    }

    private void updateTitle() {
        // The title fills the quantity-item format with the selection's quantity and the
        // concession's description.
        title = stringResources.getString(R.string.format_quantity_item, concessionSelection.getQuantity(), concessionSelection.getConcession().getDescription());
    }

    private void updateDetails() {
        String format = stringResources.getString(R.string.format_quantity_item);

        summary = concessionSelection.getSummary(format, ", ");

        // Builds one pickup line per delivery seat from its row label and its seat label,
        // separated by newlines. A null seat set leaves the delivery text empty, and getDetails
        // then skips it.
        StringBuilder sb = new StringBuilder();
        final Set<SeatItem> deliverySeats = concessionSelection.getDeliverySeats();
        if (deliverySeats != null) {
            for (SeatItem seat : deliverySeats) {
                if(sb.length() > 0)
                    sb.append("\n");

                sb.append(stringResources.getString(R.string.pickup_info_format, seat.RowLabel, seat.SeatLabelExcludingRow));
            }
        }

        deliveryInformation = sb.toString();
        comment = concessionSelection.getComment();
    }
}
