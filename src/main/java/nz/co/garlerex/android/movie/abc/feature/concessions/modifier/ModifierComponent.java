/*
 * Shows a concession item's modifier choices in a list, with a separate total footer holding the
 * commit button, and runs an order timer while visible. onCreate obtains the view model, prepares
 * it with the edit request from the arguments and builds the adapter; onCreateView binds both the
 * content and footer layouts to that view model. Between onResume and onPause the fragment shows
 * the footer, runs the timer and subscribes to view model events: a selection initialisation is
 * pushed into the adapter, a successful commit finishes the activity, and a prompt opens a
 * two-button dialog whose answer goes back to the view model. Adapter changes flow the other way
 * through the listener callbacks into selectionChanged.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.modifier;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import nz.co.garlerex.android.movie.abc.comparators.IComparatorFactory;
import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentConcessionItemWithModifiersComponentBinding;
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
import nz.co.garlerex.android.movie.abc.ui.dialogs.AlertDialogFragment;
import nz.co.garlerex.android.movie.abc.ui.dialogs.AlertDialogFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.OrderTimerViewHelper;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;
import nz.co.garlerex.android.movie.abc.utils.ViewModelUtils;

import io.reactivex.disposables.CompositeDisposable;
import com.google.inject.Inject;

public class ModifierComponent extends VistaBusFragment
    implements ModifierListAdapter.Listener, IFooter, StatefulProgressButton,
    AlertDialogFragment.OnAlertDialogFragmentInteractionListener {

    /**
     * Argument key for the ConcessionEditRequest; ModifierFragment writes it and onCreate reads
     * it, so both must use this constant.
     */
    public static final String EDIT_PARAMETERS_KEY = "editParameters";

    private ModifierListAdapter adapter;

    private OrderTimerViewHelper orderTimerHelper;
    private OrderTimeout orderTimeout;

    /**
     * Inject services
     */
    @Inject
    CurrencyDisplayFormatting currencyFormatter;

    @Inject
    private IFooterActivityManager footerActivityManager;

    @Inject
    private OrderState orderState;

    @Inject
    private PaymentSettings paymentSettings;

    @Inject
    private IComparatorFactory comparatorFactory;

    @Inject
    private StringResources stringResources;

    private FragmentComponentConcessionItemWithModifiersComponentBinding contentBinding;
    private LayoutConcessionPopupTotalBinding footerBinding;
    private IModifierConcessionViewModel viewModel;
    private CompositeDisposable disposable;
    private ViewGroup footer;
    /**
     * Tag shared by the dialog and the click callbacks, which ignore any other tag.
     */
    private static final String TAG_LOYALTY_PROMPT = "tag-modifier-loyalty-prompt";

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final ConcessionEditRequest editRequest = (ConcessionEditRequest) getArguments().getSerializable
            (EDIT_PARAMETERS_KEY);
        viewModel = ViewModelUtils.INSTANCE.findOrInjectViewModel(this, IModifierConcessionViewModel.class);
        // prepare runs here, before onCreateView binds the layouts, so the first bind already sees
        // a prepared view model.
        viewModel.prepare(editRequest);

        adapter = new ModifierListAdapter(getContext(), currencyFormatter, orderState, comparatorFactory,
            stringResources);
        // The cinema id is read once at creation and not refreshed afterwards.
        adapter.cinemaId = orderState.getCinemaId().getValue();
        // A weak reference lets the adapter call back without keeping this fragment alive.
        adapter.listener = new WeakReference<>(this);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        contentBinding = FragmentComponentConcessionItemWithModifiersComponentBinding.inflate(inflater, container, false);
        contentBinding.setViewModel(viewModel);
        contentBinding.concessionModifiersList.setAdapter(adapter);
        // The cast requires the host activity to be a ConcessionPopupActivity, whose root view the
        // swipe-to-dismiss listener uses together with the list's layout manager.
        contentBinding.concessionModifiersList.setOnTouchListener(new SwipeToDismissListener(getActivity(), ((ConcessionPopupActivity) getActivity()).getRootView(), (LinearLayoutManager) contentBinding.concessionModifiersList.getLayoutManager()));

        // The footer layout is not attached here; it is handed to the footer manager through
        // getFooterContent when onResume displays the footer.
        footerBinding = LayoutConcessionPopupTotalBinding.inflate(inflater);
        footerBinding.setViewModel(viewModel);

        /* After layout, scroll to top of list. */
        contentBinding.concessionModifiersList.post(() -> contentBinding.concessionModifiersList.scrollTo(0, 0));

        return contentBinding.getRoot();
    }

    @Override public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderTimerHelper = new OrderTimerViewHelper(view, true);
        /* The timer's measured size is passed to the adapter as extra space for the description. */
        orderTimerHelper.getSize((width, height) -> adapter.addExtraSpaceForDescription(width, height));

    }

    @Override public void onResume() {
        super.onResume();
        footerActivityManager.displayFooter(getActivity(), this);

        // The timer is started on every resume and cancelled in onPause, so only one OrderTimeout
        // runs at a time.
        orderTimeout = OrderTimeout.startTimer(getFragmentManager(), orderState, paymentSettings, orderTimerHelper.getTimerTextView(), getContext(), false);
        orderTimerHelper.refreshState(orderTimeout);

        // A fresh CompositeDisposable is needed on each resume because a disposed one cannot hold
        // new subscriptions; onPause disposes it, so no event reaches the fragment while paused.
        disposable = new CompositeDisposable();
        disposable.add(viewModel.getSelectionInitializedEvent().subscribe(selection -> {
            adapter.setSelection(selection);
        }));
        disposable.add(viewModel.getCommitSucceededEvent().subscribe(result -> {
            getActivity().finish();
        }));
        disposable.add(viewModel.getPromptEvent().subscribe(this::showPrompt));
    }

    @Override
    public void onPause() {
        super.onPause();
        disposable.dispose();
        removeFooter();
        OrderTimeout.cancelTimer(orderTimeout);
    }

    /**
     * Nothing is shown when the model carries no message; the button labels come from string
     * resources, and the chosen button is reported back through onPositiveClicked or
     * onNegativeClicked with this tag.
     */
    @SuppressLint("WrongConstant") private void showPrompt(ConcessionCommitPromptModel promptModel) {
        String prompt = promptModel.getPromptMessage();
        if (prompt != null) {
            AlertDialogFragment.Companion.newInstance(
                TAG_LOYALTY_PROMPT,
                null,
                prompt,
                new AlertDialogFragment.AlertButton(getString(2131690093), -2L),
                new AlertDialogFragment.AlertButton(getString(2131690602), -1L)).show(getChildFragmentManager(), TAG_LOYALTY_PROMPT);
        }
    }

    /**
     * Both the button and the progress bar come from the footer binding, so these are only valid
     * after onCreateView.
     */
    @Override public Button getButton() {
        return footerBinding.commitButton;
    }

    @Override public ProgressBar getProgressBar() {
        return footerBinding.progressBar;
    }

    /**
     * The event's contents are not read; selection and quantity changes both lead to the same
     * selectionChanged call.
     */
    @Override public void onSelectionChanged(final ModifierListAdapter.SelectionChangedEvent event) {
        viewModel.selectionChanged();
    }

    @Override public void onQuantityChanged(final ModifierListAdapter.QuantityChangedEvent event) {
        viewModel.selectionChanged();
    }

    @Override public View getFooterContent(final LayoutInflater inflater) {
        return footerBinding.getRoot();
    }

    /**
     * The container given by the footer manager is kept only so removeFooter can clear it on
     * pause.
     */
    @Override public void onCreateFooter(final ViewGroup footer) {
        this.footer = footer;
    }

    private void removeFooter() {
        // Null when the footer was never created, so pausing before that clears nothing.
        if (footer != null) {
            footer.removeAllViews();
        }
    }

    @Override
    public void onPositiveClicked(String tag) {
        // The positive button maps to proceedWithPoints and the negative one to
        // proceedWithoutPoints.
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

    /**
     * Dismissing the dialog without pressing a button makes no call to the view model, so neither
     * path proceeds.
     */
    @Override
    public void onDismiss(String tag) {
    }
}
