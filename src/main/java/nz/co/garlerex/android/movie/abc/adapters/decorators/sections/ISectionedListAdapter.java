/*
 * Contract for an adapter that supplies section header views: an id for each section index,
 * creation and binding of section view holders, and an item count.
 */
package nz.co.garlerex.android.movie.abc.adapters.decorators.sections;

import android.view.ViewGroup;

import android.support.v7.widget.RecyclerView;

public interface ISectionedListAdapter<VH extends RecyclerView.ViewHolder> {

    long getSectionId(final int sectionIndex);

    VH onCreateSectionViewHolder(final ViewGroup parent);

    void onBindSectionViewHolder(final VH holder, final int adapterPosition);

    int getItemCount();
}
