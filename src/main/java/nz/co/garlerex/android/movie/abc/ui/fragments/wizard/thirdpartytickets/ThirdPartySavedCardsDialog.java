/*
 * Shows a full-width bottom sheet that lists the saved card numbers in the view model's
 * savedCards, one RecyclerView row per number. A tap on a row goes through that row's
 * ThirdPartySavedCardViewModel to this dialog's select. Select puts the number into the shared
 * currentCard and calls submit on the view model. A listener on currentCard.hasBeenValidated
 * rebinds every row on each change, so the tapped row shows its result, and it closes the sheet on
 * success. Adding a new card closes this sheet and opens ThirdPartyAddSavedCardDialog on the same
 * view model.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.wizard.thirdpartytickets;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.design.widget.BottomSheetBehavior;
import android.support.design.widget.BottomSheetDialog;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.databinding.ThirdPartySavedCardBinding;
import nz.co.garlerex.android.movie.abc.databinding.ThirdPartySavedCardsBinding;
import nz.co.garlerex.android.movie.abc.observables.ChangeEvent;
import nz.co.garlerex.android.movie.abc.observables.ObservableField;

public class ThirdPartySavedCardsDialog extends BottomSheetDialog implements IThirdPartySavedCardsViewBinding {
    public static final String TAG = ThirdPartySavedCardsDialog.class.getSimpleName();
    private ThirdPartyTicketsViewModel viewModel;

    public ThirdPartySavedCardsDialog(final Context context, final ThirdPartyTicketsViewModel viewModel) {
        super(context, 2131755411);
        this.viewModel = viewModel;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final LayoutInflater inflator = LayoutInflater.from(this.getContext());

        //Inflate the view
        final ThirdPartySavedCardsBinding dataBinding = DataBindingUtil.inflate(inflator, R.layout.third_party_saved_cards, null, false);
        dataBinding.setViewBinding(this);

        //Attach the adapter
        final ThirdPartySavedCardsAdapter adapter = new ThirdPartySavedCardsAdapter(viewModel, inflator, this);
        dataBinding.thirdPartySavedCardsRecyclerView.setAdapter(adapter);

        //Resize the inflated view
        final DisplayMetrics displayMetrics = this.getContext().getResources().getDisplayMetrics();
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(displayMetrics.widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setContentView(dataBinding.getRoot(), params);

        //Behavior on resize
        final View parent = (View) dataBinding.getRoot().getParent();
        // This is the same sizing as the add-card sheet. The content is screen-wide, and the peek
        // height equals the screen height, so the sheet opens fully expanded.
        params = (CoordinatorLayout.LayoutParams) parent.getLayoutParams();
        ((BottomSheetBehavior) params.getBehavior()).setPeekHeight(displayMetrics.heightPixels);

        //Keep dialog updated if validation changes
        viewModel.currentCard.hasBeenValidated.changeEvent.addListener(new ChangeEvent.Listener<Boolean>() {
            @Override
            public void onChanged(final Boolean oldValue, final Boolean newValue) {
                // Rows read currentCard only when they are bound, so rebinding all of them on each
                // change is how the matching row picks up the new flag and message.
                adapter.notifyDataSetChanged();

                // Only a true value closes the sheet. False or null keeps the list open so the row
                // can show the failure.
                if (newValue != null && newValue) {
                    ThirdPartySavedCardsDialog.this.dismiss();
                }
            }
        });
    }

    @Override
    public void select(final String cardNumber) {
        // The number is set before submit is called, so the shared current card already holds the
        // chosen number when submit runs.
        viewModel.currentCard.cardNumber.set(cardNumber);
        viewModel.submit();
    }

    @Override
    public void addNew() {
        // This sheet closes first, then the add sheet opens with the same view model, so both work
        // on one currentCard.
        ThirdPartySavedCardsDialog.this.dismiss();

        final ThirdPartyAddSavedCardDialog addDialog = new ThirdPartyAddSavedCardDialog(this.getContext(), viewModel);
        addDialog.show();
    }

    @Override
    public String getCardType() {
        return viewModel.ticketTracker.getType().Description;
    }

    @Override
    public ObservableField<Boolean> getValidationState() {
        return viewModel.currentCard.hasBeenValidated;
    }

    /**
     * Maps viewModel.savedCards to rows. It reads the list live, so changes to the list appear
     * only after a notify call.
     */
    public class ThirdPartySavedCardsAdapter extends RecyclerView.Adapter<ThirdPartySavedCardsAdapter.ViewHolder> {
        final ThirdPartyTicketsViewModel viewModel;
        final IThirdPartySavedCardsViewBinding thirdPartySavedCardsView;
        private final LayoutInflater inflater;

        ThirdPartySavedCardsAdapter(final ThirdPartyTicketsViewModel viewModel, final LayoutInflater inflater,
                                    final IThirdPartySavedCardsViewBinding thirdPartySavedCardsView) {
            this.inflater = inflater;
            this.viewModel = viewModel;
            this.thirdPartySavedCardsView = thirdPartySavedCardsView;
        }

        @Override
        public ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            final ThirdPartySavedCardBinding dataBinding = ThirdPartySavedCardBinding.inflate(inflater, parent, false);

            // The holder keeps only the root view. onBindViewHolder gets the binding back from
            // that view.
            return new ViewHolder(dataBinding.getRoot());
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final ThirdPartySavedCardBinding binding = holder.getBinding();

            String validationMessage = "";
            Boolean hasBeenValidated = false;
            final String number = viewModel.savedCards.get(position);
            // Only the row whose number equals the current card number gets the live validation
            // flag and message, and every other row shows false with an empty message. With
            // savedCards {"A","B"} and current card "B" failed with message "M", row 1 binds
            // (false, "M") and row 0 binds (false, ""). This comparison needs a non-null current
            // card number.
            if (viewModel.currentCard.cardNumber.get().equals(number)) {
                hasBeenValidated = viewModel.currentCard.hasBeenValidated.get();
                validationMessage = viewModel.currentCard.validationMessage.get();
            }

            // A new row model is built on every bind and holds a snapshot of the values worked out
            // above.
            binding.setViewBinding(new ThirdPartySavedCardViewModel(
                    viewModel.savedCards.get(position),
                    hasBeenValidated,
                    validationMessage,
                    position));
        }

        @Override
        public int getItemCount() {
            return viewModel.savedCards.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ViewHolder(final View itemView) {
                super(itemView);
            }

            public ThirdPartySavedCardBinding getBinding() {
                // Returns the binding that DataBindingUtil attached to itemView when
                // ThirdPartySavedCardBinding.inflate created the view.
                return DataBindingUtil.getBinding(this.itemView);
            }
        }

        /**
         * A per-row snapshot handed to the row layout. Its values stay fixed until the row is
         * bound again.
         */
        class ThirdPartySavedCardViewModel implements IThirdPartySavedCardViewBinding {
            private final String cardNumber;
            private final int cardNumberPosition;
            private final Boolean hasBeenValidated;
            private final String message;

            ThirdPartySavedCardViewModel(final String cardNumber,
                                         final Boolean hasBeenValidated,
                                         final String message,
                                         final int cardNumberPosition) {
                this.cardNumber = cardNumber;
                this.hasBeenValidated = hasBeenValidated;
                this.message = message;
                this.cardNumberPosition = cardNumberPosition;
            }

            @Override
            public void select() {
                // A tap is passed on only while the current card's flag is non-null and false and
                // its message is empty. A card that is already validated, a card that carries a
                // message, or a null flag makes the tap do nothing. For example, after a failure
                // with message "M", every row ignores taps until that message is empty again.
                if (viewModel.currentCard.hasBeenValidated.get() != null) {
                    if (!viewModel.currentCard.hasBeenValidated.get() && viewModel.currentCard.validationMessage.get().isEmpty()) {
                        thirdPartySavedCardsView.select(cardNumber);
                    }
                }
            }

            @Override
            public String getCardNumber() {
                return this.cardNumber;
            }

            @Override
            public int getCardPosition() {
                return this.cardNumberPosition;
            }

            @Override
            public Boolean getHasBeenValidated() {
                return this.hasBeenValidated;
            }

            @Override
            public String getValidationMessage() {
                return this.message;
            }
        }
    }
}
