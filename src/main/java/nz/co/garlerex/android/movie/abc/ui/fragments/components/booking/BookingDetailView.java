/*
 * Renders one booking's detail screen inside a RelativeLayout. It shows the tickets, the booking
 * fee, the concessions split into delivery and pickup, cards with barcodes for linked
 * concession-only bookings, a card for a linked ticket booking, the cinema or delivery header,
 * totals and the order comment. Callers set the activity, the booking id and the linked ids, then
 * call setupViews. setupViews loads the bookings from BookingService and fills each section in a
 * fixed order. The expanded state of the seat rows is written into a Bundle on save and read back
 * into isSeatExpandedArray, which the next setupCinemaInformation call passes to its view model.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.appservice.IDateFormatProvider;
import nz.co.garlerex.android.movie.abc.databinding.BookingDetailCinemaInformationBinding;
import nz.co.garlerex.android.movie.abc.databinding.BookingInfoDeliveryDetailTitleBinding;
import nz.co.garlerex.android.movie.abc.databinding.BookingInfoLinkedCardViewBinding;
import nz.co.garlerex.android.movie.abc.databinding.ConcessionItemRowSummaryBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.cinemadetails.CinemaDetailsDialogFragment;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.formatting.TicketDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.BookingConcession;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.models.Ticket;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.BookingInfoContentFragment;
import nz.co.garlerex.android.movie.abc.ui.views.BookingDetailsSeatListContainer;
import nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView;

import unnamed.BarcodeFactory;
import com.google.zxing.BarcodeFormat;
import com.google.inject.Inject;
import unnamed.Logger;
import unnamed.StringUtils;
import android.databinding.DataBindingUtil;

public class BookingDetailView extends RelativeLayout {

    /**
     * Bundle key for the per-row seat expansion flags that onSaveInstanceState writes and
     * onRestoreInstanceState reads.
     */
    private static final String BOOKING_DETAIL_CINEMA_INFORMATION_EXPANDED_SEAT_LIST
            = "booking_detail_cinema_information_expanded_seat_list";

    /**
     * Bundle key under which the superclass state is nested, so RelativeLayout still gets back the
     * Parcelable it produced.
     */
    private static final String BOOKING_DETAIL_VIEW_TAG = "booking_detail_view_tag";

    @Inject
    private ICdnUrlFactory cdnUrlFactory;

    @Inject
    private IDateFormatProvider dateFormatProvider;

    private ViewGroup containerTickets;
    private ViewGroup containerBookingFee;
    private ViewGroup containerConcessionsForPickUp;
    private ViewGroup containerConcessionsForDelivery;
    private ViewGroup containerConcessionsForLinkedConcessionBooking;
    private TextView textViewTickets;
    private TextView textViewFeePrice;
    private TextView textViewTicketsTotalPrice;
    private TextView textViewTicketsTotalPoints;
    private TextView commentDisplayTextView;
    private ViewGroup containerLinkedConcessions;
    private ViewGroup containerLinkedConcessionsBookings;
    private ViewGroup containerLinkedTicket;
    private View headerConcessionsForDelivery;
    private View headerConcessionsForPickUp;
    private BookingTotalView bookingTotalView;
    private ViewGroup bookingDetailPrimaryInformationContainer;

    /**
     * Set only by setupCinemaInformation and null until then. onSaveInstanceState reads its row
     * specs, so no flags are saved for bookings that never reach the allocated-seating layout.
     */
    private BookingDetailCinemaInformationViewModel bookingDetailCinemaInformationViewModel;

    /**
     * Null on first creation or when the saved bundle lacks the key. It only takes effect if
     * setupCinemaInformation runs after onRestoreInstanceState has filled it.
     */
    private boolean[] isSeatExpandedArray;
    /**
     * Each id is looked up in setupViews, and ids that resolve to no booking are skipped rather
     * than passed on as null.
     */
    private String[] mLinkedBookingsIds;
    /**
     * When null or empty, setupViews falls back to the booking held in the current order state and
     * ignores the linked ids.
     */
    private String vistaBookingId;

    /**
     * Must be set before setupViews. Its layout inflater and support fragment manager are used by
     * several setup methods, so a null value fails there.
     */
    FragmentActivity fragmentActivity;

    @Inject
    private CurrencyDisplayFormatting currencyDisplayFormatting;

    @Inject
    private BookingService mBookingService;

    @Inject
    private FeeService feeService;

    @Inject
    private INavigationController navigationController;

    @Inject
    private StringResources stringResources;

    @Inject
    private AppSettings mSettings;

    @Inject
    private VistaApplication vistaApplication;

    /**
     * Every constructor ends in init, so child views and injected fields are ready whichever
     * inflation path creates the view.
     */
    public BookingDetailView(Context context) {
        super(context);
        init();
    }

    public BookingDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BookingDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BookingDetailView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public void setFragmentActivity(FragmentActivity fragmentActivity) {
        this.fragmentActivity = fragmentActivity;
    }

    public void setVistaBookingId(String vistaBookingId) {
        this.vistaBookingId = vistaBookingId;
    }

    public void setLinkedBookingIds(String[] linkedBookingIds) {
        this.mLinkedBookingsIds = linkedBookingIds;
    }

    private void init() {
        // Inflates with this view as the root, so the layout's children become children of this
        // RelativeLayout, and the lookups below search them.
        View view = inflate(getContext(), R.layout.view_booking_detail, this);
        // Fills every @Inject field. Those fields stay null until this call, which is why nothing
        // before it uses a service.
        Injection.getInjector().injectMembers(this);

        containerTickets = (ViewGroup) view.findViewById(R.id.bookingDetailTicketContainer);
        textViewTickets = (TextView) view.findViewById(R.id.textViewTickets);
        containerBookingFee = (ViewGroup) view.findViewById(R.id.bookingDetailFeeContainer);
        textViewTicketsTotalPrice = (TextView) view.findViewById(R.id.textViewTicketsTotalPrice);
        textViewTicketsTotalPoints = (TextView) view.findViewById(R.id.textViewTicketsTotalPoints);
        containerConcessionsForPickUp = (ViewGroup) view.findViewById(R.id.bookingDetailConcessionsPickupInfoContainer);
        containerConcessionsForDelivery = (ViewGroup) view.findViewById(R.id.bookingDetailConcessionsDeliveryInfoContainer);
        commentDisplayTextView = (TextView) view.findViewById(R.id.bookingDetailDeliveryCommentDisplayTextView);
        containerConcessionsForLinkedConcessionBooking = (ViewGroup) view.findViewById(R.id.bookingDetailConcessionsForLinkedConcessionBookingContainer);
        headerConcessionsForDelivery = view.findViewById(R.id.headerConcessionsForDelivery);
        headerConcessionsForPickUp = view.findViewById(R.id.headerConcessionsForPickUp);
        containerLinkedConcessions = (ViewGroup) view.findViewById(R.id.bookingDetailLinkedConcessionsContainer);
        containerLinkedConcessionsBookings = (ViewGroup) view.findViewById(R.id.bookingLinkedInfoContainer);
        containerLinkedTicket = (ViewGroup) view.findViewById(R.id.bookingLinkedTicketContainer);
        bookingTotalView = (BookingTotalView) view.findViewById(R.id.bookingTotalView);
        bookingDetailPrimaryInformationContainer = (ViewGroup) view.findViewById(R.id.booking_detail_primary_information_container);
        textViewFeePrice = (TextView) view.findViewById(R.id.textViewFeeTotalPrice);
    }

    /**
     * Uses only the first session. The ticket container is made visible only when that session has
     * tickets, while the price and points text are set whenever the session exists.
     */
    private void setupTickets(Booking booking, String cinemaId) {

        if (booking.sessions != null && !booking.sessions.isEmpty()) {
            Session session = booking.sessions.get(0);
            if (session != null) {
                List<Ticket> tickets = session.getTickets();
                if (tickets != null && !tickets.isEmpty()) {
                    String ticketString = TicketDisplayFormatting.getTicketListForDisplay(
                            vistaApplication, tickets, "\n");
                    textViewTickets.setText(ticketString);
                    containerTickets.setVisibility(View.VISIBLE);
                }

                String price = TicketDisplayFormatting.getTotalTicketPrice(
                        tickets,
                        currencyDisplayFormatting,
                        cinemaId);
                textViewTicketsTotalPrice.setText(price);

                double ticketPoints = session.getTicketLoyaltyPoints();
                // Zero points gives an empty string, which blanks the label. For example, 150
                // points is passed through mSettings.getFormattedPoints and then into the loyalty
                // format string.
                String points = ticketPoints == 0 ? ""
                        : getContext().getString(R.string.booking_summary_tickets_loyalty_points_format,
                        mSettings.getFormattedPoints(ticketPoints));

                textViewTicketsTotalPoints.setText(points);
            }

        }
    }

    /**
     * The fee is held in cents and formatted against the cinema id. A zero fee hides the whole fee
     * row instead of showing a zero amount.
     */
    private void setupBookingFee(Booking booking) {
        int count = booking.bookingFeeCents;

        if (count != 0) {
            String ammount = currencyDisplayFormatting.formatCurrency(booking.getCinema().getId(), count);
            textViewFeePrice.setText(ammount);
            containerBookingFee.setVisibility(View.VISIBLE);
        } else {
            containerBookingFee.setVisibility(View.GONE);
        }
    }

    private void setupConcessions(Booking booking, String cinemaId) {

        LayoutInflater inflater = LayoutInflater.from(getContext());

        List<BookingDetailConcessionViewModel> pickupItems = new ArrayList<>();
        List<BookingDetailConcessionViewModel> deliveryItems = new ArrayList<>();

        // Called before either concession list is read, so the lists below are read only after the
        // booking has grouped them.
        booking.groupConcessions();

        // For a concession-only booking, every concession is shown in the delivery container with
        // no section headers. The linked-concession container is hidden only in the other branch.
        if (booking.isConcessionOnlyBooking()) {

            headerConcessionsForDelivery.setVisibility(View.GONE);
            headerConcessionsForPickUp.setVisibility(View.GONE);

            for (BookingConcession bookingConcession : booking.concessions) {
                BookingDetailConcessionViewModel concession =
                        new BookingDetailConcessionViewModel(bookingConcession, stringResources, mSettings,
                                currencyDisplayFormatting, cinemaId);
                deliveryItems.add(concession);
            }
            // A null header tells showConcessions to leave header visibility alone, since both
            // headers were just hidden.
            showConcessions(inflater, null, containerConcessionsForDelivery, deliveryItems);
        } else {

            containerConcessionsForLinkedConcessionBooking.setVisibility(View.GONE);

            for (BookingConcession bookingConcession : booking.concessionItemsForDelivery) {

                BookingDetailConcessionViewModel concession =
                        new BookingDetailConcessionViewModel(bookingConcession, stringResources, mSettings,
                                currencyDisplayFormatting, cinemaId);

                deliveryItems.add(concession);
            }

            for (BookingConcession bookingConcession : booking.concessionItemsForPickup) {
                BookingDetailConcessionViewModel concession =
                        new BookingDetailConcessionViewModel(bookingConcession, stringResources, mSettings,
                                currencyDisplayFormatting, cinemaId);

                pickupItems.add(concession);
            }

            // Each list gets its own header, so an empty delivery or pickup list hides only its
            // own header.
            showConcessions(inflater, headerConcessionsForDelivery, containerConcessionsForDelivery, deliveryItems);
            showConcessions(inflater, headerConcessionsForPickUp, containerConcessionsForPickUp, pickupItems);
        }

    }

    private void showConcessions(LayoutInflater inflater, View headerView, ViewGroup container,
                                 List<BookingDetailConcessionViewModel> items) {
        // Clearing first means a repeated setup replaces the rows instead of appending duplicates.
        container.removeAllViews();

        if (headerView != null) {
            headerView.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
        }

        for (int i = 0; i < items.size(); i++) {
            BookingDetailConcessionViewModel item = items.get(i);
            // Inflated with attachToRoot false and added explicitly below, so the container's
            // layout params apply while the row is added once.
            ConcessionItemRowSummaryBinding binding =
                    ConcessionItemRowSummaryBinding.inflate(inflater, container, false);

            binding.setViewModel(item);
            View concessionSummaryRow = binding.getRoot();
            container.addView(concessionSummaryRow);
        }
    }

    /**
     * Cards are built only for linked bookings that are concession-only, and other linked bookings
     * are skipped. The section is hidden when the list is null or empty, or when tag is the same
     * String reference as BookingInfoContentFragment.TAG.
     */
    private void setupLinkedConcessions(List<Booking> linkedBookings, LayoutInflater inflater, String tag) {

        if (linkedBookings == null || linkedBookings.isEmpty() || tag == BookingInfoContentFragment.TAG) {
            containerLinkedConcessions.setVisibility(View.GONE);
            return;
        }

        // Cleared before the loop so that calling setupViews again does not stack duplicate cards.
        containerLinkedConcessionsBookings.removeAllViews();
        for (Booking booking : linkedBookings) {

            if (booking.isConcessionOnlyBooking()) {
                setupLinkedConcessions(booking, inflater);
            }
        }

    }

    /**
     * Builds one tappable card with a title, a multi-line subtitle and a barcode image, and
     * appends it to the linked concessions container. Tapping the card navigates to that booking's
     * details by its id.
     */
    private void setupLinkedConcessions(final Booking booking, LayoutInflater inflater) {

        DeliveredConcessionsBookingViewModel viewModel =
                createDeliveredConcessionsBookingViewModel(booking);

        View view = inflater.inflate(R.layout.booking_info_linked_card_view, containerLinkedConcessionsBookings, false);

        TextView textViewHeading = (TextView) view.findViewById(R.id.textViewHeading);
        textViewHeading.setText(viewModel.getTitle());

        TextView textViewSubtitle = (TextView) view.findViewById(R.id.textViewSubtitle);
        textViewSubtitle.setText(viewModel.getSubtitle());

        BarcodeFormat barcodeFormat = mSettings.getBookingBarcodeFormat();

        int width;
        int height;

        // A QR code uses the QR width dimension for both sides, giving a square bitmap. Linear
        // formats use separate width and height dimensions.
        if (barcodeFormat == BarcodeFormat.QR_CODE) {
            width = (int) getResources().getDimension(R.dimen.booking_info_card_linked_booking_barcode_qr_code_width);
            height = (int) getResources().getDimension(R.dimen.booking_info_card_linked_booking_barcode_qr_code_width);
        } else {
            width = (int) getResources().getDimension(R.dimen.booking_info_card_linked_booking_barcode_linear_code_width);
            height = (int) getResources().getDimension(R.dimen.booking_info_card_linked_booking_barcode_linear_code_height);
        }

        ImageView imageView = (ImageView) view.findViewById(R.id.imageViewBarcode);
        // CENTER_INSIDE scales the bitmap down to fit without cropping, keeping its aspect ratio,
        // and never scales it up.
        imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        Bitmap barcodeBitmap = BarcodeFactory.createBarcode(getResources(), viewModel.getBarcode(), barcodeFormat, width, height,
                getResources().getDimensionPixelSize(R.dimen.booking_detail_underline_image_padding));

        imageView.setImageBitmap(barcodeBitmap);

        view.setOnClickListener(v -> navigationController.showBookingDetails(booking.vistaBookingId));
        containerLinkedConcessionsBookings.addView(view);
    }

    private void setupLinkedTickets(Booking booking, LayoutInflater inflater) {

        // Cleared and then inflated with attachToRoot true, so exactly one linked ticket card is
        // present after each call.
        containerLinkedTicket.removeAllViews();
        BookingInfoLinkedCardViewBinding binding = (BookingInfoLinkedCardViewBinding)
                DataBindingUtil.inflate(inflater, R.layout.booking_info_linked_card_view, containerLinkedTicket, true);

        LinkedBookingTicketViewModel viewModel = new LinkedBookingTicketViewModel(getContext(),
                booking, dateFormatProvider, cdnUrlFactory, navigationController);

        binding.setViewModel(viewModel);
    }

    /**
     * The title is the first concession's description, so the booking must have at least one
     * concession. The subtitle holds one line per concession, formatted from quantity and
     * description and joined with the new-line string resource. For example, two items give two
     * lines with one separator between them.
     */
    private DeliveredConcessionsBookingViewModel createDeliveredConcessionsBookingViewModel(Booking booking) {

        String title = booking.concessions.get(0).description;

        StringBuilder concessionConcatenation = new StringBuilder();
        for (BookingConcession concession : booking.concessions) {
            if (concessionConcatenation.length() > 0) {
                concessionConcatenation.append(stringResources.getString(R.string.new_line_char));
            }
            concessionConcatenation.append(
                    getContext().getString(
                            R.string.ticket_and_description,
                            concession.quantityBooked,
                            concession.description));
        }
        String subtitle = concessionConcatenation.toString();
        String barcode = booking.barcode;

        return new DeliveredConcessionsBookingViewModel(this, title,
                subtitle, barcode);
    }

    public void setupViews(String tag) {
        Booking booking;
        List<Booking> linkedBookings = null;

        // With an id, the main booking and any linked bookings come from BookingService. Without
        // one, the in-progress order's booking is used and linkedBookings stays null, which makes
        // setupLinkedConcessions hide its section.
        if (!StringUtils.isEmpty(vistaBookingId)) {
            booking = mBookingService.getBookingDetailsForId(vistaBookingId);
            if (mLinkedBookingsIds != null && mLinkedBookingsIds.length > 0) {
                linkedBookings = new ArrayList<>();
                for (String id : mLinkedBookingsIds) {
                    Booking b = mBookingService.getBookingDetailsForId(id);
                    if (b != null) {
                        linkedBookings.add(b);
                    }
                }
            }
        } else {
            booking = mBookingService.getBookingFromOrderState();
        }

        // A missing cinema gives a null cinemaId, which is passed on to the ticket and concession
        // formatting.
        String cinemaId = booking.cinema == null ? null : booking.cinema.getId();
        // The order matters: setupConcessions adjusts the linked-concession container before
        // setupLinkedConcessions decides its visibility, and setupPrimaryInformation later
        // replaces or appends header views.
        setupTickets(booking, cinemaId);
        setupConcessions(booking, cinemaId);
        setupLinkedConcessions(linkedBookings, fragmentActivity.getLayoutInflater(), tag);
        setupBookingFee(booking);

        // A linked ticket card is shown only for a concession-only booking that has a linked
        // booking, and not under the BookingInfoContentFragment tag. Its booking is found through
        // LinkedBookingId.
        if (booking.isConcessionOnlyBooking() && booking.isLinkedBooking() && tag != BookingInfoContentFragment.TAG) {

            Booking linkedTicketBooking = mBookingService.getBookingDetailsForId(booking.LinkedBookingId);
            setupLinkedTickets(linkedTicketBooking, fragmentActivity.getLayoutInflater());
        } else {
            containerLinkedTicket.setVisibility(View.GONE);
        }

        setupPrimaryInformation(booking);

        bookingTotalView.setBooking(booking, true);
        setupDeliveryInformationDisplayView(booking.orderComment);
    }

    /**
     * Concession-only bookings get a title that replaces the header contents. Linked bookings stop
     * there. Other bookings then get either the delivery line plus the seat layout, the
     * unallocated layout when there are no sessions or the first session has no seats, or the
     * allocated seat layout.
     */
    private void setupPrimaryInformation(Booking booking) {

        if (booking.isConcessionOnlyBooking()) {
            setupConcessionTitle(booking);
        }

        if (!booking.isLinkedBooking()) {

            if (booking.isDeliveryOnlyConcessionBooking()) {
                trySetupSessionInfoForDelivery(booking);
                setupCinemaInformation(booking);
            } else {
                // An empty session list is checked before get(0), so a booking with no sessions
                // gets the unallocated layout instead of an index error.
                if (booking.sessions.isEmpty()) {
                    Logger.log("sessions is empty");
                    setupCinemaInformationUnallocatedSeating(booking);
                } else if (booking.sessions.get(0).getSeats().isEmpty()) {
                    setupCinemaInformationUnallocatedSeating(booking);
                } else {
                    setupCinemaInformation(booking);
                }
            }
        }
    }

    /**
     * Replaces the container contents (or, for delivery-only concession bookings, adds beside them)
     * and builds a new view model, passing in any restored seat-row expansion flags.
     */
    private void setupCinemaInformation(Booking booking) {
        // Inflated with no parent and then added, so the container's default layout params are
        // used. DataBindingUtil.bind then attaches the binding to this already-inflated root.
        View bookingDetailsCinemaDetailsView =
                fragmentActivity.getLayoutInflater().inflate(R.layout.booking_detail_cinema_information, null);

        // For delivery-only bookings the container is kept, so this layout sits after the
        // concession title and delivery line added earlier.
        if (!booking.isDeliveryOnlyConcessionBooking()) {
            bookingDetailPrimaryInformationContainer.removeAllViews();
        }
        bookingDetailPrimaryInformationContainer.addView(bookingDetailsCinemaDetailsView);

        BookingDetailCinemaInformationBinding bookingDetailCinemaInformationBinding =
                (BookingDetailCinemaInformationBinding) DataBindingUtil.bind(bookingDetailsCinemaDetailsView);

        // The view model receives the restored expansion flags, which may be null, and the bound
        // view itself.
        bookingDetailCinemaInformationViewModel = new BookingDetailCinemaInformationViewModel(booking,
                getContext(), bookingDetailsCinemaDetailsView, isSeatExpandedArray);

        bookingDetailCinemaInformationBinding.setViewModel(bookingDetailCinemaInformationViewModel);
    }

    /**
     * Appends a single TextView, the layout's root, showing the film title, a space and the short
     * showtime. A missing part is simply left out, so a title with no showtime ends in a trailing
     * space. Nothing is added when deliveryInfo is null.
     */
    private void trySetupSessionInfoForDelivery(Booking booking) {

        if (booking.deliveryInfo != null) {

            LayoutInflater layoutInflater = fragmentActivity.getLayoutInflater();
            StringBuilder deliveryInfoStringBuilder = new StringBuilder();

            View sessionInformationView = layoutInflater.inflate(R.layout.booking_detail_delivery_information, null);
            TextView deliveryInformationTextView = (TextView) sessionInformationView;

            bookingDetailPrimaryInformationContainer.addView(sessionInformationView);

            if (booking.deliveryInfo.getFilmTitle() != null &&
                    !booking.deliveryInfo.getFilmTitle().isEmpty()) {
                deliveryInfoStringBuilder.append(booking.deliveryInfo.getFilmTitle());
            }

            deliveryInfoStringBuilder.append(" ");
            if (booking.deliveryInfo.getShowtime() != null) {
                deliveryInfoStringBuilder.append(
                        dateFormatProvider.shortTime(
                                booking.deliveryInfo.getShowtime().toDateTime()));
            }

            deliveryInformationTextView.setText(deliveryInfoStringBuilder.toString());
        }
    }

    /**
     * Appends the layout without clearing the container, so it follows any concession title
     * already there. The text views are found from the container, which returns the first matching
     * view in it.
     */
    private void setupCinemaInformationUnallocatedSeating(final Booking booking) {
        View bookingDetailsCinemaDetailsView =
                fragmentActivity.getLayoutInflater().inflate(R.layout.booking_detail_cinema_information_unallocated_seating,
                        null, false);
        bookingDetailPrimaryInformationContainer.addView(bookingDetailsCinemaDetailsView);

        TextView cinemaNameTextView = (TextView) bookingDetailPrimaryInformationContainer
                .findViewById(R.id.bookingDetailCinemaDetailsCinemaNameTextView);

        TextView screenNameTextView = (TextView) bookingDetailPrimaryInformationContainer
                .findViewById(R.id.bookingDetailCinemaDetailsScreenNameTextView);

        // Opens the cinema details dialog for this booking's cinema. The dialog is created only
        // when no fragment with that tag exists, so repeated taps do not stack dialogs.
        cinemaNameTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                FragmentManager fragmentManager = fragmentActivity.getSupportFragmentManager();
                CinemaDetailsDialogFragment frag =
                        (CinemaDetailsDialogFragment) fragmentManager.findFragmentByTag(CinemaDetailsDialogFragment.TAG);

                if (frag == null) {
                    frag = new CinemaDetailsDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("cinemaId", booking.cinema.getId());
                    frag.setArguments(bundle);
                    frag.show(fragmentManager, CinemaDetailsDialogFragment.TAG);
                }
            }
        });

        SpannableString cinemaNameSpannableString = getCinemaName(booking);
        String screenName = getScreenName(booking);

        StringBuilder cinemaInfoSubTitle = new StringBuilder();

        // The screen is shown after a comma and space, for example ", Screen 3". With no screen
        // name the subtitle is empty.
        if (!screenName.isEmpty()) {
            cinemaInfoSubTitle.append(", ");
            cinemaInfoSubTitle.append(screenName);
        }

        cinemaNameTextView.setText(cinemaNameSpannableString);
        screenNameTextView.setText(cinemaInfoSubTitle.toString());
    }

    private void setupConcessionTitle(Booking booking) {

        LayoutInflater inflater = fragmentActivity.getLayoutInflater();
        bookingDetailPrimaryInformationContainer.removeAllViews();

        BookingInfoDeliveryDetailTitleBinding deliveryViewBinding =
                BookingInfoDeliveryDetailTitleBinding.inflate(inflater, bookingDetailPrimaryInformationContainer, true);

        deliveryViewBinding.setBooking(booking);
    }

    /**
     * Underlines the whole cinema name, from 0 to its length. A null cinema yields an empty,
     * unstyled string.
     */
    public SpannableString getCinemaName(Booking booking) {
        SpannableString cinemaNameSpannableString;
        if (booking.cinema == null) {
            cinemaNameSpannableString = new SpannableString("");
        } else {
            cinemaNameSpannableString = new SpannableString(booking.cinema.getName());
            cinemaNameSpannableString.setSpan(new UnderlineSpan(),
                    0, booking.cinema.getName().length(), 0);
        }

        return cinemaNameSpannableString;
    }

    /**
     * Returns the first session's screen name. When there are no sessions or the name is null, it
     * returns an empty string, which callers can test with isEmpty.
     */
    public String getScreenName(Booking booking) {
        String screenName;
        if (booking.sessions == null || booking.sessions.isEmpty()) {
            screenName = "";
        } else {
            Session session = booking.sessions.get(0);
            screenName = session.getScreenName() != null ? session.getScreenName() : "";
        }

        return screenName;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle transactionStateBundle = new Bundle();

        if (bookingDetailCinemaInformationViewModel != null) {
            List<BookingDetailsSeatListContainer.BookingRowSpec> specs =
                    bookingDetailCinemaInformationViewModel.getSpecs();

            boolean[] expandStateArray = new boolean[specs.size()];

            for (int i = 0; i < specs.size(); i++) {
                expandStateArray[i] = specs.get(i).isExpanded();
            }

            transactionStateBundle.putBooleanArray(BOOKING_DETAIL_CINEMA_INFORMATION_EXPANDED_SEAT_LIST,
                    expandStateArray);
        }

        transactionStateBundle.putParcelable(BOOKING_DETAIL_VIEW_TAG, super.onSaveInstanceState());

        return transactionStateBundle;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle transactionStateBundle = (Bundle) state;
            isSeatExpandedArray = transactionStateBundle
                    .getBooleanArray(BOOKING_DETAIL_CINEMA_INFORMATION_EXPANDED_SEAT_LIST);

            // Replaces state with the nested superclass Parcelable, so RelativeLayout never
            // receives the outer Bundle.
            state = transactionStateBundle.getParcelable(BOOKING_DETAIL_VIEW_TAG);
        }

        super.onRestoreInstanceState(state);
    }

    /**
     * The comment row is visible only for a non-empty comment, and it is hidden otherwise.
     */
    private void setupDeliveryInformationDisplayView(String orderComment) {
        if (!StringUtils.isEmpty(orderComment)) {
            commentDisplayTextView.setVisibility(View.VISIBLE);
            commentDisplayTextView.setText(orderComment);

        } else {
            commentDisplayTextView.setVisibility(View.GONE);
        }
    }
}
