/*
 * Wizard step where the user picks one of three food-and-drink options exposed by the view model:
 * an existing booking, no booking, or counter pickup. onCreate injects dependencies, obtains the
 * view model under a fixed tag and registers this fragment as its callback. Once an option is
 * reported, the footer's next button is enabled. The footer is shown on resume and cleared on
 * pause. The next button resets the order state for the chosen option and then advances the
 * wizard, except for an undeliverable booking, which goes through a dialog instead.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.FragmentConcessionListOptionsBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderStateService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FoodAndDrinkMode;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.NavigationController;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooter;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterActivityManager;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.models.Booking;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.utils.NotDeliverableHelper;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.VistaWizardFragment;
import nz.co.garlerex.android.movie.abc.utils.ViewModelUtils;

import com.google.inject.Inject;

public class ConcessionDeliveryModeSelectionFragment extends VistaWizardFragment implements IFooter, ConcessionDeliveryModeContract.Callback {

    private static final String TAG_VIEW_MODEL = "CONCESSION_DELIVERY_MODE_SELECTION_VIEW_MODEL";

    @Inject
	private ITitleManager titleManager;

	@Inject
	private IFooterActivityManager footerActivityManager;

	@Inject
    private OrderStateService orderStateService;

	@Inject
	private StringResources stringResources;

	@Inject
	private OrderState orderState;

	@Inject
	private UiFlowSettings uiFlowSettings;

	@Inject
	private NavigationController navigationController;

	@Inject
	private NotDeliverableHelper notDeliverableHelper;

	private ViewGroup footer;

	private ConcessionDeliveryModeContract.ViewModel viewModel;

	private FragmentConcessionListOptionsBinding binding;

	private Button nextButton;

	@Override
	public void commitChanges() {
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Injected fields stay null until this call, so it must come before the view model is
		// fetched and before any other use.
		Injection.getInjector().injectMembers(this);

		// The lambda supplies an injector-built view model when a new one is needed under
		// TAG_VIEW_MODEL.
		viewModel = ViewModelUtils.INSTANCE.findOrCreateViewModel(this, TAG_VIEW_MODEL, () ->
				Injection.getInjector().getInstance(ConcessionDeliveryModeContract.ViewModel.class));

		// The callback is registered before any view or footer exists, so onDeliveryModeSelected
		// has to allow for a null button.
		viewModel.setCallback(this);
	}

	@Override
	public void onDeliveryModeSelected() {
		// nextButton is assigned only in getFooterContent, so a selection reported earlier is
		// ignored here. onCreateFooter then reads viewModel.isSelected() for the starting state.
		if (nextButton != null) {
			nextButton.setEnabled(true);
		}
	}

	@Override
	protected void createComponents(final Bundle savedInstanceState) {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		binding = FragmentConcessionListOptionsBinding.inflate(inflater, container, false);
		binding.setViewModel(viewModel);
		return binding.getRoot();
	}

	@Override
	public void onStart() {
		super.onStart();
		// The view model's onStart runs each time the fragment becomes visible, not only when it
		// is first created.
		viewModel.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();
		titleManager.displayTitle(R.string.fragment_title_select_food_drinks);
		// displayFooter uses this fragment's IFooter methods to build the footer, which sets
		// nextButton and wires its click handler.
		footerActivityManager.displayFooter(getActivity(), this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Clears the footer views that onResume set up.
		removeFooter();
	}

	@Override
	public View getFooterContent(final LayoutInflater inflater) {
		// nextButton is captured here, so getFooterContent must run before onCreateFooter
		// dereferences it.
		final View view = inflater.inflate(R.layout.view_button_footer, null);
		nextButton = view.findViewById(R.id.button);
		return view;
	}

	@Override
	public void onCreateFooter(final ViewGroup parent) {
		// The parent is kept so removeFooter can empty it on pause.
		footer = parent;

		nextButton.setOnClickListener(v -> {
			// The options are checked in this order and the first selected one wins. If none is
			// selected, nextAction still runs without resetting the order state.
			if (viewModel.getExistingBookingViewModel().isSelected().get()) {
				final Booking booking = viewModel.getNextLogicalBooking();

				if (booking.isDeliverable()) {
					// In counter-pickup-only mode, even a deliverable booking goes through the
					// pickup flow for the booking's cinema. Otherwise the reset uses the booking's
					// first session, so the booking must have at least one session.
					if (uiFlowSettings.getFoodAndDrinkMode() == FoodAndDrinkMode.COUNTERPICKUPONLY) {
						orderStateService.resetOrderStateForFoodPurchaseFlowPickUp(booking.getCinema().getId());
					} else {
						orderStateService.resetOrderStateForFoodPurchaseFlowExistingBooking(booking, booking.sessions.get(0).getSessionId());
					}
				} else {
					// For a booking that cannot be delivered, the user is offered pickup, and the
					// dialog action goes to the concession grid on its own, so nextAction below is
					// skipped.
					notDeliverableHelper.showMessage(getContext(),
							booking.getSession(null),
							(dialog, which) -> {
								orderStateService.resetOrderStateForFoodPurchaseFlowPickUp(booking.getCinema().getId());
								navigationController.showConcessionGridFromExistingBooking();
							});
					return;
				}
			} else if (viewModel.getWithoutBookingViewModel().isSelected().get()) {
				// This branch and the pickup branch use the cinema already in the order state,
				// unlike the booking branch, which uses the booking's cinema.
				orderStateService.resetOrderStateForFoodPurchaseFlow(orderState.getCinemaId().getValue());
				// The delivery mode is written after the reset for the current cinema.
				orderState.getConcessionDeliveryMode().setValue(1);
			} else if (viewModel.getPickupCounterViewModel().isSelected().get()) {
				orderStateService.resetOrderStateForFoodPurchaseFlowPickUp(orderState.getCinemaId().getValue());
			}
			nextAction();
		});

		// The starting enabled state comes from the view model, because onDeliveryModeSelected can
		// only enable the button later.
		nextButton.setEnabled(viewModel.isSelected());
	}

	private void removeFooter() {
		if (footer != null) {
			footer.removeAllViews();
		}
	}

}
