/*
 * Read-only concession line for a booking: every display string is computed once in the
 * constructor from the booked concession and never updated afterwards. The title combines quantity
 * and description, the price is formatted from cents in the given currency, the details stack
 * summary, delivery seats and comment, and loyalty points appear only when positive.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.IConcessionViewModel;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.BookingConcession;
import nz.co.garlerex.android.movie.abc.models.DeliverySeat;

import android.databinding.BaseObservable;
import com.google.common.base.Strings;

public class BookingDetailConcessionViewModel extends BaseObservable implements IConcessionViewModel {

    private final String title;
    private final String price;
    private final String details;
    private final String loyaltyPoints;
    private final boolean shouldShowDetail;
    private final StringResources stringResources;
    private final AppSettings appSettings;

    public BookingDetailConcessionViewModel(BookingConcession bookingConcession, StringResources stringResources, AppSettings appSettings, CurrencyDisplayFormatting currencyDisplayFormatting, String currency) {

        this.title = stringResources.getString(2131689687, bookingConcession.quantityBooked, bookingConcession.description);
        this.stringResources = stringResources;
        this.appSettings = appSettings;
        this.price = currencyDisplayFormatting.formatCurrency(currency, bookingConcession.getCostInCents());
        // stringResources and appSettings must be assigned first, because these builders read the
        // fields rather than the constructor parameters.
        this.details = buildConcessionDetails(bookingConcession);
        this.loyaltyPoints = buildLoyaltyPoints(bookingConcession);
        // Details show only when at least one of summary, seat lines or comment is present.
        this.shouldShowDetail = !details.isEmpty();
    }

    /**
     * A newline is added only between non-empty parts. For example, no summary, seats in two rows
     * and a comment yield three lines with no leading break.
     */
    private String buildConcessionDetails(BookingConcession bookingConcession) {
        final StringBuilder details = new StringBuilder();

        final String summary = bookingConcession.summary == null ? "" : bookingConcession.summary;
        details.append(summary);

        if (bookingConcession.deliverySeats != null) {
            for (DeliverySeat seat : bookingConcession.deliverySeats) {
                final String seatString =  stringResources.getString(2131690480, seat.row, seat.seat);
                if (details.length() > 0) {
                    details.append("\n");
                }
                details.append(seatString);
            }
        }

        final String description = bookingConcession.comment;
        if (!Strings.isNullOrEmpty(description)) {
            if (details.length() > 0) {
                details.append("\n");
            }
            details.append(description);
        }

        return details.toString();
    }

    private String buildLoyaltyPoints(BookingConcession bookingConcession) {
        final double totalLoyaltyPointsCost = bookingConcession.totalLoyaltyPointsCost;
        // Zero or negative points give an empty string rather than a zero label.
        return totalLoyaltyPointsCost > 0 ? stringResources.getString(2131690536, appSettings.getFormattedPoints(totalLoyaltyPointsCost)) : "";
    }

    @Override
    public CharSequence getTitle() {
        return title;
    }

    @Override
    public CharSequence getDetails() {
        return details;
    }

    @Override
    public CharSequence getPrice() {
        return price;
    }

    /**
     * Booked concessions cannot be changed, so editing is reported as off.
     */
    @Override
    public boolean getEditable() {
        return false;
    }

    @Override
    public boolean getShowDetails() {
        return shouldShowDetail;
    }

    @Override
    public CharSequence getLoyaltyPoints() {
        return loyaltyPoints;
    }

    @Override
    public void edit() {
        // Nothing - not editable
    }
}
