/*
 * Holder for a list row inflated from the sliderow layout; it keeps no view references or state,
 * so no binding of its contents happens in this class.
 */
package nz.co.garlerex.android.movie.abc.feature.concessions.rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;

import android.support.v7.widget.RecyclerView;

public class DeliverySeatsHolder extends RecyclerView.ViewHolder {

    public static DeliverySeatsHolder newInstance(LayoutInflater inflater, ViewGroup root) {
        View view = inflater.inflate(R.layout.sliderow, root, false);
        return new DeliverySeatsHolder(view);
    }

    public DeliverySeatsHolder(View view) {
        super(view);
    }

}
