package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;

/**
 * Delete card click handler.
 */
class DeleteCardClickListener implements View.OnClickListener {

    /**
     * The adapter.
     */
    final CardWalletAdapter adapter;

    /**
     * Initializes the delete card click listener.
     *
     * @param adapter The adapter.
     */
    DeleteCardClickListener(CardWalletAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Called when the user clicks on the delete button.
     *
     * @param v The button view.
     */
    @Override
    public void onClick(final View v) {
        // The tag is the row's holder, set on each bind; a button without that tag would fail this
        // cast.
        final CardViewHolder viewHolder = (CardViewHolder) v.getTag();
        // Hiding the button while the request runs keeps the same card from being removed twice.
        viewHolder.deleteCard.setVisibility(View.INVISIBLE);
        viewHolder.deleteCardProgress.setVisibility(View.VISIBLE);

        this.adapter.serviceTaskManager.removeWalletCard(viewHolder.cardAccessToken);
    }
}
