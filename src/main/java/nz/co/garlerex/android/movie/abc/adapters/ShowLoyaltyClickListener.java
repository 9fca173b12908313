package nz.co.garlerex.android.movie.abc.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;

/**
 * Show login click listener.
 */
class ShowLoyaltyClickListener implements View.OnClickListener {

    /**
     * The adapter.
     */
    final CardWalletAdapter adapter;

    /**
     * Initializes the show loyalty click listener.
     *
     * @param adapter The adapter.
     */
    ShowLoyaltyClickListener(CardWalletAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Show the loyalty screen.
     *
     * @param view Ignored.
     */
    @Override
    public void onClick(View view) {
        final Context context = this.adapter.getActivityContext();
        final Intent intent = new Intent(context, MainActivity.class);
        // MainActivity is expected to handle this action by showing the loyalty screen, where the
        // member can log in.
        intent.setAction("nz.co.garlerex.android.movie.abc.ACTION_SHOW_LOYALTY");
        // Started from the adapter's activity context, so no new-task flag is set.
        context.startActivity(intent);
    }
}
