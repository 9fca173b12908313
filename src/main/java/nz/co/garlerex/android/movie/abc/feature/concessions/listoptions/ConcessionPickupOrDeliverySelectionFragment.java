/*
 * Hosts the wizard step where the user chooses in-seat delivery or counter pickup for concessions.
 * The fragment inflates the options list bound to its view model's items, and it forwards onStart
 * and onStop so the view model listens to the state machine only between those calls. On resume it
 * shows the title and asks the footer manager for a continue footer. That footer's enabled state
 * and click go to the view model, and building it restarts the order timer, which onPause cancels
 * along with clearing the footer.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.listoptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.FragmentConcessionPickupOrDeliverySelectionBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutFooterContinueBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooter;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterActivityManager;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.OrderTimerViewHelper;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.VistaWizardFragment;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;
import nz.co.garlerex.android.movie.abc.utils.ViewModelUtils;

import android.databinding.DataBindingUtil;
import com.google.inject.Inject;

public class ConcessionPickupOrDeliverySelectionFragment extends VistaWizardFragment implements IFooter {

    @Inject
    private LoyaltyMemberStorage loyaltyMemberStorage;

    @Inject
    private PaymentSettings paymentSettings;

    @Inject
    private OrderState orderState;

    private ViewGroup footer;
    private OrderTimerViewHelper orderTimerHelper;
    private OrderTimeout orderTimeout;

    @Inject
    private IFooterActivityManager footerActivityManager;

    @Inject
    private ITitleManager titleManager;

    private ConcessionPickupOrDeliverySelectionViewModel viewModel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Members are injected before the view model is looked up, so the fields used by the timer
        // and footer are set from the first lifecycle callback on.
        Injection.getInjector().injectMembers(this);
        // The view model is looked up under the key "DeliveryModeSelection", with its no-argument
        // constructor as the factory; that constructor injects itself and builds both options.
        viewModel = ViewModelUtils.INSTANCE.findOrCreateViewModel(this, "DeliveryModeSelection",
                ConcessionPickupOrDeliverySelectionViewModel::new);
    }

    @Override
    protected void createComponents(Bundle savedInstanceState) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        final FragmentConcessionPickupOrDeliverySelectionBinding binding =
                DataBindingUtil.inflate(inflater, R.layout.fragment_concession_pickup_or_delivery_selection, container, false);
        binding.deliveryOptionsList.setItems(viewModel.deliveryOptions.items);
        final View contentView = binding.getRoot();
        // orderTimerHelper is created here, so onCreateView must run before getFooterContent calls
        // resumeTimer.
        orderTimerHelper = new OrderTimerViewHelper(contentView);
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();

        viewModel.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();

        titleManager.displayTitle(viewModel.getTitle());
        footerActivityManager.displayFooter(getActivity(), this);
    }

    @Override
    public void onPause() {
        super.onPause();
        removeFooter();
        // Cancelling and clearing the timer on pause pairs with resumeTimer, which creates a new
        // one each time the footer content is built.
        OrderTimeout.cancelTimer(orderTimeout);
        orderTimeout = null;
    }

    @Override
    public void onStop() {
        super.onStop();

        viewModel.onStop();
    }

    @Override
    public View getFooterContent(LayoutInflater inflater) {
        final LayoutFooterContinueBinding binding = LayoutFooterContinueBinding.inflate(inflater);

        binding.setIsFooterEnabled(viewModel.continueEnabled);
        // Continue taps go to onContinue, which moves the state machine on only when
        // continueEnabled is true.
        binding.setFooterHandler(viewModel::onContinue);

        resumeTimer();

        return binding.getRoot();
    }

    private void resumeTimer() {
        // The previous timer is cancelled before a new one is stored, because the field holds only
        // one; the last argument is true when no loyalty member is logged in.
        OrderTimeout.cancelTimer(orderTimeout);
        orderTimeout = OrderTimeout.resumeTimer(getFragmentManager(), orderState, paymentSettings, orderTimerHelper.getTimerTextView(), getContext(), !loyaltyMemberStorage.isMemberLoggedIn());
        orderTimerHelper.refreshState(orderTimeout);
    }

    @Override
    public void onCreateFooter(ViewGroup footer) {
        this.footer = footer;
    }

    @Override
    public void commitChanges() {

    }

    private void removeFooter() {
        if (footer != null) {
            footer.removeAllViews();
        }
    }
}
