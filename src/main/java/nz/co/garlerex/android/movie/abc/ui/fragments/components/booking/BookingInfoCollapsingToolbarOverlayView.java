/*
 * Shows a booking's barcode, booking reference, session time and date over the collapsing-toolbar
 * image, and fades or hides parts of it as the app bar collapses. Each constructor casts the
 * context to FragmentActivity, injects dependencies, inflates the layout and binds the child
 * views. setupView then fills the barcode and time rows and stores the size listener. The barcode
 * bitmap is built by a CreateBarcodeImageTask started with execute, and arrives back in
 * onBarcodeImageTaskFinished, which cross-fades it in and resizes the image view. onOffsetChanged
 * records the latest offset, which getCollapsingToolbarOffset returns, and onSizeChanged reports
 * the barcode frame's measured height to the stored listener.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.booking;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eftimoff.androipathview.PathView;
import com.google.zxing.BarcodeFormat;
import com.squareup.picasso.Picasso;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.BookingCollectionService;
import nz.co.garlerex.android.movie.abc.appservice.IDateFormatProvider;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Session;
import nz.co.garlerex.android.movie.abc.ui.activities.BookingDetailQRCodeActivity;
import nz.co.garlerex.android.movie.abc.ui.activities.BookingDetailsBarcodeActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.CreateBarcodeImageTask;
import nz.co.garlerex.android.movie.abc.ui.utils.TextViewUtils;
import nz.co.garlerex.android.movie.abc.ui.views.ICollapsingToolbarOverlayView;
import nz.co.garlerex.android.movie.abc.utils.TickAnimationPaymentSuccessfulUtils;

import org.joda.time.DateTime;
import com.google.inject.Inject;
import unnamed.Logger;
import unnamed.StringUtils;

/**
 * View for the overlay view over the image in the collapsing toolbar
 */
