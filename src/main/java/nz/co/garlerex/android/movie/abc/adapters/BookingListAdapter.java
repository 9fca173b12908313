/*
 * Shows a user's bookings and past purchases as a mixed list of ticket cards, concession rows,
 * linked-concession rows, "show more" fillers and, for logged-in members, month headers with
 * loyalty point totals. loadData fetches bookings from the booking service. loadPurchasesData then
 * converts them to list items, sorts them for the section, rearranges linked concessions and
 * optionally groups them by month, and the result replaces the adapter's data. Pull-to-refresh,
 * the retry message and event-bus updates all go back through loadData, and the loading flag is
 * shared state that stops booking-store events from starting a second load while one is running.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListConcessionsItem;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListItem;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListLinkedConcessionFiller;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListLinkedConcessionsItem;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListMonthHeaderItem;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListTicketsItem;
import nz.co.garlerex.android.movie.abc.adapters.viewholders.ConcessionViewHolder;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.IBookingCollectionService;
import nz.co.garlerex.android.movie.abc.appservice.IBookingTransformationService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.appservice.models.DataLoadError;
import nz.co.garlerex.android.movie.abc.comparators.ComparatorFactory;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.eventbus.events.BookingStoreUpdatedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.filmdetails.BigImageView;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Cinema;
import nz.co.garlerex.android.movie.abc.models.ListSubHeader;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.service.cdn.ICdnUrlFactory;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.BookingListComponent;

import android.support.v7.widget.RecyclerView;
import org.joda.time.DateTime;
import com.google.inject.Inject;
import unnamed.Logger2;
import com.squareup.otto.Subscribe;

/**
 * The adapter also acts as the swipe layout's refresh listener, so a pull-to-refresh gesture calls
 * onRefresh here.
 */
public class BookingListAdapter extends VistaAdapter<BookingListItem, RecyclerView.ViewHolder> implements SwipeRefreshLayout.OnRefreshListener
{
	/**
	 * These view-type ids are returned by getItemViewType and read back in onCreateViewHolder and
	 * onBindViewHolder, so all three switches must stay in step when a type is added.
	 */
	private static final int VIEW_TYPE_HEADER = 0;
	private static final int VIEW_TYPE_TICKETS = 1;
	private static final int VIEW_TYPE_CONCESSIONS = 2;
	private static final int VIEW_TYPE_MONTH_HEADER = 3;
	private static final int VIEW_TYPE_LINKING_CONCESSIONS = 4;
	private static final int VIEW_TYPE_LINKING_CONCESSIONS_FILLER = 5;

	/**
	 * The swipe layout's refreshing indicator serves as the spinner whenever the list already has
	 * rows or the load came from a pull gesture.
	 */
	private final SwipeRefreshLayout swipeRefreshLayout;
	/**
	 * The section decides which bookings each item accepts through showInSection, which comparator
	 * sorts them and which empty text is shown.
	 */
	private final BookingListComponent.Section mSection;

	/**
	 * Set true for the whole time a getBookings call is outstanding and cleared in both its
	 * success and failure callbacks.
	 */
	private boolean loading = false;

	@Inject
	private ICdnUrlFactory cdnUrlFactory;
	@Inject
	private Picasso picasso;
	@Inject
	private CurrencyDisplayFormatting currencyDisplayFormatting;
	@Inject
	private BookingService bookingService;
	@Inject
	private IBookingCollectionService bookingCollectionService;
	@Inject
	private IBookingTransformationService bookingTransformationService;
	@Inject
	private LoyaltySettings loyaltySettings;
	@Inject
	private LoyaltyService loyaltyService;
	@Inject
	private ComparatorFactory comparatorFactory;

	@Inject
	INavigationController navigationController;

	public BookingListAdapter(Context context, ViewGroup errorMessageContainer, SwipeRefreshLayout swipeRefreshLayout, BookingListComponent.Section section)
	{
		super(context, errorMessageContainer);

		this.swipeRefreshLayout = swipeRefreshLayout;
		mSection = section;
	}

	@Subscribe
	public void onBookingStoreUpdatedEvent(BookingStoreUpdatedEvent event)
	{
		// A store update raised while this adapter is loading is ignored, so a fetch does not
		// start another fetch.
		if (loading)
		{
			return;
		}

		// An update with a null or empty booking list never triggers a reload.
		if (event.bookings != null && !event.bookings.isEmpty())
		{
			populateAdapterFromDataProvider();
		}
	}

