/*
 * Runs the ticket selection wizard step. It places a TicketListComponent child fragment and builds
 * a footer with next and login buttons, a booking total and an order timer. It sends user actions
 * and ticket-list events to the injected presenter, which calls back through
 * WizardTicketSelectionView. Order matters: the child component exists only after
 * onActivityCreated and the footer views only after getFooterContent, so the button code checks
 * for null. onResume shows the footer, reattaches the presenter and registers it on the bus.
 * onPause clears the footer, cancels the timer and unregisters the presenter.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.ticketselection;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import nz.co.garlerex.android.framework.model.SessionTicketType;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.TicketListAdapter.TicketSelectionChangeListener;
import nz.co.garlerex.android.movie.abc.appservice.BookingService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.comparators.IComparatorFactory;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarFragment;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarManagerProvider;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarUtils;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooter;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterActivityManager;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.SelectedTickets;
import nz.co.garlerex.android.movie.abc.statemachine.Progress;
import nz.co.garlerex.android.movie.abc.statemachine.State;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.DetailProviderArguments;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.FilmDetailProviderFactory;
import nz.co.garlerex.android.movie.abc.ui.elements.filmdetail.FilmDetailProviderFactory.FilmDetailProviderType;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.TicketListComponent;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.OrderTimerViewHelper;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.VistaWizardFragment;
import nz.co.garlerex.android.movie.abc.ui.views.BookingTotalView;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;

import org.jdeferred.Promise;

import com.google.inject.Inject;

public class WizardTicketSelectionFragment extends VistaWizardFragment
		implements ICollapsingToolbarFragment, IFooter, StatefulProgressButton,
		           WizardTicketSelectionView
{
	/**
	 * createComponents uses this tag to find the child component restored from saved state.
	 */
	private static final String TAG_TICKET_LIST_FRAGMENT = "tag_Ticket_List_Fragment";

	/**
	 * Attached through setView in onActivityCreated or onResume, and registered on the bus only
	 * between onResume and onPause.
	 */
	@Inject /* package */ WizardTicketSelectionPresenter mPresenter;

	@Inject private BookingService bookingService;
	@Inject private IComparatorFactory mComparatorFactory;
	@Inject private BusInterface mBus;
	@Inject private FilmDetailProviderFactory mFilmDetailProviderFactory;
	@Inject private FilmService mFilmService;
	@Inject private PaymentSettings paymentSettings;
	@Inject private LoyaltyMemberStorage loyaltyMemberStorage;
	@Inject private OrderState mOrderState;
	@Inject private IFooterActivityManager footerActivityManager;
	@Inject private ICollapsingToolbarUtils collapsingToolbarUtils;
	@Inject private ICollapsingToolbarManagerProvider collapsingToolbarManagerProvider;

	/**
	 * Assigned in createComponents. reloadTicketList, updateTicketListFilters and the enable and
	 * disable methods use it without a null check, so createComponents must have run first.
	 */
	TicketListComponent mTicketListFragment;

	/**
	 * Set in getFooterContent; until then refreshTotal does nothing.
	 */
	BookingTotalView totalView;

	private Unbinder unbinder;

	private Button mNextButton;
	private Button mLoginButton;
	private ProgressBar mNextButtonSpinner;
	private ViewGroup footer;

	/**
	 * Read once in onCreate; the toolbar mode and scroll-state choices use this value and not the
	 * live configuration.
	 */
	private int currentOrientation;
	/**
	 * Kept in the instance state bundle under SCROLL_OFFSET_KEY.
	 */
	private int scrollOffset = 0;

	/**
	 * Holds the running timer, which resumeTimer replaces and onPause cancels.
	 */
	private OrderTimeout orderTimeout;
	private OrderTimerViewHelper orderTimerHelper;

	private static final String SCROLL_OFFSET_KEY = "scrollOffsetKey";

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		currentOrientation = getResources().getConfiguration().orientation;
	}

	@Override
	public View onCreateView(
			@NonNull final LayoutInflater inflater,
			@Nullable final ViewGroup container,
			Bundle savedInstanceState)
	{
		final View fragmentView = inflater.inflate(R.layout.fragment_wizard_ticket_selection,
		                                           container,
		                                           false);

		unbinder = ButterKnife.bind(this, fragmentView);
		// Wraps the timer views of this layout for resumeTimer.
		orderTimerHelper = new OrderTimerViewHelper(fragmentView);

		return fragmentView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		setupCollapsingToolBar();

		if (savedInstanceState != null)
		{
			// getInt gives 0 when the key is absent.
			scrollOffset = savedInstanceState.getInt(SCROLL_OFFSET_KEY);
		}

		createComponents(savedInstanceState);
		// The second argument is true only when the superclass has saved state marked inProgress.
		mPresenter.setView(this,
		                   getSavedState() != null && getSavedState().inProgress);
	}

	private void setupCollapsingToolBar()
	{
		final Film film = mFilmService.getFilmForId(mOrderState.getFilmId().getValue());
		collapsingToolbarUtils.setupCollapsingToolbarWithFilmAndSessionInfo(
				film,
				mFilmDetailProviderFactory.getFilmDetailProvider(new DetailProviderArguments(
						FilmDetailProviderType.BigImagesSessionDetailProvider)),
				collapsingToolbarManagerProvider.getCollapsingToolbarManagerForCurrentActivity());
	}

	private void resumeTimer()
	{
		// Button isn't visible yet. So skip
		if (mNextButton != null)
		{
			// Cancels any earlier timer before starting a new one, so two timers never write to
			// the same text view.
			OrderTimeout.cancelTimer(orderTimeout);

			// The last argument is true when no loyalty member is logged in.
			orderTimeout = OrderTimeout.resumeTimer(getFragmentManager(),
			                                        mOrderState,
			                                        paymentSettings,
			                                        orderTimerHelper.getTimerTextView(),
			                                        getContext(),
			                                        !loyaltyMemberStorage.isMemberLoggedIn());

			orderTimerHelper.refreshState(orderTimeout);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		footerActivityManager.displayFooter(getActivity(), this);
		// When the presenter holds no view, it is attached again with true as the second argument,
		// unlike the saved-state check in onActivityCreated.
		if (!mPresenter.hasView())
		{
			mPresenter.setView(this, true);
		}
		mPresenter.onViewReady();
		// Paired with unregister in onPause, so the presenter gets bus events only while this
		// fragment is resumed.
		mBus.register(mPresenter);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		removeFooter();
		OrderTimeout.cancelTimer(orderTimeout);
		mBus.unregister(mPresenter);
	}

	@Override
	public void onSaveInstanceState(@NonNull final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		outState.putInt(SCROLL_OFFSET_KEY, scrollOffset);
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// Releases the ButterKnife bindings made in onCreateView.
		unbinder.unbind();
	}

	@Override
	public Promise<State, String, Progress> nextAction()
	{
		// Resets the order timeout before the superclass moves the wizard on.
		OrderTimeout.resetTimeoutValue(mOrderState, paymentSettings);
		return super.nextAction();
	}

	private void refreshTotal()
	{
		if (totalView != null)
		{
			final Booking booking = bookingService.getBookingFromOrderState();
			totalView.setBooking(booking, true);
		}
	}

	@Override
	protected void createComponents(final Bundle savedInstanceState)
	{
		// On a fresh start the component is created and added. On restore the FragmentManager has
		// already recreated it, so it is found by tag and no duplicate is added.
		if (savedInstanceState == null)
		{
			final FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
			mTicketListFragment = TicketListComponent.newInstance();
			fragmentTransaction.replace(R.id.fragment_container, mTicketListFragment, TAG_TICKET_LIST_FRAGMENT);
			fragmentTransaction.commit();
		}
		else
		{
			mTicketListFragment = (TicketListComponent) getChildFragmentManager().findFragmentByTag(
					TAG_TICKET_LIST_FRAGMENT);
		}

		// Runs in both branches because the listener is a field of this fragment instance and a
		// restored component does not have it yet.
		mTicketListFragment.setTicketSelectionChangeListener(mTicketSelectionChangeListener);
	}

	@Override
	public void commitChanges()
	{
		mPresenter.commitChanges();
	}

	@Override
	public Button getButton()
	{
		return mNextButton;
	}

	@Override
	public ProgressBar getProgressBar()
	{
		return mNextButtonSpinner;
	}

	@Override
	public void setLoginButtonVisibility(final int visibility)
	{
		if (mLoginButton != null && mNextButton != null)
		{
			// Visible gives the next button weight 0.5 so it shares the row with login; any other
			// visibility gives 1.0, full width. New layout params replace the old ones on each
			// call.
			final float weight = visibility == View.VISIBLE ? 0.5f : 1.0f;
			final LinearLayout.LayoutParams nextButtonLayoutParams =
					new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					                              LinearLayout.LayoutParams.MATCH_PARENT,
					                              weight);
			mNextButton.setLayoutParams(nextButtonLayoutParams);
			mLoginButton.setVisibility(visibility);
		}
	}

	@Override
	public void reloadTicketList()
	{
		mTicketListFragment.reloadTickets();
	}

	@Override
	public void updateTicketListFilters() { mTicketListFragment.updateFilters(); }

	@Override
	public void setNextButtonEnabled()
	{
		if (mNextButton != null)
		{
			// Enabled only when at least one ticket or voucher is selected; for example 0 tickets
			// and 1 voucher enables it.
			boolean isEnabled = mOrderState.getSelectedTickets().getValue().getTotalCountIncludingVouchers() > 0;
			mNextButton.setEnabled(isEnabled);
		}
	}

	@Override
	public void disableTicketListControls()
	{
		mTicketListFragment.disableControls();
	}

	@Override
	public void enableTicketListControls()
	{
		mTicketListFragment.enableControls();
	}

	@Override
	public void setTotals(
			final int ticketCount,
			final int loyaltyTicketCount,
			final double loyaltyPoints)
	{
		// Skips the component while it is null but still refreshes the total.
		if (mTicketListFragment != null)
		{
			mTicketListFragment.setTotals(ticketCount, loyaltyTicketCount, loyaltyPoints);
		}
		refreshTotal();
	}

	@Override
	public View getFooterContent(final LayoutInflater inflater)
	{
		// The views are inflated without a parent and the footer manager attaches them. Assigning
		// the button fields here lets the null-guarded methods start working.
		View v = inflater.inflate(R.layout.buy_ticket_footer, null);
		mNextButton = (Button) v.findViewById(R.id.nextButton);
		mLoginButton = (Button) v.findViewById(R.id.loginButton);
		mNextButtonSpinner = (ProgressBar) v.findViewById(R.id.nextProgress);
		mNextButton.setText(R.string.sessions_buy_tickets);
		mLoginButton.setText(R.string.login);
		totalView = (BookingTotalView) v.findViewById(R.id.total_view);
		setNextButtonEnabled();  // Need to get it in the correct initial state
		// The timer starts here because resumeTimer skips while mNextButton is null.
		resumeTimer();
		return v;
	}

	@Override
	public void onCreateFooter(final ViewGroup footerContainer)
	{
		footer = footerContainer; // Save this so the footer can be explicitly removed on pause
		if (mLoginButton != null)
		{
			mLoginButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mPresenter.onLoginButtonClick();
				}
			});
		}

		if (mNextButton != null)
		{
			mNextButton.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					mPresenter.onNextButtonClick();
				}
			});
		}
		// Asks the presenter to refresh the login button state once the footer buttons and
		// listeners exist.
		mPresenter.updateLoginButtonState();
	}

	private void removeFooter()
	{
		// Need to remove the footer when paused
		if (footer != null)
		{
			// Removes only the child views. The container stays, and displayFooter in the next
			// onResume fills it again.
			footer.removeAllViews();
		}
	}

	@Override
	public ToolbarScrollMode getToolbarScrollMode()
	{
		// Landscape starts with the toolbar collapsed; portrait and any other orientation start
		// expanded.
		return currentOrientation == Configuration.ORIENTATION_LANDSCAPE ?
		       ToolbarScrollMode.Collapsing_Show_Collapsed :
		       ToolbarScrollMode.Collapsing_Show_Expanded;
	}

	@Override
	public boolean saveScrollStateOnPause()
	{
		// Scroll state is saved on pause, and restored on resume, only in portrait.
		return currentOrientation == Configuration.ORIENTATION_PORTRAIT;
	}

	@Override
	public boolean restoreScrollStateOnResume()
	{
		return currentOrientation == Configuration.ORIENTATION_PORTRAIT;
	}

	/**
	 * Sends the ticket list component's callbacks to the presenter. A successful barcode scan goes
	 * back to the component itself.
	 */
	private final TicketSelectionChangeListener mTicketSelectionChangeListener = new TicketSelectionChangeListener()
	{
		@Override
		public void handleTicketSelectionChanged(
				final SessionTicketType ticketType,
				final int ticketCount,
				final int voucherCount)
		{
			mPresenter.handleTicketSelectionChanged(ticketType, ticketCount, voucherCount);
		}

		@Override
		public void notifyVoucherAdded()
		{
			mPresenter.notifyVoucherAdded();
		}

		@Override
		public void notifyVoucherRemoved()
		{
			mPresenter.notifyVoucherRemoved();
		}

		@Override
		public void notifyBarcodeScanSuccessful()
		{
			mTicketListFragment.handleBarcodeScanSuccessful();
		}
	};
}
