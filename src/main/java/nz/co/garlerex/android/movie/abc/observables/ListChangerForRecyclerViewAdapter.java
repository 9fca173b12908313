package nz.co.garlerex.android.movie.abc.observables;

import android.databinding.ObservableList.OnListChangedCallback;
import android.databinding.ObservableList;
import android.support.v7.widget.RecyclerView;

/**
 * Whenever an ObservableList is modified, this ListChange Listener can be used to alert the UI when
 * the dataset has changed so it can show the new view.
 *
 * @param <T> The class of the items in the observable list.
 */
public class ListChangerForRecyclerViewAdapter<T> extends OnListChangedCallback<ObservableList<T>> {

    private final RecyclerView.Adapter adapter;

    public ListChangerForRecyclerViewAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onChanged(ObservableList<T> model) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeChanged(ObservableList<T> model, int positionStart, int itemCount) {
        adapter.notifyItemRangeChanged(positionStart, itemCount);
    }

    @Override
    public void onItemRangeInserted(ObservableList<T> model, int positionStart, int itemCount) {
        adapter.notifyItemRangeInserted(positionStart, itemCount);
    }

    @Override
    public void onItemRangeMoved(ObservableList<T> model, int fromPosition, int toPosition, int itemCount) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemRangeRemoved(ObservableList<T> model, int positionStart, int itemCount) {
        adapter.notifyItemRangeRemoved(positionStart, itemCount);
    }
}
