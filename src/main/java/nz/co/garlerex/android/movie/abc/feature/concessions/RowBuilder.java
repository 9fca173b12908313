/*
 * Factory that turns a Rows value into the matching RecyclerView view holder. It calls that holder
 * class's static newInstance with the given inflater and parent. DeliverySeats maps to
 * DeliverySeatsHolder and Comment maps to OrderCommentHolder. All other names match their class.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.feature.concessions.rows.CheckBoxRow;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.ConcessionRow;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.DeliverySeatsHolder;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.Footer;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.Header;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.MultipleSelectionRow;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.OrderCommentHolder;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.SectionHeader;
import nz.co.garlerex.android.movie.abc.feature.concessions.rows.SingleSelectionRow;

import android.support.v7.widget.RecyclerView;

public class RowBuilder {

    public static RecyclerView.ViewHolder newInstance(Rows rowType, LayoutInflater inflater, ViewGroup parent){
        RecyclerView.ViewHolder result;
        // Switching on a null rowType throws NullPointerException before any case is reached.
        switch(rowType){
            case Header:
                result = Header.newInstance(inflater, parent);
                break;
            case SectionHeader:
                result = SectionHeader.newInstance(inflater, parent);
                break;
            case SingleSelectionRow:
                result = SingleSelectionRow.newInstance(inflater, parent);
                break;
            case CheckBoxRow:
                result = CheckBoxRow.newInstance(inflater, parent);
                break;
            case MultipleSelectionRow:
                result = MultipleSelectionRow.newInstance(inflater, parent);
                break;
            case DeliverySeats:
                result = DeliverySeatsHolder.newInstance(inflater, parent);
                break;
            case Footer:
                result = Footer.newInstance(inflater, parent);
                break;
            case ConcessionRow:
                result = ConcessionRow.newInstance(inflater, parent);
                break;
            case Comment:
                result = OrderCommentHolder.newInstance(inflater, parent);
                break;
            default:
                // Each of the nine current Rows constants has a case. A constant added without a
                // case fails here at runtime.
                throw new IllegalStateException("cannot resolve row type: " + rowType);
        }
        return result;
    }

}
