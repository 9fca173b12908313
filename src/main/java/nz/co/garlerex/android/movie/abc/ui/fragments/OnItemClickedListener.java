/*
 * Callback that receives the clicked item itself, typed as T.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments;

public interface OnItemClickedListener<T> {
    void onItemClicked(T item);
}
