/*
 * Hosts the alternate-item picker inside ConcessionPopupActivity, linking AlternateItemsAdapter,
 * an IAlternateConcessionViewModel and the shared footer. onCreate prepares the view model from
 * the ConcessionEditRequest in the arguments and builds the adapter with this fragment as its
 * listener. Quantity changes then flow back through onSelectionChanged to
 * viewModel.selectionChanged. Between onResume and onPause it shows the footer, runs the order
 * timer and subscribes to view model events. An initialized selection goes to the adapter, a
 * successful commit finishes the activity, and a prompt opens a yes/no dialog whose answer picks
 * proceedWithPoints or proceedWithoutPoints.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.alternateitem;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import java.lang.ref.WeakReference;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentConcessionAlternateItemsBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutConcessionPopupTotalBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionEditRequest;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionPopupActivity;
import nz.co.garlerex.android.movie.abc.feature.concessions.SwipeToDismissListener;
import nz.co.garlerex.android.movie.abc.feature.concessions.normal.ConcessionCommitPromptModel;
import nz.co.garlerex.android.movie.abc.feature.concessions.selection.ParentSelection;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooter;
import nz.co.garlerex.android.movie.abc.feature.footer.IFooterActivityManager;
import nz.co.garlerex.android.movie.abc.interfaces.StatefulProgressButton;
import nz.co.garlerex.android.movie.abc.ui.dialogs.AlertDialogFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaBusFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.wizard.OrderTimerViewHelper;
import nz.co.garlerex.android.movie.abc.utils.OrderTimeout;
import nz.co.garlerex.android.movie.abc.utils.ViewModelUtils;

import io.reactivex.disposables.CompositeDisposable;
import com.google.inject.Inject;

public class AlternateItemsComponent extends VistaBusFragment implements
        AlternateItemsAdapter.Listener, IFooter, StatefulProgressButton,
        AlertDialogFragment.OnAlertDialogFragmentInteractionListener {

    /**
     * Arguments key for the serialized ConcessionEditRequest; AlternateItemsFragment writes under
     * it and onCreate reads it.
     */
    public static final String EDIT_PARAMETERS_KEY = "editParameters";

    private FragmentComponentConcessionAlternateItemsBinding contentBinding;
    private LayoutConcessionPopupTotalBinding footerBinding;
    private ViewGroup footer;
    /**
     * Recreated on each resume and disposed in onPause, so subscriptions live only while the
     * fragment is resumed.
     */
    private CompositeDisposable disposable;
    private OrderTimeout orderTimeout;
    private OrderTimerViewHelper orderTimerHelper;

    @Inject
    IFooterActivityManager footerActivityManager;


    @Inject
    OrderState orderState;

    @Inject
    PaymentSettings paymentSettings;

    private IAlternateConcessionViewModel viewModel;

    private AlternateItemsAdapter adapter;
    /**
     * One tag names the dialog and also filters its button callbacks.
     */
    private static final String TAG_LOYALTY_PROMPT = "tag-alternate-loyalty-prompt";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold a ConcessionEditRequest under EDIT_PARAMETERS_KEY.
        ConcessionEditRequest editRequest = (ConcessionEditRequest) getArguments().getSerializable(EDIT_PARAMETERS_KEY);

        viewModel = ViewModelUtils.INSTANCE.findOrInjectViewModel(this, IAlternateConcessionViewModel.class);
        // The view model is prepared with the edit request before any view binds to it.
        viewModel.prepare(editRequest);

        adapter = new AlternateItemsAdapter(getContext(), orderState);
        // The cast picks the adapter's Listener type; the adapter holds this fragment weakly.
        adapter.listener = new WeakReference<>((AlternateItemsAdapter.Listener)this);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        contentBinding = FragmentComponentConcessionAlternateItemsBinding.inflate(layoutInflater, viewGroup, false);
        contentBinding.setViewModel(viewModel);
        contentBinding.list.setAdapter(adapter);
        // The host must be a ConcessionPopupActivity and the list must use a LinearLayoutManager,
        // or these casts throw.
        contentBinding.list.setOnTouchListener(new SwipeToDismissListener(
                getActivity(),
                ((ConcessionPopupActivity) getActivity()).getRootView(),
                (LinearLayoutManager) contentBinding.list.getLayoutManager()));

        // Inflated without a parent and only handed out through getFooterContent.
        footerBinding = LayoutConcessionPopupTotalBinding.inflate(layoutInflater);
        footerBinding.setViewModel(viewModel);

        // move the recycler view's scroll position to the starting point
        contentBinding.list.post(() -> contentBinding.list.scrollTo(0, 0));

        return contentBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderTimerHelper = new OrderTimerViewHelper(view, true);

        // Once the timer view knows its size, the header row shifts its description to leave room
        // for it.
        orderTimerHelper.getSize((width, height) -> adapter.addExtraSpaceForDescription(width, height));
    }

    @Override
    public void onResume() {
        super.onResume();
        footerActivityManager.displayFooter(getActivity(), this);

        // The timer is started on every resume and cancelled in onPause, so only one OrderTimeout
        // runs at a time.
        orderTimeout = OrderTimeout.startTimer(
                getFragmentManager(),
                orderState,
                paymentSettings,
                orderTimerHelper.getTimerTextView(),
                getContext(),
                false);

        orderTimerHelper.refreshState(orderTimeout);

        disposable = new CompositeDisposable();

        // The adapter gets rows only after this event, so the list stays empty until the view
        // model emits a selection.
        disposable.add(viewModel.getSelectionInitializedEvent().subscribe((selection) -> adapter.setSelection((ParentSelection)selection)));
        // finish ends the whole popup activity, not just this fragment.
        disposable.add(viewModel.getCommitSucceededEvent().subscribe(selection -> getActivity().finish()));
        disposable.add(viewModel.getPromptEvent().subscribe(prompt -> showPrompt((ConcessionCommitPromptModel)prompt)));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Ends all three subscriptions before the footer and the timer are torn down.
        disposable.dispose();
        removeFooter();
        OrderTimeout.cancelTimer(orderTimeout);
    }

    @SuppressLint("WrongConstant")
    private void showPrompt(ConcessionCommitPromptModel prompt) {
        String message = prompt.getPromptMessage();
        // A prompt with no message shows nothing and leaves the view model waiting for no answer.
        if (message == null) return;

        AlertDialogFragment alertFragment = AlertDialogFragment.Companion.newInstance(
                TAG_LOYALTY_PROMPT,
                null,
                message,
                new AlertDialogFragment.AlertButton(getString(R.string.button_title_no), DialogInterface.BUTTON_NEGATIVE),
                new AlertDialogFragment.AlertButton(getString(R.string.button_title_yes), DialogInterface.BUTTON_POSITIVE));
        alertFragment.show(getChildFragmentManager(), TAG_LOYALTY_PROMPT);
    }

    @Override
    public Button getButton() {
        // getButton and getProgressBar expose footer views, so they need onCreateView to have run
        // first.
        return footerBinding.commitButton;
    }

    @Override
    public ProgressBar getProgressBar() {
        return footerBinding.progressBar;
    }

    @Override
    public void onSelectionChanged(AlternateItemsAdapter.SelectionChangedEvent event) {
        // Every stored quantity change in the adapter reaches the view model here.
        viewModel.selectionChanged();
    }

    @Override
    public View getFooterContent(LayoutInflater layoutInflater) {
        return footerBinding.getRoot();
    }

    @Override
    public void onCreateFooter(ViewGroup parent) {
        // Kept so that onPause can empty it.
        this.footer = parent;
    }

    private void removeFooter() {
        if (footer != null) {
            footer.removeAllViews();
        }
    }

    @Override
    public void onPositiveClicked(String tag) {
        // The yes button means proceed with points.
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
    public void onDismiss(String s) {}
}
