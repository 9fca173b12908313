/*
 * Hosts the editing screen for a regular concession item. It reads a ConcessionEditRequest from
 * its arguments and prepares a view model with it. The view model is bound to the content layout
 * and to a separate footer layout that holds the total and the commit button. While resumed, the
 * fragment shows that footer through the footer manager, runs an order timer and listens to the
 * view model. A successful commit finishes the host activity, and a prompt event opens a
 * two-button dialog whose answer goes back as proceedWithPoints or proceedWithoutPoints. onPause
 * undoes each of these steps.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.normal;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import nz.co.garlerex.android.movie.abc.databinding.FragmentComponentConcessionNormalBinding;
import nz.co.garlerex.android.movie.abc.databinding.LayoutConcessionPopupTotalBinding;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.PaymentSettings;
import nz.co.garlerex.android.movie.abc.feature.concessions.ConcessionEditRequest;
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

public class NormalConcessionComponent extends VistaBusFragment implements IFooter,
        StatefulProgressButton,
        AlertDialogFragment.OnAlertDialogFragmentInteractionListener {

    /**
     * The dialog is shown and matched by this tag, so the click callbacks ignore other dialogs on
     * the same child fragment manager.
     */
    private static final String TAG_LOYALTY_PROMPT = "tag-normal-loyalty-prompt";

    /**
     * Arguments key for the serialized edit request; NormalFragment.newInstance writes under this
     * key and onCreate reads it back.
     */
    public static final String EDIT_PARAMETERS_KEY = "editParameters";

    @Inject
    OrderState orderState;

    @Inject
    PaymentSettings paymentSettings;

    private INormalConcessionViewModel viewModel;

    /**
     * A new instance is made in each onResume and disposed in onPause, so view-model events are
     * handled only while the fragment is resumed.
     */
    private CompositeDisposable disposable;
    private OrderTimerViewHelper orderTimerHelper;
    private OrderTimeout orderTimeout;

    /**
     * Stays null until onCreateFooter hands over the container, which is why removeFooter checks
     * it.
     */
    private ViewGroup footer;
    private LayoutConcessionPopupTotalBinding footerBinding;

    private FragmentComponentConcessionNormalBinding contentBinding;

    @Inject
    IFooterActivityManager footerActivityManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = getArguments();
        // The arguments bundle must be set, as the hosting fragment's newInstance does; without it
        // this line throws.
        ConcessionEditRequest request = (ConcessionEditRequest) extras.getSerializable(EDIT_PARAMETERS_KEY);

        viewModel = ViewModelUtils.INSTANCE.findOrInjectViewModel(this, INormalConcessionViewModel.class);
        // prepare runs before onCreateView binds the view model to either layout.
        viewModel.prepare(request);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentBinding = FragmentComponentConcessionNormalBinding.inflate(inflater, container, false);

        contentBinding.setViewModel(viewModel);

        // The footer is inflated without a parent because the footer manager places it later
        // through getFooterContent; getButton and getProgressBar read from this binding, so they
        // need onCreateView to have run first.
        footerBinding = LayoutConcessionPopupTotalBinding.inflate(inflater);

        footerBinding.setViewModel(viewModel);

        return contentBinding.getRoot();
    }

    @Override
    public void onViewCreated(final View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        orderTimerHelper = new OrderTimerViewHelper(view, true);

        // offset the description so the order timer doesn't overlap it
        orderTimerHelper.getSize(this::offsetDescription);
    }

    /**
     * Receives the timer's size; for example, a 120 by 48 timer gives the description holder a
     * right padding of 120 and a minimum height of 48, keeping the text out from under the timer.
     */
    public void offsetDescription(int width, int height) {
        final FrameLayout holder = contentBinding.concessionHeader.concessionHeaderDescriptionHolder;
        holder.setMinimumHeight(height);
        holder.setPadding(0, 0, width, 0);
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
        // Gives the helper the timer just started so the timer view reflects its state.
        orderTimerHelper.refreshState(orderTimeout);

        disposable = new CompositeDisposable();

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
