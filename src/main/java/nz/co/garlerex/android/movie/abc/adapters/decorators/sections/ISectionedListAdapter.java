package nz.co.garlerex.android.movie.abc.adapters.decorators.sections;

import android.view.ViewGroup;

import unnamed.ViewHolderBase;

/**
 * Supplies section header views and ids to a sectioned list wrapper.
 */
public interface ISectionedListAdapter<VH extends ViewHolderBase> {

    /**
     * Takes a section index, not an adapter position.
     */
    long getSectionId(final int sectionIndex);

    VH onCreateSectionViewHolder(final ViewGroup parent);

    void onBindSectionViewHolder(final VH holder, final int adapterPosition);

    int getItemCount();
}
