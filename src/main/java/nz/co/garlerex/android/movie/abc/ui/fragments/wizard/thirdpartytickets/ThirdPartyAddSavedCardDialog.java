/*
 * Shows a full-width bottom sheet where the user types a third-party card number. The layout binds
 * to this dialog, and the dialog passes reads and submit on to the shared
 * ThirdPartyTicketsViewModel and its currentCard. The keyboard's done action submits. A listener
 * on currentCard.hasBeenValidated closes the sheet once validation succeeds and brings the
 * keyboard back after a failure. The view model must already hold a current card and a ticket
 * tracker, because onCreate and the getters read both.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.ThirdPartyAddSavedCardBinding;
import nz.co.garlerex.android.movie.abc.observables.ChangeEvent;
import nz.co.garlerex.android.movie.abc.observables.ObservableField;

public class ThirdPartyAddSavedCardDialog extends BottomSheetDialog implements IThirdPartyAddSavedCardViewBinding {
    public static final String TAG = ThirdPartyAddSavedCardDialog.class.getSimpleName();
    /**
     * ThirdPartySavedCardsDialog.addNew passes its own view model here, so both sheets read and
     * write the same currentCard.
     */
    private ThirdPartyTicketsViewModel viewModel;

    public ThirdPartyAddSavedCardDialog(final Context context, final ThirdPartyTicketsViewModel viewModel) {
        super(context, 2131755411);
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Inflate the view
        final ThirdPartyAddSavedCardBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(getContext()), R.layout.third_party_add_saved_card,
                null, false);
        // Binding the layout to this dialog lets it call the getters and submit declared by
        // IThirdPartyAddSavedCardViewBinding.
        dataBinding.setViewBinding(this);

        //Resize the inflated view
        final DisplayMetrics displayMetrics = this.getContext().getResources().getDisplayMetrics();
        // The width is the full screen width in pixels and the height wraps the content, so the
        // sheet spans the display from edge to edge.
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(dataBinding.getRoot(), params);

        //Behaviours on resize
        final View parent = (View) dataBinding.getRoot().getParent();
        // The bound root's parent is the sheet container that BottomSheetDialog supplies, and its
        // layout params carry the BottomSheetBehavior used on the next line. Setting the peek
        // height to the full screen height makes the sheet open fully expanded instead of partly
        // collapsed.
        params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        ((BottomSheetBehavior) params.getBehavior()).setPeekHeight(displayMetrics.heightPixels);

        //Allow adjust resize to be done inside view
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The keyboard is requested at once so the number field is ready for typing.
        showKeyBoard(dataBinding.thirdPartyEntryMemberCard);

        //Keep dialog updated if validation changes
        viewModel.currentCard.hasBeenValidated.changeEvent.addListener(new ChangeEvent.Listener<Boolean>() {
            @Override
            public void onChanged(final Boolean oldValue, final Boolean newValue) {
                // A null value is ignored. True closes the sheet, while false keeps it open and
                // brings the keyboard back so the number can be corrected.
                if (newValue != null) {
                    if (newValue) {
                        ThirdPartyAddSavedCardDialog.this.dismiss();
                    } else {
                        showKeyBoard(dataBinding.thirdPartyEntryMemberCard);
                    }
                }
            }
        });

        //Keyboard submit
        dataBinding.thirdPartyEntryMemberCard.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(final TextView textView, final int actionId, final KeyEvent keyEvent) {
                boolean handled = false;
                // Only the done action submits. Any other action returns false, so the field keeps
                // its default handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ThirdPartyAddSavedCardDialog.this.submit();
                    handled = true;
                }

                return handled;
            }
        });
    }

    final void showKeyBoard(final View view) {
        // A zero-delay post puts the request on the view's message queue, so it runs after
        // onCreate has returned rather than during it.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager)
                        ThirdPartyAddSavedCardDialog.this.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(view, 0);
            }
        }, 0L);
    }

    @Override
    public ObservableField<String> getCardNumberToAdd() {
        return viewModel.currentCard.cardNumber;
    }

    @Override
    public String getCardType() {
        // The text is the tracker's ticket type description, read again on every call.
        return viewModel.ticketTracker.getType().Description;
    }

    @Override
    public ObservableField<Boolean> getHasBeenValidated() {
        return viewModel.currentCard.hasBeenValidated;
    }

    @Override
    public boolean getCanRememberCard() {
        // Returns the negated disable flag, so true here means remembering is allowed.
        return !viewModel.getDisableRememberThirdPartyTicketCardNumbers();
    }

    @Override
    public void submit() {
        // This sheet learns the outcome only through changes to currentCard.hasBeenValidated,
        // which the listener registered in onCreate observes.
        viewModel.submit();
    }
}
