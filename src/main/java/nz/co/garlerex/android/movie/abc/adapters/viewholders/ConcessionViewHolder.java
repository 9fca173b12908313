/*
 * Shows a concessions booking item as a full-width image view with its description visible, and
 * opens the booking's details when the row is tapped. The navigation controller is injected in the
 * constructor. The click handler reads whichever item was last passed to bind(), so a recycled
 * holder opens the booking it currently shows.
 */
package nz.co.garlerex.android.movie.abc.adapters.viewholders;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.UUID;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.BookingListAdapterUtils.BookingListConcessionsItem;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.filmdetails.BigImageView;

import com.google.inject.Inject;

public class ConcessionViewHolder extends RecyclerView.ViewHolder {

    public static ConcessionViewHolder create(ViewGroup parentViewGroup) {
        Context context = parentViewGroup.getContext();
        BigImageView bigImageView = new BigImageView(context);
        bigImageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // The description child of the view is made visible for concession rows.
        View childView = bigImageView.findViewById(R.id.descriptionText);
        childView.setVisibility(View.VISIBLE);

        return new ConcessionViewHolder(bigImageView);
    }

    @Inject
    private INavigationController navigationController;

    private BookingListConcessionsItem concessionsItem;

    private ConcessionViewHolder(View itemView) {
        super(itemView);

        // Fills the @Inject field navigationController before the click listener can use it.
        Injection.getInjector().injectMembers(this);

        itemView.setOnClickListener(view -> {
            // Uses the item from the most recent bind() call.
            String vistaBookingId = concessionsItem.getBooking().vistaBookingId;
            navigationController.showBookingDetails(vistaBookingId);
        });
    }

    public void bind(BookingListConcessionsItem item) {
        this.concessionsItem = item;
        BigImageView bigImageView = (BigImageView) itemView;
        bigImageView.loadData(concessionsItem);
    }
}
