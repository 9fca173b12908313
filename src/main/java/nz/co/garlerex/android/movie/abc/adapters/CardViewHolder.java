package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

import android.support.v7.widget.RecyclerView;

/**
 * Wallet card item view holder.
 */
class CardViewHolder extends RecyclerView.ViewHolder {
    /**
     * The access token associated with this saved card.
     * This token is used to delete saved cards.
     */
    String cardAccessToken;

    /**
     * The delete card button.
     */
    ImageView deleteCard;

    /**
     * The delete card progress.
     */
    ProgressBar deleteCardProgress;

    /**
     * The card number textview.
     */
    TextView cardNumber;

    /**
     * The card expiry date.
     */
    TextView expiry;

    /**
     * Initializes the view holder.
     * @param itemView The view.
     */
    public CardViewHolder(View itemView) {
        // All four views are looked up once here, so binding a row needs no further lookups.
        super(itemView);

        // Each lookup yields null if the inflated layout lacks that id, and later use of that
        // field would fail.
        this.cardNumber = (TextView)itemView.findViewById(R.id.card_number);
        this.expiry = (TextView)itemView.findViewById(R.id.expiry_date);
        this.deleteCard = (ImageView)itemView.findViewById(R.id.delete_card);
        this.deleteCardProgress = (ProgressBar)itemView.findViewById(R.id.delete_card_progress);
    }
}
