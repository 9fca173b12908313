/*
 * Holds a list sub-header row, caching its main text view so the adapter can set the header text
 * on each bind without looking it up again.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions;

import android.view.View;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;

import android.support.v7.widget.RecyclerView;

class HeaderViewHolder extends RecyclerView.ViewHolder {
    final TextView mainText;

    HeaderViewHolder(final View containerView) {
        super(containerView);
        mainText = (TextView) containerView.findViewById(R.id.list_header_main_text);
    }
}
