/*
 * Shows a sectioned list of cinemas under a toolbar whose options menu offers search and a
 * clear-selection action. The view model comes from ViewModelUtils and is handed to the layout
 * binding. Typed search text goes to viewModel.updateSearchQuery and is also kept in searchQuery,
 * so it survives recreation through the saved state. Changes to anyCinemasSelected set
 * clearOptionVisible and invalidate the menu, and onPrepareOptionsMenu then shows or hides the
 * clear item. The view model is started in onStart and stopped in onStop.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas

import android.databinding.Observable
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import android.support.v4.view.MenuItemCompat
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.SearchView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import nz.co.garlerex.android.movie.abc.R
import nz.co.garlerex.android.movie.abc.adapters.CinemaPickerListAdapter
import nz.co.garlerex.android.movie.abc.adapters.decorators.sections.StickySectionsDecoration
import nz.co.garlerex.android.movie.abc.databinding.FragmentCinemaPickerBinding
import nz.co.garlerex.android.movie.abc.feature.filter.cinemas.popup.ICinemaPickerViewModel
import nz.co.garlerex.android.movie.abc.ui.fragments.SubscriberFragment
import nz.co.garlerex.android.movie.abc.utils.ViewModelUtils

class CinemaPickerFragment : SubscriberFragment() {

    companion object {
        /**
         * Bundle key for the search text, written in onSaveInstanceState and read back in
         * onViewCreated.
         */
        private val STATE_SEARCH_QUERY = "state-search-query"
        private val TAG_VIEW_MODEL = "CINEMA_PICKER_VIEW_MODEL"
    }

    private lateinit var adapter: CinemaPickerListAdapter

    private lateinit var binding: FragmentCinemaPickerBinding

    /**
     * Read by onPrepareOptionsMenu; it starts false, so the clear item stays hidden until the
     * callback reports a selection.
     */
    private var clearOptionVisible = false

    /**
     * Null or empty means wireSearchView leaves the search view collapsed with no text.
     */
    private var searchQuery: String? = null

    private var searchView: SearchView? = null

    /**
     * Lazy, so the view model is looked up on first use in onCreateView or onStart rather than at
     * construction.
     */
    private val viewModel: ICinemaPickerViewModel by lazy {
        ViewModelUtils.findOrInjectViewModel(this, ICinemaPickerViewModel::class.java)
    }

    /**
     * Ignores which property id changed and rereads anyCinemasSelected each time.
     */
    private val anyCinemasSelectedCallback = object : Observable.OnPropertyChangedCallback() {
        override fun onPropertyChanged(observable: Observable, i: Int) {
            changeVisibilityForClear(viewModel.anyCinemasSelected.get())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = CinemaPickerListAdapter()
        // Without this the menu callbacks below are not invoked for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentCinemaPickerBinding.inflate(inflater, container, false).also {
            it.viewModel = viewModel
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // mutate gives this drawable its own state, so the alpha of 123 (about 48% of 255) does
        // not change other users of the same resource.
        val shadow = ContextCompat.getDrawable(context!!, R.drawable.shadow_layered)!!.mutate().also {
            it.alpha = 123
        }

        val sectionDecorator = StickySectionsDecoration.Builder(adapter)
                .setStickySectionShadowDrawable(shadow)
                .build()

        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(this@CinemaPickerFragment.context)
            // Lets the list skip re-measuring its own size when the adapter's contents change.
            setHasFixedSize(true)
            addItemDecoration(sectionDecorator)
            adapter = this@CinemaPickerFragment.adapter
        }

        // Only overwrites the field when there is saved state; otherwise searchQuery keeps its
        // current value.
        if (savedInstanceState != null) {
            searchQuery = savedInstanceState.getString(STATE_SEARCH_QUERY)
        }

        wireToolbar()
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater!!.inflate(R.menu.menu_search_filter, menu)

        // Retrieve the SearchView from the search menu item
        searchView = MenuItemCompat.getActionView(menu!!.findItem(R.id.action_search)) as SearchView
        wireSearchView()

        val clearItem = menu.findItem(R.id.action_clear)
        // The clear item uses an action view, so its clicks go to this listener rather than to
        // onOptionsItemSelected.
        MenuItemCompat.getActionView(clearItem).setOnClickListener { viewModel!!.clearSelection() }
    }

    override fun onOptionsItemSelected(item: MenuItem?) = when (item!!.itemId) {
        // The toolbar's up arrow behaves like the back button.
        android.R.id.home -> {
            activity!!.onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    /**
     * Called when user selects/deselects a cinema
     */
    override fun onPrepareOptionsMenu(menu: Menu?) {
        super.onPrepareOptionsMenu(menu)

        val clearItem = menu!!.findItem(R.id.action_clear)
        clearItem.isVisible = clearOptionVisible
    }

    override fun onStart() {
        super.onStart()
        // Subscribing before start means a change to anyCinemasSelected made during start still
        // reaches the callback.
        subscribeTo(viewModel.anyCinemasSelected, anyCinemasSelectedCallback)
        viewModel.start()
    }

    override fun onStop() {
        super.onStop()
        viewModel.stop()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the last text seen by the query listener, or null if none was typed.
        outState!!.putString(STATE_SEARCH_QUERY, searchQuery)
    }

    private fun wireToolbar() {
        val mainActivity = activity as AppCompatActivity
        // The cast requires an AppCompatActivity host; this layout's toolbar then carries the menu
        // and the up arrow.
        mainActivity.setSupportActionBar(binding.toolbar)

        mainActivity.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
        }
    }

    private fun wireSearchView() {
        searchView!!.queryHint = getString(R.string.catalogue_search_hint)

        if (!TextUtils.isEmpty(searchQuery)) {
            searchView!!.setQuery(searchQuery, false)
            // Expands the view so the restored text is visible rather than hidden behind the
            // search icon.
            searchView!!.isIconified = false
        }

        // Lets the expanded search view take the whole toolbar width.
        searchView!!.maxWidth = Integer.MAX_VALUE

        searchView!!.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String): Boolean {
                // Returning false leaves submit to the SearchView's default handling.
                return false
            }

            override fun onQueryTextChange(newText: String): Boolean {
                viewModel.updateSearchQuery(newText)
                searchQuery = newText

                return true
            }
        })
    }

    /**
     * With no activity attached, only the field is updated, and the next menu preparation reads
     * it.
     */
    fun changeVisibilityForClear(visible: Boolean) {
        clearOptionVisible = visible
        // Rebuild the options menu so the clear option picks up the new visibility
        activity?.let { ActivityCompat.invalidateOptionsMenu(it) }
    }


}
