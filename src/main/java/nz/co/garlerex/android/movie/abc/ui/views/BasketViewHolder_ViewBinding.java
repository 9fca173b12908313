/*
 * Connects each annotated field of a BasketViewHolder to its view inside the inflated layout, and
 * clears those fields again on unbind.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.view.View;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nz.co.garlerex.android.movie.abc.R;

public class BasketViewHolder_ViewBinding implements Unbinder {
    private BasketViewHolder target;

    /**
     * Each lookup is required; the quoted field name appears in the error message if the id is
     * absent or has the wrong type.
     */
    public BasketViewHolder_ViewBinding(BasketViewHolder target, View source) {
        this.target = target;

        target.ticketsAndConcessionsTable = Utils.findRequiredViewAsType(source, R.id.tickets_and_concessions_table, "field 'ticketsAndConcessionsTable'", TableLayout.class);
        target.bookingFeeText = Utils.findRequiredViewAsType(source, R.id.selectseat_ordersummary_booking_fee_text, "field 'bookingFeeText'", TextView.class);
        target.cinemaText = Utils.findRequiredViewAsType(source, R.id.cinema_name, "field 'cinemaText'", TextView.class);
        target.filmText = Utils.findRequiredViewAsType(source, R.id.film_name, "field 'filmText'", TextView.class);
        target.headingPartTwo = Utils.findRequiredViewAsType(source, R.id.session_and_basket_heading_part_two, "field 'headingPartTwo'", TextView.class);
        target.orderTotalText = Utils.findRequiredViewAsType(source, R.id.selectseat_total_amount, "field 'orderTotalText'", TextView.class);
        target.sessionTimeText = Utils.findRequiredViewAsType(source, R.id.session_time, "field 'sessionTimeText'", TextView.class);
        // The three containers are plain View lookups with no type check.
        target.bookingFeeContainer = Utils.findRequiredView(source, R.id.selectseat_ordersummary_bookingfee_container, "field 'bookingFeeContainer'");
        target.orderTotalContainer = Utils.findRequiredView(source, R.id.selectseat_total_container, "field 'orderTotalContainer'");
        target.sessionContainer = Utils.findRequiredView(source, R.id.session_and_basket_session_container, "field 'sessionContainer'");
    }

    @Override
    public void unbind() {
        BasketViewHolder target = this.target;
        // A second unbind throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the holder's references to the view tree.
        target.ticketsAndConcessionsTable = null;
        target.bookingFeeText = null;
        target.cinemaText = null;
        target.filmText = null;
        target.headingPartTwo = null;
        target.orderTotalText = null;
        target.sessionTimeText = null;
        target.bookingFeeContainer = null;
        target.orderTotalContainer = null;
        target.sessionContainer = null;
    }
}
