/*
 * The refresh callback carries no arguments, so the source id stored at construction is the only
 * thing the binding method receives to tell which refresh layout fired.
 */
package android.databinding.generated.callback;

/**
 * What the data-binding compiler generates for SwipeRefreshLayout refresh callbacks: forwards
 * onRefresh to the binding with the callback's source id.
 */
public final class OnRefreshListener implements android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener {
    final Listener mListener;
    final int mSourceId;

    public OnRefreshListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onRefresh() {
        mListener._internalCallbackOnRefresh(mSourceId );
    }

    public interface Listener {
        void _internalCallbackOnRefresh(int sourceId );
    }
}
