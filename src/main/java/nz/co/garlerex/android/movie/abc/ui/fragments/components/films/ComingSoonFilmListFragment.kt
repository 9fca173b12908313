/*
 * Shows the coming-soon film list. The fragment gets an IComingSoonFilmListViewModel, builds its
 * own FilmListAdapter and a FragmentFilmListBinding, and hands all three to BaseFilmListFragment
 * through the getter overrides. The adapter is created in onCreate and the binding in
 * onCreateView, so getAdapter and getBinding throw if they are called before those callbacks have
 * run.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components.films

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.support.v7.widget.RecyclerView
import nz.co.garlerex.android.movie.abc.adapters.FilmListAdapter
import nz.co.garlerex.android.movie.abc.databinding.FragmentFilmListBinding
import nz.co.garlerex.android.movie.abc.utils.ViewModelUtils

class ComingSoonFilmListFragment : BaseFilmListFragment() {

    /**
     * Resolved lazily on first access, so getViewModel and the binding share one instance.
     */
    private val comingSoonViewModel by lazy { ViewModelUtils.findOrInjectViewModel(this, IComingSoonFilmListViewModel::class.java) }
    private lateinit var filmListAdapter: FilmListAdapter
    private lateinit var filmListBinding: FragmentFilmListBinding

    override fun getViewModel(): IFilmListViewModel
        = comingSoonViewModel

    override fun getAdapter(): FilmListAdapter
        = filmListAdapter

    override fun getBinding(): FragmentFilmListBinding
        = filmListBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        filmListAdapter = FilmListAdapter(this, true, true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        filmListBinding = FragmentFilmListBinding.inflate(inflater, container, false)
        filmListBinding.viewModel = comingSoonViewModel
        return filmListBinding.root
    }
}
