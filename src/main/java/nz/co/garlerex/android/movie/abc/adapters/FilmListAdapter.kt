/*
 * Binds Film items into a RecyclerView list through the in-app-message base adapter, which inserts
 * message rows and passes every other position to the item methods here. Section headers come from
 * each film's opening date formatted by the date provider, so films with the same formatted date
 * share a header; with hasDateSection false every section id is -1.
 */
package nz.co.garlerex.android.movie.abc.adapters

import android.view.ViewGroup

import nz.co.garlerex.android.movie.abc.adapters.base.WithInAppMessageListAdapter
import nz.co.garlerex.android.movie.abc.adapters.decorators.sections.ISectionedListAdapter
import nz.co.garlerex.android.movie.abc.adapters.viewholders.FilmViewHolder
import nz.co.garlerex.android.movie.abc.adapters.viewholders.SectionViewHolder
import nz.co.garlerex.android.movie.abc.appservice.IDateFormatProvider
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection
import nz.co.garlerex.android.movie.abc.models.Film
import nz.co.garlerex.android.movie.abc.ui.fragments.OnItemClickedListener

class FilmListAdapter(private val clickListener: OnItemClickedListener<Film>,
                      private val hasDateSection: Boolean,
                      private val hasBookNowLabel: Boolean = false,
                      private val dateFormatProvider: IDateFormatProvider = Injection.getInjector().getInstance(IDateFormatProvider::class.java))
    : WithInAppMessageListAdapter<Film, FilmViewHolder>(), ISectionedListAdapter<SectionViewHolder> {

    init {
        // Stable ids are produced by the base class's getItemId: message rows hash their prefixed
        // message id, and film rows use getRealItemId.
        setHasStableIds(true)
    }

    override fun getType(): Class<Film>
        = Film::class.java

    override fun onCreateItemViewHolder(parent: ViewGroup, viewType: Int): FilmViewHolder {
        return FilmViewHolder.create(parent, clickListener)
    }

    override fun onBindItemViewHolder(holder: FilmViewHolder, position: Int) {
        holder.bind(getItem(position), false, hasBookNowLabel)
    }

    override fun onCreateSectionViewHolder(parent: ViewGroup): SectionViewHolder {
        return SectionViewHolder.create(parent)
    }

    override fun onBindSectionViewHolder(holder: SectionViewHolder, position: Int) {
        holder.bind(getSectionTitle(position))
    }

    override fun getSectionId(position: Int): Long {
        return if (hasDateSection) Math.abs(getSectionTitle(position).hashCode()).toLong() else -1
    }

    /**
     * The hash of the film's id is the stable id, so a film keeps its id when message rows shift
     * its adapter position.
     */
    override fun getRealItemId(position: Int): Long = getItem(position).id.hashCode().toLong()

    private fun getSectionTitle(position: Int): String {
        // position is an adapter position; getItem subtracts the message rows before it and throws
        // if a message sits at that position.
        val film = getItem(position)
        return dateFormatProvider.EEEE_d_MMMM(film.openingDate)
    }
}
