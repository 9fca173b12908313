/*
 * Each instance keeps the source id it was built with and hands it, with the dismissed
 * InAppMessage, to the binding's one dismiss method. A single method can therefore serve several
 * message lists and tell them apart by the id.
 */
package android.databinding.generated.callback;

/**
 * What the data-binding compiler generates for the in-app message dismiss callback: forwards
 * onMessageDismissed to the binding with the callback's source id.
 */
public final class OnMessageDismissedListener implements nz.co.garlerex.android.movie.abc.adapters.base.WithInAppMessageListAdapter.OnMessageDismissedListener {
    final Listener mListener;
    final int mSourceId;

    public OnMessageDismissedListener(Listener listener, int sourceId) {
        mListener = listener;
        mSourceId = sourceId;
    }

    @Override
    public void onMessageDismissed(nz.co.garlerex.android.movie.abc.models.InAppMessage callbackArg_0) {
        mListener._internalCallbackOnMessageDismissed(mSourceId , callbackArg_0);
    }

    public interface Listener {
        void _internalCallbackOnMessageDismissed(int sourceId , nz.co.garlerex.android.movie.abc.models.InAppMessage callbackArg_0);
    }
}
