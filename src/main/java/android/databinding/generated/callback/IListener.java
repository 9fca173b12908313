/*
 * Adapts the cinema picker's checked-change interface to one method on the binding. Each instance
 * keeps the source id it was built with and passes it, with the set of checked strings unchanged,
 * to that method. One binding can therefore serve several pickers and tell them apart by id.
 */
package android.databinding.generated.callback;

/**
 * What the data-binding compiler generates for the cinema picker's checked-change callback:
 * forwards onCinemaCheckedChanged to the binding with the callback's source id.
 */
public final class IListener implements nz.co.garlerex.android.movie.abc.adapters.CinemaPickerListAdapter.IListener {
    final Listener mListener;
    final int mSourceId;

    public IListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onCinemaCheckedChanged(java.util.Set<java.lang.String> callbackArg_0) {
        mListener._internalCallbackOnCinemaCheckedChanged(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnCinemaCheckedChanged(int sourceId , java.util.Set<java.lang.String> callbackArg_0);
    }
}