	@Subscribe
	public void onSettingsUpdatedEvent(SettingsUpdatedEvent event)
	{
		// Settings changes always force a reload, even while a load is already running.
		populateAdapterFromDataProvider();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		RecyclerView.ViewHolder viewHolder;
		LayoutInflater layoutInflater = (LayoutInflater) getActivityContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Tickets have no case of their own and fall to the default branch, which builds the
		// BigImageView card.
		switch (viewType)
		{
			case VIEW_TYPE_HEADER:
				// Header holders come from the base adapter's getHeaderView.
				viewHolder = getHeaderView(parent);
				break;

			case VIEW_TYPE_CONCESSIONS:
				viewHolder = ConcessionViewHolder.create(parent);
				break;

			case VIEW_TYPE_MONTH_HEADER:
				View view = layoutInflater.inflate(R.layout.bookinglist_month_header, parent, false);
				viewHolder = new MonthHeaderViewHolder(view);
				break;

			case VIEW_TYPE_LINKING_CONCESSIONS:
				view = layoutInflater.inflate(R.layout.linked_concession_item, parent, false);
				viewHolder = new LinkedConcessionViewHolder(view);
				break;

			case VIEW_TYPE_LINKING_CONCESSIONS_FILLER:
				view = layoutInflater.inflate(R.layout.linking_concession_filler_item, parent, false);
				viewHolder = new LinkedConcessionFillerViewHolder(view);
				break;

			default:
				BigImageView imageView = new BigImageView(parent.getContext());
				imageView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));

