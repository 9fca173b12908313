/*
 * Abstract base for RecyclerView list fragments: it injects an event bus and a rotation manager,
 * inflates a layout holding a linearly laid out RecyclerView, and lets subclasses attach an
 * adapter that is then registered on the bus. The fragment itself is on the bus from
 * onActivityCreated until onDestroyView; the adapter stays on from setListAdapter until it is
 * replaced or the fragment detaches. Subclasses supply getItem and setFilters and may override the
 * layout, list id and content description.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.VistaAdapter;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.ui.utils.RotationManager;

import com.google.inject.Inject;
import com.google.common.base.Predicate;

public abstract class VistaListFragment<T> extends Fragment {

    @Inject
    private BusInterface bus;
    @Inject
    private RotationManager mRotationManager;

    protected abstract T getItem(int position);

    private ViewGroup mEmptyViewContainer;
    private RecyclerView recyclerView;
    private RecyclerView.Adapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injection.getInjector().injectMembers(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bus.register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        bus.unregister(this);
    }

    public void scrollToEndOfRecyclerView() {
        // Needs onCreateView to have run and an adapter to be set, since both the view and its
        // adapter are dereferenced; with 10 items it scrolls to position 9.
        scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
    }

    public void scrollToPosition(int position) {
        recyclerView.getLayoutManager().scrollToPosition(position);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View frame = inflater.inflate(getListLayout(), container, false);
        // Kept for subclasses through getEmptyViewContainer; it is null if the layout has no such
        // view.
        mEmptyViewContainer = (ViewGroup) frame.findViewById(R.id.restricted_view_container);
        mRotationManager.setRequestedOrientationFromSettings(getActivity());

        recyclerView = (RecyclerView) frame.findViewById(getListId());
        // A LinearLayoutManager is always installed here, so the saved and restored layout state
        // below is that manager's state.
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        frame.setContentDescription(getContentDescription());

        return frame;
    }

    protected Parcelable getRecyclerViewLayoutManagerState() {
        return recyclerView.getLayoutManager().onSaveInstanceState();
    }

    protected void restoreRecyclerViewLayoutManagerState(Parcelable savedRecyclerLayoutState) {
        // A null state, as on first creation, is skipped so the current scroll position is kept.
        if( savedRecyclerLayoutState != null) {
            recyclerView.getLayoutManager().onRestoreInstanceState(savedRecyclerLayoutState);
        }
    }

    protected int getListLayout() {
        return  R.layout.fragment_movie_booking_list;
    }

    protected int getListId() {
        return android.R.id.list;
    }

    public void setListAdapter(RecyclerView.Adapter recycleradapter){
        recyclerView.setAdapter(recycleradapter);
        // The old adapter is unregistered before the field is replaced so it stops getting bus
        // events; passing null clears the list and registers nothing.
        unregisterAdapterFromEventBus();
        this.mAdapter = recycleradapter;
        if( mAdapter != null ) {
            registerAdapterWithEventBus();
            // A VistaAdapter is filled from its data provider right after registration, so it is
            // both loaded and listening.
            if (mAdapter instanceof VistaAdapter) {
                ((VistaAdapter) mAdapter).populateAdapterFromDataProvider();
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The adapter stays on the bus after onDestroyView and is removed only here.
        unregisterAdapterFromEventBus();
    }

    private void registerAdapterWithEventBus() {
        if( mAdapter != null ) {
            bus.register(mAdapter);
        }
    }

    private void unregisterAdapterFromEventBus() {
        if( mAdapter != null ) {
            bus.unregister(mAdapter);
        }
    }

    protected ViewGroup getEmptyViewContainer() {
        return mEmptyViewContainer;
    }

    protected String getContentDescription() {
        return null;
    }

    public abstract void setFilters(List<Predicate<T>> filters);
}