public class BookingInfoCollapsingToolbarOverlayView extends LinearLayout
		implements CreateBarcodeImageTask.BarcodeImageTaskListener, ICollapsingToolbarOverlayView {

	/**
	 * Collapse fraction at or below which the barcode container is hidden. The fraction is the
	 * offset over the total scroll range, so it runs from 0 when expanded to -1 when fully
	 * collapsed.
	 */
	private static final float HIDE_BARCODE_THRESHOLD = -0.6f;

	/**
	 * Lower than the barcode threshold, so while collapsing the barcode disappears first and the
	 * detail rows follow at -0.8.
	 */
	private static final float HIDE_SUBTEXT_THRESHOLD = -0.8f;

	/** The layout that contains barcode image and booking reference label */
	private ViewGroup containerBarcodeContainer;

	/** Barcode picture */
	private ImageView barcodeImage;

	/** The booking reference label */
	private TextView bookingReferenceLabel;

	/** The session time */
	private TextView sessionTimeLabel;

	/** The session date */
	private TextView sessionDateLabel;

	/** The container for session time */
	private ViewGroup sessionTimeContainer;

	/** The container for session date */
	private ViewGroup sessionDateContainer;

	/**
	 * The injected fields below are filled by injectMembers in init, so they are null until a
	 * constructor has run.
	 */
	@Inject
	private TicketingSettings ticketingSettings;

	/**
	 * Holds the session detail rows; its height is what getDetailContentContainerHeight reports,
	 * and it is hidden past HIDE_SUBTEXT_THRESHOLD.
	 */
	private LinearLayout innerDetailContentContainer;

	/**
	 * Frame around the barcode. Its alpha follows the collapse, the payment success view is
	 * inflated into it, and its measured height is what the size listener receives.
	 */
	private FrameLayout barcode_container_framelayout;

	/** Called whenever the size of the view changes */
	private ICollapsingToolbarOverlayView.IOnSizeChangedListener onSizeChangedListener;

	@Inject
	private StringResources stringResources;

	@Inject
	private IDateFormatProvider dateFormatProvider;

	@Inject
	private VistaApplication vistaApplication;

	@Inject
	private Picasso picasso;

	@Inject
	AppSettings mSettings;

	@Inject
	private BookingCollectionService bookingCollectionService;

	@Override
	 public int getDetailContentContainerHeight()
	{
		// Reads the laid-out height, which is 0 until the container has been through a layout
		// pass.
		return innerDetailContentContainer.getHeight();
	}

	/** The host activity */
	FragmentActivity fragmentActivity;

	/**
	 * Sets up the view for the booking
	 *
	 * @param booking The booking
	 * @param onSizeChangedListener The listener for the view changing size
	 */
	public void setupView(Booking booking, ICollapsingToolbarOverlayView.IOnSizeChangedListener onSizeChangedListener) {
		setupBarcodeAndBookingReference(booking);
		setupTimes(booking);
		// The listener is stored after the setup calls, so any onSizeChanged that runs before this
		// point finds it null and reports nothing.
		this.onSizeChangedListener = onSizeChangedListener;
	}

	/** The previous vertical offset, used to skip repeated calls with the same offset. */
	private int previousVerticalOffset;

	/**
	 * Collapses or shows specific details from this view based on the collapsing of toolbar
	 *
	 * @param verticalOffset    The current vertical offset by the {@link android.support.design.widget.AppBarLayout}.
	 */
	@Override
	public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

			//if the verticalOffset is equal to previousOffset it means we already have changed the views for this offset
		if (previousVerticalOffset != verticalOffset) {
			// The field starts at 0, so a first call with offset 0 is skipped and the views keep
			// their inflated visibility and alpha.
			previousVerticalOffset = verticalOffset;

			// The percentage of the collapse toolbar
			float percentage = (float) verticalOffset / appBarLayout.getTotalScrollRange();

			// Set the smooth animation for fade out of the barcode from the top of the screen
			barcode_container_framelayout.setAlpha(percentage + 1 - 0.1f);

			// The comparison is inclusive, so exactly -0.6 already hides the barcode; INVISIBLE
			// keeps its space in the layout.
			if (percentage <= HIDE_BARCODE_THRESHOLD) {
				containerBarcodeContainer.setVisibility(View.INVISIBLE);
			} else {
				containerBarcodeContainer.setVisibility(View.VISIBLE);
			}

			if (percentage <= HIDE_SUBTEXT_THRESHOLD) {
				innerDetailContentContainer.setVisibility(View.INVISIBLE);
			} else {
				innerDetailContentContainer.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * Returns the current collapsing toolbar offset value
	 * @return collapsing toolbar offset value
	 */
	@Override
	public int getCollapsingToolbarOffset()
	{
			// Only offsets that differed from the previous one are recorded, so this is 0 before
			// the app bar has moved.
			return previousVerticalOffset;
	}

	/**
	 * Sets up the barcode and booking reference
	 *
	 * @param booking The booking
	 */
	private void setupBarcodeAndBookingReference(final Booking booking) {
		// The barcode and reference rows are set up only when the booking's barcode string is
		// non-empty by StringUtils.isEmpty.
		boolean showBookingBarcode = StringUtils.isEmpty(booking.barcode) == false;
		if (showBookingBarcode) {
			BarcodeFormat bookingBarcodeFormat = mSettings.getBookingBarcodeFormat();

			int width;
			int height;
			// QR codes are drawn square at a fixed dimension. Other formats take the full display
			// width at a quarter of that height, for example 1080 wide gives 270 high.
			if(bookingBarcodeFormat == BarcodeFormat.QR_CODE)
			{
				width = (int) getResources().getDimension(R.dimen.qr_code_height_and_width);
				height = (int) getResources().getDimension(R.dimen.qr_code_height_and_width);
			}
			else
			{
				width = vistaApplication.getDisplayMetrics().widthPixels;
				height = width / 4;
			}

			CreateBarcodeImageTask.CreateBarcodeParams barcodeParams = new CreateBarcodeImageTask.CreateBarcodeParams(
					booking.barcode,
					bookingBarcodeFormat,
					width,
					height,
					(int) getResources().getDimension(R.dimen.barcode_background_radius));

			// This view is passed as the task's listener, so the finished bitmap comes back
			// through onBarcodeImageTaskFinished.
			CreateBarcodeImageTask createBarcodeImageTask = new CreateBarcodeImageTask(getResources(), this);
			createBarcodeImageTask.execute(barcodeParams);

			barcodeImage.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// The format is read again at click time. Formats other than CODE_39, CODE_128
					// and QR_CODE fall through the switch and open nothing.
					final BarcodeFormat bookingBarcodeFormat = mSettings.getBookingBarcodeFormat();
					switch (bookingBarcodeFormat) {
						case CODE_39:
						case CODE_128:
							BookingDetailsBarcodeActivity.startNewInstance(fragmentActivity, booking.vistaBookingId);
							break;
						case QR_CODE:
							BookingDetailQRCodeActivity.startNewInstance(fragmentActivity, booking.vistaBookingId);
							break;
					}
				}
			});

			containerBarcodeContainer.setVisibility(View.VISIBLE);
			// The requested size is applied before the bitmap arrives, so the layout reserves the
			// barcode's space in advance.
			barcodeImage.getLayoutParams().height = height;
			barcodeImage.getLayoutParams().width = width;

			barcodeImage.requestLayout();
		} else {
			// Only the image is hidden here; the container keeps whatever visibility the inflated
			// layout gave it.
			barcodeImage.setVisibility(GONE);
		}

		if (showBookingBarcode) {
			// The reference label shows the same barcode string that is encoded in the image.
			TextViewUtils.setTextAndVisibility(bookingReferenceLabel, booking.barcode);
			containerBarcodeContainer.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBarcodeImageTaskFinished(Bitmap barcodeFormat) {

		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(android.R.color.white));
		BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), barcodeFormat);

		Drawable[] drawables = new Drawable[2];

		drawables[0] = colorDrawable;
		drawables[1] = bitmapDrawable;
		// Cross-fades from plain white to the bitmap over the platform's short animation time, so
		// the barcode fades in rather than popping in.
		TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
		transitionDrawable.setCrossFadeEnabled(true);

		int crossFadeDuration = getResources().getInteger(android.R.integer.config_shortAnimTime);
		transitionDrawable.startTransition(crossFadeDuration);
		barcodeImage.setImageDrawable(transitionDrawable);

		// The image view is resized again to the bitmap's real dimensions, which may differ from
		// the requested size.
		barcodeImage.getLayoutParams().height = barcodeFormat.getHeight();
		barcodeImage.getLayoutParams().width = barcodeFormat.getWidth();

		//Informs the layout that we have changed the contents of the barcode, forcing relayout
		barcodeImage.requestLayout();
		// Relayout of this view lets the parent remeasure it, which can trigger onSizeChanged and
		// notify the listener.
		requestLayout();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (onSizeChangedListener != null) {
			// The listener gets the barcode frame's measured height in place of h, while oldh is
			// still this view's own previous height.
			onSizeChangedListener.onSizeChanged(w, barcode_container_framelayout.getMeasuredHeight(), oldw, oldh);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * Sets up the times on the barcode. Uses the Booking information to format it correctly.
	 *
	 * @param booking The bookings
	 */
	private void setupTimes(Booking booking) {

		// Only the first session is used; with no sessions, or a null list, session is null.
		Session session = booking.sessions != null && !booking.sessions.isEmpty() ? booking.sessions.get(0) : null;
		DateTime showTime = null;
		DateTime endTime = null;
		String showMovieTitle = null;
		boolean showTimes = true;

		// A session counts only if it has tickets. Otherwise deliveryInfo supplies the title and
		// showtime, and showTimes is false, so the time row is hidden but the date still uses that
		// showtime.
		if (session != null && session.getTickets() != null
				&& !session.getTickets().isEmpty()) {
			showTime = session.getShowtime();
			endTime = session.getEndTime();
			showMovieTitle = session.getFilm().getTitle();
		} else if (booking.deliveryInfo != null) {
			showMovieTitle = booking.deliveryInfo.getFilmTitle();
			showTime = booking.deliveryInfo.getShowtime();
			showTimes = false;
		}

		// With no showtime or title, or with delivery-only data, the whole time row is hidden.
		if (showTime == null || showMovieTitle == null || !showTimes) {
			sessionTimeContainer.setVisibility(View.GONE);
		} else {
			StringBuilder stringBuilder = new StringBuilder("");
			stringBuilder.append(dateFormatProvider.shortTime(showTime));
			// Without an end time the label is just the start time, for example "7:00 PM".
			if (endTime != null) {
				stringBuilder.append(" - ");
				stringBuilder.append(dateFormatProvider.shortTime(endTime));
			}
			// Drop the first of two identical AM/PM markers in the time range
			String sessionTime = stringBuilder.toString();
			// For example, "7:00 PM - 9:30 PM" becomes "7:00 - 9:30 PM"; a mixed range such as
			// "11:00 AM - 1:00 PM" has one of each marker and is left unchanged.
			sessionTime = trimAMorPMout(sessionTime, " AM");
			sessionTime = trimAMorPMout(sessionTime, " PM");
			sessionTimeLabel.setText(sessionTime);
			sessionTimeContainer.setVisibility(View.VISIBLE);
		}

		// Falls back to the booking's creation time, so the date row is always shown.
		if (showTime == null) {
			sessionDateLabel.setText(dateFormatProvider.EEEE_d_MMMM(booking.creationTime));
		} else {
			sessionDateLabel.setText(dateFormatProvider.EEEE_d_MMMM(showTime));
		}

		sessionDateContainer.setVisibility(View.VISIBLE);

	}

	/**
	 * Removes the first occurrence of the target when it occurs exactly twice in the source
	 */
	private String trimAMorPMout(final String source, final String target) {

		Pattern pattern;
		Matcher matcher;

		// The target is compiled as a regex as given; " AM" and " PM" contain no metacharacters,
		// and the replacement quotes it.
		pattern = Pattern.compile(target);
		matcher = pattern.matcher(source);

		int count = 0;
		while (matcher.find()) {
			count++;
		}

		// Exactly two matches are required; one or three leave the string as it was.
		return count == 2 ? source.replaceFirst(Pattern.quote(target), "") : source;
	}

	public void setBarcodeClickable(boolean clickable){
		if(barcodeImage!=null){
			barcodeImage.setClickable(clickable);
		}
	}

	/**
	 * Payment success background animation
	 */
		ViewGroup parent;
	 View mPaymentSuccessContainer;
	@SuppressWarnings("unused")
	public void showPaymentSuccessAnimation(final TickAnimationPaymentSuccessfulUtils.PaymentAnimationCallback paymentAnimationCallback)
	{
		// Waits for the next global layout so the barcode frame has been laid out; the listener
		// removes itself first, so it runs only once.
		ViewTreeObserver vto = getViewTreeObserver();
		parent = (ViewGroup) barcode_container_framelayout;
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

			@Override
			public void onGlobalLayout() {

				getViewTreeObserver().removeOnGlobalLayoutListener(this);
				// Inflate the payment success view into the barcode container
				LayoutInflater inflater = LayoutInflater.from(fragmentActivity);

				// Attaches the inflated tick view to the barcode frame; findViewById on this view
				// then finds it by searching the whole tree.
				inflater.inflate(R.layout.payment_success_tick_view, parent, true);
				mPaymentSuccessContainer = findViewById(R.id.payment_success_parent_container);
				PathView tickPathView = (PathView) mPaymentSuccessContainer.findViewById(R.id.payment_success_tick);
				TextView paymentSuccessLabel = (TextView) mPaymentSuccessContainer.findViewById(R.id.payment_success_label);
				int tickImageSize = (int) fragmentActivity.getResources().getDimension(R.dimen.images_tick_size);

				TickAnimationPaymentSuccessfulUtils tickAnimationPaymentSuccessfulUtils = new TickAnimationPaymentSuccessfulUtils();


					// The tick is animated at a square size taken from the images_tick_size
					// dimension, and the callback is passed through to the animation.
					tickAnimationPaymentSuccessfulUtils.animateView(tickPathView, paymentSuccessLabel, (LinearLayout) mPaymentSuccessContainer, tickImageSize, tickImageSize, true, paymentAnimationCallback);

			}
		});

	}

	public BookingInfoCollapsingToolbarOverlayView(Context context) {
		super(context);
		// Each constructor casts the context to FragmentActivity, so inflating this view under any
		// other context throws ClassCastException.
		init((FragmentActivity) context);
	}

	public BookingInfoCollapsingToolbarOverlayView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init((FragmentActivity) context);
	}

	public BookingInfoCollapsingToolbarOverlayView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init((FragmentActivity) context);
	}

	@TargetApi(21)
	public BookingInfoCollapsingToolbarOverlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init((FragmentActivity) context);
	}

	private void init(FragmentActivity fragmentActivity) {
		this.fragmentActivity = fragmentActivity;
		// Injection runs before inflation, so the injected services exist before any child view is
		// bound.
		Injection.getInjector().injectMembers(this);
		// Inflating with this view as root attaches the layout as its children, so view is this
		// view itself.
		View view = inflate(getContext(), R.layout.booking_info_collapsing_overlayview, this);

		barcodeImage = (ImageView) view.findViewById(R.id.booking_info_barcode);
		containerBarcodeContainer = (ViewGroup) view.findViewById(R.id.container_barcode_content);
		bookingReferenceLabel = (TextView) view.findViewById(R.id.booking_info_booking_reference_number);
		sessionTimeLabel = (TextView) view.findViewById(R.id.booking_info_session_time);
		sessionDateLabel = (TextView) view.findViewById(R.id.booking_info_session_date);
		sessionTimeContainer = (ViewGroup) view.findViewById(R.id.container_session_time);
		sessionDateContainer = (ViewGroup) view.findViewById(R.id.container_session_date);
		innerDetailContentContainer = (LinearLayout) view.findViewById(R.id.detail_content_container);
		barcode_container_framelayout = (FrameLayout) view.findViewById(R.id.barcode_container_framelayout);

		Logger.debug("Initializing Overlay view: %s", this);
	}



}