				viewHolder = new BookingViewHolder(imageView);
				break;
		}

		return viewHolder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
	{
		BookingListItem item = getItem(position);

		// Header holders have no case here, so this switch leaves them unbound.
		switch (holder.getItemViewType())
		{
			case VIEW_TYPE_TICKETS:
				onBindViewHolderTicketsView((BookingViewHolder) holder,
						(BookingListTicketsItem) item);
				break;

			case VIEW_TYPE_CONCESSIONS:
				((ConcessionViewHolder) holder).bind((BookingListConcessionsItem) item);
				break;

			case VIEW_TYPE_MONTH_HEADER:
				onBindViewHolderMonthHeaderView((MonthHeaderViewHolder) holder,
						(BookingListMonthHeaderItem) item);
				break;

			case VIEW_TYPE_LINKING_CONCESSIONS:
				onBindViewHolderLinkedConcessionsView((LinkedConcessionViewHolder) holder,
						(BookingListLinkedConcessionsItem) item);
				break;

			case VIEW_TYPE_LINKING_CONCESSIONS_FILLER:
				onBindViewHolderLinkedConcessionsFillerView((LinkedConcessionFillerViewHolder) holder,
						(BookingListLinkedConcessionFiller) item, position);
				break;
		}
	}

	@Override
	public int getItemViewType(int position)
	{
		Object object = getObject(position);
		// A ListSubHeader is checked before the cast, since such objects are not BookingListItems.
		if (object instanceof ListSubHeader)
		{
			return VIEW_TYPE_HEADER;
		}
		else
		{
			BookingListItem bookingListItem = (BookingListItem) object;
			switch (bookingListItem.getItemType())
			{
				case Tickets:
					return VIEW_TYPE_TICKETS;

				case Concessions:
					return VIEW_TYPE_CONCESSIONS;

				case MonthHeader:
					return VIEW_TYPE_MONTH_HEADER;

				case LinkedConcessions:
					return VIEW_TYPE_LINKING_CONCESSIONS;

				case LinkedConcessionsFiller:
					return VIEW_TYPE_LINKING_CONCESSIONS_FILLER;

				// Any item type not listed above is drawn as a ticket card.
				default:
					return VIEW_TYPE_TICKETS;
			}
		}
	}

	private void onBindViewHolderTicketsView(BookingViewHolder holder,
											 final BookingListTicketsItem item)
	{
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Booking booking = item.getBooking();
				Session session = item.getSession();

				// Missing booking or session values are passed as null ids, and the linked
				// concession booking ids are copied into an array sized from the list.
				navigationController.showBookingDetails(
						booking != null ? booking.vistaBookingId : null,
						session != null ? session.getID() : null,
						item.getLinkedConcessionBookingIds().toArray(
								new String[item.getLinkedConcessionBookingIds().size()])
				);

			}
		});

		BigImageView itemView = ((BigImageView) holder.itemView);
		// The time view is set visible on every bind, so a recycled card always shows it.
		itemView.findViewById(R.id.time).setVisibility(View.VISIBLE);
		itemView.loadData(item);
	}

	private void onBindViewHolderMonthHeaderView(MonthHeaderViewHolder holder,
												 BookingListMonthHeaderItem item)
	{
		// title
		holder.monthName.setText(item.getTitle());

		// points
		holder.pointsEarned.setText(loyaltySettings.getFormattedPoints(item.pointsEarned));
		// Both totals come from groupItemsByMonth and are formatted by the loyalty settings.
		holder.pointsSpent.setText(loyaltySettings.getFormattedPoints(item.pointsSpent));
	}

	private void onBindViewHolderLinkedConcessionsView(LinkedConcessionViewHolder holder,
													   final BookingListLinkedConcessionsItem item)
	{
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				BookingListTicketsItem ticketsItem = item.getTicketsItem();
				Session session = ticketsItem != null ? ticketsItem.getSession() : null;

				// These values are computed but not passed on; only the booking id is used
				String sessionId = session != null ? session.getID() : null;
				String[] linkedConcessionBookingIds = ticketsItem != null ? ticketsItem.getLinkedConcessionBookingIds().toArray(
						new String[ticketsItem.getLinkedConcessionBookingIds().size()]) : null;

				// Only the booking id is sent to the details screen, so getBooking must not be
				// null for this item.
				navigationController.showBookingDetails(item.getBooking().vistaBookingId);
			}
		});

		// title
		holder.message.setText(item.getTitle());

		// price
		Cinema cinema = item.getCinema();
		// A concession without a cinema passes a null cinema id to the currency formatter.
		String cinemaId = cinema == null ? null : cinema.getId();
		holder.price.setText(currencyDisplayFormatting.formatCurrency(cinemaId, item.getAmountCents()));
	}

	private void onBindViewHolderLinkedConcessionsFillerView(LinkedConcessionFillerViewHolder holder,
															 final BookingListLinkedConcessionFiller item,
															 final int position)
	{
		holder.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view)
			{
				// The filler's click replaces the data at its position with the items it was
				// holding back.
				replaceUnfilterdData(item.getRemainedBookingListItems(), position);
			}
		});

		// title
		holder.message.setText(item.getTitle());
	}

	@Override
	public void onRefresh()
	{
		// A pull-to-refresh does not force a reload, and it keeps the swipe indicator instead of
		// the full-screen loading view.
		loadData(false, true);
	}

	public void loadData(boolean forceReload, boolean whileRefreshing)
	{
		// The spinner is shown before the loading flag is set, and both the success and failure
		// paths clear the flag again.
		showSpinner(whileRefreshing);

		loading = true;
		bookingService.getBookings(forceReload)
				.then((List<Booking> bookings) -> {
					setUnfilteredData(loadPurchasesData(bookings));
					hideSpinner();
					loading = false;
				})
				.fail((DataLoadError<List<Booking>> error) -> {

					// On failure, cached bookings are shown only when the main content is empty,
					// so rows already on screen are never replaced by older data.
					if (error.cachedData != null
							&& getMainContentSize() == 0)
					{
						setUnfilteredData(loadPurchasesData(error.cachedData));
					}

					hideSpinner();
					// Every failure shows the retry message, even when cached data was used, and
					// its listener calls loadData again.
					showRetryMessage(TaskSuccessState.from(error.volleyError), retryClickListener);
					loading = false;
				});
	}

	@Override
	public void populateAdapterFromDataProvider()
	{
		// Data-provider population always forces a reload and uses the full loading view when the
		// list is empty.
		loadData(true, false);
	}

	private void showSpinner(boolean whileRefreshing)
	{
		// Any old retry message is cleared first, so a failed retry does not stack a second
		// message.
		dismissRetryMessages();
		// The full loading view is used only when the list is empty and the load did not come from
		// a pull gesture. Otherwise the swipe indicator is switched on if it is not already
		// showing.
		if (getItemCount() == 0 && !whileRefreshing)
		{
			showLoadingView(R.string.bookings_loading);
		}
		else if (!swipeRefreshLayout.isRefreshing())
		{
			swipeRefreshLayout.setRefreshing(true);
		}
	}

	private void hideSpinner()
	{
		if (swipeRefreshLayout.isRefreshing())
		{
			swipeRefreshLayout.setRefreshing(false);
		}

		// The empty text is chosen here, after every load, so an empty result shows the section's
		// message.
		setEmptyMessage();
	}

	private final View.OnClickListener retryClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View view)
		{
			// A retry does not force a reload and behaves like a first load for the spinner.
			loadData(false, false);
		}
	};

	private List<BookingListItem> loadPurchasesData(List<Booking> bookings)
	{
		List<BookingListItem> purchasedItems =  convertBookingsToListItems(bookings);

		// Sorting comes before the linked-concession rearrangement, so that step receives items in
		// section order.
		Collections.sort(purchasedItems, (java.util.Comparator) comparatorFactory.getBookingListItemComparator(mSection));

		purchasedItems = bookingTransformationService
				.rearrangeBookingsForLinkedConcessions(purchasedItems);

		boolean loggedInState = loyaltyService.isMemberLoggedIn();

		// Month headers and point totals are built only for a logged-in loyalty member; otherwise
		// the flat list is returned.
		return loggedInState ? groupItemsByMonth(purchasedItems) : purchasedItems;
	}

	private void setEmptyMessage()
	{
		switch (mSection)
		{
			// BOTH and BOOKINGS share the same empty text.
			case BOTH:
			case BOOKINGS:
				setEmptyText(R.string.bookings_empty);
				break;

			case PAST_PURCHASES:
				setEmptyText(R.string.past_purchases_empty);
				break;
		}
	}

	private List<BookingListItem> convertBookingsToListItems(List<Booking> bookings)
	{
		Logger2.log("Convert %d bookings to purchase items for display", bookings.size());

		List<BookingListItem> bookingListItems = new ArrayList<>();

		// Type checks run in a fixed order, so a booking that has both ticket and concession types
		// becomes a tickets item only. Items that fail showInSection for this section are dropped.
		for (Booking booking : bookings)
		{
			// 1: tickets, 6: linked concessions, 2: concessions
			if (booking.hasType(1))
			{
				BookingListTicketsItem ticket = new BookingListTicketsItem(booking,
						bookingCollectionService);

				if (ticket.showInSection(mSection))
				{
					bookingListItems.add(ticket);
				}
			}
			else if (booking.hasType(6))
			{
				BookingListLinkedConcessionsItem concessionsItem =
						new BookingListLinkedConcessionsItem(booking, bookingCollectionService);

				if (concessionsItem.showInSection(mSection))
				{
					bookingListItems.add(concessionsItem);
				}
			}
			else if (booking.hasType(2))
			{
				BookingListConcessionsItem concession = new BookingListConcessionsItem(booking,
						bookingCollectionService);

				if (concession.showInSection(mSection))
				{
					bookingListItems.add(concession);
				}
			}
		}

		Logger2.log("Made %d purchase items for display", bookingListItems.size());

		return bookingListItems;
	}

	private List<BookingListItem> groupItemsByMonth(List<BookingListItem> bookingListItems)
	{
		Logger2.log("Group items by month");

		// The capacity leaves room for about one header per five items; for example, 10 items
		// reserve 12 slots.
		List<BookingListItem> items = new ArrayList<>(bookingListItems.size() + bookingListItems.size() / 5);
		BookingListMonthHeaderItem currentHeader = null;
		Set<String> bookingIdSet = new HashSet<>();
		for (BookingListItem item : bookingListItems)
		{
			// Start a new month header when the month changes; linked concessions never start one
			if ((currentHeader == null ||
					!datesOfSameMonth(currentHeader.getDate(), item.getDate())) &&
					!(item instanceof BookingListLinkedConcessionsItem))
			{
				// The header date is the first day of the item's month at midnight, in the default
				// time zone of the DateTime constructor.
				DateTime headerTime = new DateTime(
						item.getDate().getYear(),
						item.getDate().getMonthOfYear(),
						1,
						0,
						0);

				currentHeader = new BookingListMonthHeaderItem(headerTime);
				items.add(currentHeader);
			}

			// Each item follows the header of its month, and a linked-concession item stays under
			// whatever header came before it.
			items.add(item);

			Booking concessionBooking = null;

			// A ticket adds the points of each of its linked concessions and records their booking
			// ids, then adds its own booking's points below.
			if (item instanceof BookingListTicketsItem)
			{
				BookingListTicketsItem ticketsItem = (BookingListTicketsItem) item;
				concessionBooking = ticketsItem.getBooking();

				for (BookingListLinkedConcessionsItem linkedConcessionsItem :
						ticketsItem.getLinkedConcessionsItemList())
				{
					// currentHeader cannot be null here, because a tickets or concessions item
					// creates a header whenever none exists yet.
					currentHeader.pointsEarned += linkedConcessionsItem.getBooking().loyaltyPointsEarned;
					currentHeader.pointsSpent += linkedConcessionsItem.getBooking().loyaltyPointsRedeemed;
					bookingIdSet.add(linkedConcessionsItem.getBooking().vistaBookingId);

				}
			}
			else if (item instanceof BookingListConcessionsItem)
			{
				concessionBooking = ((BookingListConcessionsItem) item).getBooking();
			}

			// The set of vistaBookingIds counts each booking at most once per list. For example, a
			// ticket earning 50 points with a linked concession earning 10 gives its header 60,
			// and a later item with either booking id adds nothing.
			if (concessionBooking != null &&
					!bookingIdSet.contains(concessionBooking.vistaBookingId))
			{
				currentHeader.pointsEarned += concessionBooking.loyaltyPointsEarned;
				currentHeader.pointsSpent += concessionBooking.loyaltyPointsRedeemed;
				bookingIdSet.add(concessionBooking.vistaBookingId);
			}
		}

		Logger2.log("Now have %d items", items.size());
		return items;
	}

	private boolean datesOfSameMonth(DateTime date1, DateTime date2)
	{
		// Both year and month must match, so the same month in two different years starts separate
		// headers.
		return date1.getYear() == date2.getYear() &&
				date1.getMonthOfYear() == date2.getMonthOfYear();
	}

	static class BookingViewHolder extends RecyclerView.ViewHolder
	{
		public BookingViewHolder(View itemView)
		{
			super(itemView);
		}
	}

	/**
	 * The message view is looked up by a numeric id literal, while the price view uses its R
	 * constant.
	 */
	static class LinkedConcessionViewHolder extends RecyclerView.ViewHolder
	{
		TextView message;

		TextView price;

		public LinkedConcessionViewHolder(View itemView)
		{
			super(itemView);
			message = (TextView) itemView.findViewById(2131296864);
			price = (TextView) itemView.findViewById(R.id.price);
		}
	}

	static class LinkedConcessionFillerViewHolder extends RecyclerView.ViewHolder
	{
		TextView message;

		public LinkedConcessionFillerViewHolder(View itemView)
		{
			super(itemView);
			message = (TextView) itemView.findViewById(2131296863);
		}
	}

	static class MonthHeaderViewHolder extends RecyclerView.ViewHolder
	{
		TextView monthName;

		TextView pointsEarned;

		TextView pointsSpent;

		public MonthHeaderViewHolder(View itemView)
		{
			super(itemView);
			monthName = (TextView) itemView.findViewById(R.id.month_name_tv);
			pointsEarned = (TextView) itemView.findViewById(R.id.month_points_earned);
			pointsSpent = (TextView) itemView.findViewById(R.id.month_points_spent);
		}
	}

	/**
	 * getItemViewType maps item types by enum constant, not by these numbers, and the numbers
	 * differ from the VIEW_TYPE constants (Tickets is 0 here but VIEW_TYPE_TICKETS is 1).
	 */
	public enum ItemType
	{
		Tickets(0),
		Concessions(1),
		MonthHeader(2),
		LinkedConcessions(3),
		LinkedConcessionsFiller(4);

		private int value;

		ItemType(int valueIn)
		{
			value = valueIn;
		}

		public int getValue()
		{
			return this.value;
		}
	}
}
