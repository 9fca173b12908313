package nz.co.garlerex.android.movie.abc.adapters;

import android.view.View;

/**
 * Empty view retry click handler.
 */
class RetryClickListener implements View.OnClickListener {

    /**
     * The adapter.
     */
    final CardWalletAdapter adapter;

    /**
     * Initializes the retry click listener.
     *
     * @param adapter The adapter.
     */
    RetryClickListener(CardWalletAdapter adapter) { this.adapter = adapter; }

    /**
     * Retries to retrieve new data.
     *
     * @param v Ignored.
     */
    @Override
    public void onClick(View v) {
        // Asks for the wallet again; progress and the outcome arrive as card-wallet notifications
        // to the adapter.
        this.adapter.retrieveNewData();
    }
}
