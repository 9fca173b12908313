/*
 * Shows a booking's price summary. The view injects its services, builds a ViewModel from them,
 * inflates one of two data-binding layouts and binds the ViewModel to it. Callers pass a booking
 * through setBooking, and the view hands it straight to the ViewModel. The ViewModel recomputes
 * its text fields from that booking and then calls notifyChange, so the bound layout rereads its
 * getters. getDescription joins the savings and fee texts with a newline, and the description
 * TextView gets LinkMovementMethod so clickable spans in that text respond to taps.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.databinding.BaseObservable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Build;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.utils.BookingUtils;

import com.google.inject.Inject;
import unnamed.StringUtils;

public class BookingTotalView extends FrameLayout {
    @Inject
    private AppSettings appSettings;
    @Inject
    private StringResources stringResources;
    @Inject
    private CurrencyDisplayFormatting currencyDisplayFormatting;
    @Inject
    private FeeService feeService;
    private ViewModel viewModel;
    private ViewDataBinding binding;

    public BookingTotalView(Context context) {
        super(context);
        init(null);
    }

    public BookingTotalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public BookingTotalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BookingTotalView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Only forwards to the ViewModel; displayFee decides whether getBookingFee and getDescription
     * include the fee text.
     */
    public void setBooking(Booking booking, boolean displayFee) {
        viewModel.setBooking(booking, displayFee);
    }

    private void init(AttributeSet attrs) {
        // Injection has to come before the ViewModel is built, because its constructor copies the
        // four injected fields into final fields; built earlier, it would keep nulls.
        Injection.getInjector().injectMembers(this);
        viewModel = new ViewModel(stringResources, appSettings, currencyDisplayFormatting, feeService);

        // compact stays false when there are no attributes, as with the one-argument constructor,
        // so the full layout is used; otherwise the first attribute of the BookingTotalView
        // styleable picks one of the two layout resources.
        boolean compact = false;
        if (attrs != null) {
            TypedArray styleAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.BookingTotalView, 0, 0);
            compact = styleAttrs.getBoolean(0, false);
            styleAttrs.recycle();
        }

        int layout;
        if (compact) {
            layout = 2131427548;
        } else {
            layout = 2131427552;
        }

        // Attaching to this FrameLayout makes the inflated layout its child; the binding is kept
        // so the ViewModel can be set on it below.
        binding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), layout, this, true);
        // The lookup returns null in a layout without that id, so the movement method is set only
        // when the description view exists.
        final TextView descriptionTextView = (TextView) binding.getRoot().findViewById(R.id.descriptionTextView);
        if (descriptionTextView != null) {
            descriptionTextView.setMovementMethod(LinkMovementMethod.getInstance());
        }

        // Binding variable id of the view model
        binding.setVariable(52, viewModel);
    }

    /**
     * Holds the texts the layout binds to; setBooking writes them and its final notifyChange is
     * the only change signal sent, so nothing else here tells the layout that values changed.
     */
    public static class ViewModel extends BaseObservable {
        private final StringResources stringResources;
        private final AppSettings appSettings;
        private final CurrencyDisplayFormatting currencyDisplayFormatting;
        private final FeeService feeService;

        private CharSequence pointsDetails;
        private CharSequence totalPrice;
        private CharSequence bookingFee;
        private CharSequence totalPoints;
        private CharSequence savings;
        private boolean androidPayBadgeVisible;
        private boolean displayBookingFee;

        public ViewModel(StringResources stringResources,
                         AppSettings appSettings,
                         CurrencyDisplayFormatting currencyDisplayFormatting,
                         FeeService feeService) {
            this.stringResources = stringResources;
            this.appSettings = appSettings;
            this.currencyDisplayFormatting = currencyDisplayFormatting;
            this.feeService = feeService;
        }

        public CharSequence getPointsDetails() {
            return pointsDetails;
        }

        public CharSequence getTotalPrice() {
            return totalPrice;
        }

        public CharSequence getBookingFee() {
            // When the caller asked not to display the fee this returns an empty string, and
            // getDescription likewise leaves the fee text out.
            return displayBookingFee ? bookingFee : "";
        }

        public CharSequence getTotalPoints() {
            return totalPoints;
        }

        public CharSequence getSavings() {
            return savings;
        }

        public boolean isAndroidPayBadgeVisible() {
            return androidPayBadgeVisible;
        }

        /**
         * Builds a new spannable on each call, with the savings first and then the fee on its own
         * line when it is displayed. Savings S and fee F give S, newline, F; with only one of
         * them, just that one; with neither, an empty text.
         */
        public CharSequence getDescription() {
            SpannableStringBuilder description = new SpannableStringBuilder();

            if (!TextUtils.isEmpty(savings)) {
                description.append(savings);
            }

            if (displayBookingFee && !TextUtils.isEmpty(bookingFee)) {
                if (description.length() > 0) {
                    description.append("\n");
                }

                description.append(bookingFee);
            }

            return description;
        }

        /**
         * Starts from reset so values from a previous booking don't linger, then fills fields
         * depending on whether the booking has a barcode.
         */
        public void setBooking(Booking booking, boolean displayBookingFee) {
            reset();
            this.displayBookingFee = displayBookingFee;

            // The cinema id is passed as the currency code to every formatCurrency and
            // getFeeMessage call; it is null when the booking has no cinema.
            String currencyCode = booking.cinema != null ? booking.cinema.getId() : null;

            // Without a barcode the badge stays hidden and only redeemed points above zero produce
            // totalPoints, while pointsDetails keeps the empty value from reset.
            if (StringUtils.isEmpty(booking.barcode)) {
                androidPayBadgeVisible = false;

                if (booking.loyaltyPointsRedeemed > 0) {
                    String points = appSettings.getFormattedPoints(booking.loyaltyPointsRedeemed);
                    totalPoints = stringResources.getString(2131690536, points);
                }
            } else {
                // The badge shows only for the exact, case-sensitive token type AndroidPay; the
                // emptiness check keeps equals from being called on null.
                androidPayBadgeVisible = !StringUtils.isEmpty(booking.paymentTokenType) &&
                        booking.paymentTokenType.equals("AndroidPay");
                pointsDetails = BookingUtils.INSTANCE.formatPointsDetails(booking, stringResources, appSettings);
            }

            totalPrice = currencyDisplayFormatting.formatCurrency(currencyCode, booking.totalPurchaseValueCents);

            // reset does not clear savings, so this branch assigns it on every call; zero or
            // negative savings make it null, which getDescription skips.
            if (booking.totalSavingsInCents > 0) {
                savings = stringResources.getString(2131690555) + " " +
                        currencyDisplayFormatting.formatCurrency(currencyCode, booking.totalSavingsInCents);
            } else {
                savings = null;
            }

            // A fee of zero or less leaves bookingFee as the empty string from reset, so neither
            // getBookingFee nor getDescription shows a fee.
            int totalBookingFee = booking.bookingFeeCents;
            if (totalBookingFee > 0) {
                bookingFee = feeService.getFeeMessage(currencyCode, totalBookingFee);
            }

            notifyChange();
        }

        /**
         * Clears the fields that setBooking sets only under conditions; savings is left alone
         * because setBooking always assigns it.
         */
        private void reset() {
            pointsDetails = "";
            totalPrice = "";
            bookingFee = "";
            totalPoints = "";

            androidPayBadgeVisible = false;
        }
    }
}
