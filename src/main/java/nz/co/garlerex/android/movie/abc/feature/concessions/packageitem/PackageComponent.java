/*
 * Hosts the editing screen for a package concession, where items and quantities are chosen from a
 * list. It reads a ConcessionEditRequest from its arguments, prepares a view model with it, and
 * binds that view model to the content layout and to a footer layout with the total and the commit
 * button. A list adapter shows the package. The view model's initial selection is pushed into the
 * adapter, and the adapter's selection and quantity changes come back here and are forwarded to
 * the view model. While resumed, the fragment shows the footer and runs an order timer. It
 * finishes the activity on a successful commit and shows a two-button prompt whose answer returns
 * to the view model.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.packageitem;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentConcessionPackageBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutConcessionPopupTotalBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionEditRequest;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupActivity;
import nz.co.garlerex.android.movie.abc.feature.concessions.SwipeToDismissListener;
import nz.co.garlerex.android.movie.abc.feature.concessions.normal.ConcessionCommitPromptModel;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooter;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterActivityManager;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.ui.dialogs.AlertDialogFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.OrderTimerViewHelper;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;
import nz.co.garlerex.android.movie.abc.utils.ViewModelUtils;

import io.reactivex.disposables.CompositeDisposable;
import com.google.inject.Inject;

public class PackageComponent extends VistaBusFragment implements PackageListAdapter.Listener,
        IFooter,
        StatefulProgressButton,
        AlertDialogFragment.OnAlertDialogFragmentInteractionListener {

    /**
     * The dialog is shown and matched by this tag, so the click callbacks ignore other dialogs on
     * the same child fragment manager.
     */
    private static final String TAG_LOYALTY_PROMPT = "tag-package-loyalty-prompt";

    /**
     * Arguments key for the serialized edit request; PackageFragment.newInstance writes under it
     * and onCreate reads it back.
     */
    public static final String EDIT_PARAMETERS_KEY = "editParameters";

    @Inject
    OrderState orderState;

    @Inject
    PaymentSettings paymentSettings;

    @Inject
    StringResources stringResources;

    @Inject
    CurrencyDisplayFormatting currencyFormatter;

    @Inject
    IFooterActivityManager footerActivityManager;

    /**
     * Created in onCreate, so it already exists when onCreateView attaches it to the list and when
     * the timer size callback reaches it.
     */
    private PackageListAdapter adapter;

    private IPackageConcessionViewModel viewModel;

    private OrderTimerViewHelper orderTimerHelper;
    private OrderTimeout orderTimeout;

    /**
     * A new instance is made in each onResume and disposed in onPause, so view-model events are
     * handled only while the fragment is resumed.
     */
    private CompositeDisposable disposable;

    /**
     * Stays null until onCreateFooter hands over the container, which is why removeFooter checks
     * it.
     */
    private ViewGroup footer;
    private LayoutConcessionPopupTotalBinding footerBinding;

    private FragmentComponentConcessionPackageBinding contentBinding;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        // The arguments bundle must be set, as PackageFragment.newInstance does; without it this
        // line throws.
        ConcessionEditRequest request = (ConcessionEditRequest) extras.getSerializable(EDIT_PARAMETERS_KEY);

        viewModel = ViewModelUtils.INSTANCE.findOrInjectViewModel(this, IPackageConcessionViewModel.class);
        viewModel.prepare(request);

        adapter = new PackageListAdapter(getActivity(), currencyFormatter, orderState, stringResources);

        // The adapter gets the cinema id that the order state holds when this fragment is created.
        adapter.cinemaId = orderState.getCinemaId().getValue();

        // Held through a weak reference, so the adapter does not keep this fragment reachable; its
        // callbacks arrive at onSelectionChanged and onQuantityChanged.
        adapter.listener = new WeakReference<>(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentBinding = FragmentComponentConcessionPackageBinding.inflate(inflater, container, false);

        contentBinding.setViewModel(viewModel);
        contentBinding.concessionPackageList.setAdapter(adapter);
        // The casts require the host activity to be a ConcessionPopupActivity and the list's
        // layout manager to be a LinearLayoutManager; otherwise view creation throws.
        contentBinding.concessionPackageList.
                setOnTouchListener(
                        new SwipeToDismissListener(getActivity(),
                                ((ConcessionPopupActivity) getActivity()).getRootView(),
                                (LinearLayoutManager) contentBinding.concessionPackageList.getLayoutManager()
                        )
                );

        // The footer is inflated without a parent because the footer manager places it later
        // through getFooterContent; getButton and getProgressBar read from this binding.
        footerBinding = LayoutConcessionPopupTotalBinding.inflate(inflater);

        footerBinding.setViewModel(viewModel);

        // Posting the call delays the reset to the top until the list has been laid out.
        contentBinding.concessionPackageList.post(() -> contentBinding.concessionPackageList.scrollTo(0, 0));

        return contentBinding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderTimerHelper = new OrderTimerViewHelper(view, true);

        // The timer's width and height are handed to the adapter so the list makes room and the
        // timer does not cover the description.
        orderTimerHelper.getSize((padding, height) -> adapter.addExtraSpaceForDescription(padding, height));
    }

    @Override
    public void onResume() {
        super.onResume();

        // The footer is shown again on every resume because onPause clears it through
        // removeFooter.
        footerActivityManager.displayFooter(getActivity(), this);

        // The timer is started on every resume and cancelled in onPause, so only one OrderTimeout
        // runs at a time.
        orderTimeout = OrderTimeout.startTimer(getFragmentManager(), orderState, paymentSettings,
                orderTimerHelper.getTimerTextView(), getContext(), false);
        orderTimerHelper.refreshState(orderTimeout);

        disposable = new CompositeDisposable();

        disposable.add(
                viewModel.getSelectionInitializedEvent().subscribe(selection -> {
                    // The view model's starting selection flows into the adapter; later edits flow
                    // back through the listener methods.
                    adapter.setSelection(selection);
                })
        );

        disposable.add(
                viewModel.getCommitSucceededEvent().subscribe(selection -> {
                    // A successful commit closes the whole host activity, not only this fragment.
                    getActivity().finish();
                })
        );

        disposable.add(
                viewModel.getPromptEvent().subscribe(prompt -> showPrompt(prompt))
        );
    }

    @Override
    public void onPause() {
        super.onPause();

        disposable.dispose();
        removeFooter();
        OrderTimeout.cancelTimer(orderTimeout);
    }

    @SuppressLint("WrongConstant")
    private void showPrompt(ConcessionCommitPromptModel prompt) {
        final String message = prompt.getPromptMessage();

        // A null message means no dialog is shown and neither proceed method is called for this
        // prompt.
        if (message != null) {
            AlertDialogFragment.Companion.newInstance(
                    TAG_LOYALTY_PROMPT,
                    null,
                    message,
                    new AlertDialogFragment.AlertButton(getString(2131690093), -2L),
                    new AlertDialogFragment.AlertButton(getString(2131690602), -1L)
            ).show(getChildFragmentManager(), TAG_LOYALTY_PROMPT);
        }
    }

    /**
     * The commit button and progress bar come from the footer binding, not the content layout.
     */
    @Override
    public Button getButton() {
        return footerBinding.commitButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return footerBinding.progressBar;
    }

    @Override
    public void onSelectionChanged(PackageListAdapter.SelectionChangedEvent event) {
        // The event object is not forwarded; the view model only receives the notification that
        // the selection changed.
        viewModel.selectionChanged();
    }

    @Override
    public void onQuantityChanged(PackageListAdapter.QuantityChangedEvent event) {
        // Quantity changes are reported to the view model in the same way as selection changes.
        viewModel.selectionChanged();
    }

    @Override
    public View getFooterContent(LayoutInflater inflater) {
        return footerBinding.getRoot();
    }

    @Override
    public void onCreateFooter(ViewGroup footer) {
        this.footer = footer;
    }

    private void removeFooter() {
        if (this.footer != null) {
            // Emptying the container lets the same footer view be attached again on the next
            // resume.
            this.footer.removeAllViews();
        }
    }

    @Override
    public void onPositiveClicked(String tag) {
        // The positive button continues the commit with points and the negative one without.
        if (TAG_LOYALTY_PROMPT.equals(tag)) {
            viewModel.proceedWithPoints();
        }
    }

    @Override
    public void onNegativeClicked(String tag) {
        if (TAG_LOYALTY_PROMPT.equals(tag)) {
            viewModel.proceedWithoutPoints();
        }
    }

    @Override
    public void onDismiss(String tag) {
        // no-op
    }
}
