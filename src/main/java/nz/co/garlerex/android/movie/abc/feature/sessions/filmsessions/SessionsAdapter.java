/*
 * Feeds a grid of session times to a RecyclerView. An optional share button is kept as the final
 * item of one mixed list. update replaces the whole list and refreshes everything at once.
 * getItemViewType tells the two item kinds apart by class, and onCreateViewHolder and
 * onBindViewHolder use that type to choose the binding. Taps reach the listeners passed to the
 * constructor through the data-bound layouts.
 */
package nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.databinding.SessionTimeBinding;
import nz.co.garlerex.android.movie.abc.databinding.ShareButtonBinding;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionItemModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ShareButtonModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ShareButtonTapEvent;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;

public class SessionsAdapter extends RecyclerView.Adapter<SessionsAdapter.ViewHolder> {


    /**
     * The two item kinds: session times use 0, and the trailing share button uses 1.
     */
    public static final int VIEW_TYPE_SESSION_TIME = 0;
    public static final int VIEW_TYPE_SHARE = 1;

    private final LayoutInflater inflater;
    private final SessionTapEvent sessionTapEvent;
    private final ShareButtonTapEvent shareButtonTapEvent;

    /**
     * Holds SessionItemModel entries followed by at most one ShareButtonModel; the item kind is
     * decided from each element's class.
     */
    private final List<Object> list = new ArrayList<>();

    public SessionsAdapter(LayoutInflater inflater, SessionTapEvent sessionTapEvent, ShareButtonTapEvent shareButtonTapEvent) {
        // Stable ids must be set before the adapter is attached to a RecyclerView; the ids come
        // from getItemId.
        setHasStableIds(true);

        this.inflater = inflater;
        this.sessionTapEvent = sessionTapEvent;
        this.shareButtonTapEvent = shareButtonTapEvent;
        Injection.getInjector().injectMembers(this);
    }

    /**
     * For example, 5 sessions plus a share item give 6 entries, with the share button at position
     * 5. A null share item gives just the 5 sessions.
     */
    public void update(List<SessionItemModel> sessionItemModels, ShareButtonModel shareItem) {
        this.list.clear();
        this.list.addAll(sessionItemModels);
        if (shareItem != null) {
            this.list.add(shareItem);
        }
        // A full refresh is used because the whole list is replaced, so no finer change notices
        // apply.
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder viewHolder;
        // Any unknown type falls through to the session-time layout, so a holder is always
        // created.
        switch (viewType) {
            case VIEW_TYPE_SHARE:
                ShareButtonBinding shareButtonBinding = ShareButtonBinding.inflate(inflater, parent, false);
                viewHolder = new ViewHolder(shareButtonBinding.getRoot());
                break;
            case VIEW_TYPE_SESSION_TIME:
            default:
                SessionTimeBinding sessionTimeBinding = SessionTimeBinding.inflate(inflater, parent, false);
                viewHolder = new ViewHolder(sessionTimeBinding.getRoot());
                break;
        }

        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only a ShareButtonModel is a share item; every other element is treated as a session.
        return list.get(position) instanceof ShareButtonModel ? VIEW_TYPE_SHARE : VIEW_TYPE_SESSION_TIME;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Uses the holder's own type rather than re-reading the list, which matches the layout
        // that was inflated for it.
        switch (holder.getItemViewType()) {
            case VIEW_TYPE_SHARE:
                ShareButtonModel shareItem = (ShareButtonModel) list.get(position);
                ShareButtonBinding shareButton = (ShareButtonBinding) holder.getBinding();
                shareButton.setShareItem(shareItem);
                shareButton.setShareButtonTapEvent(shareButtonTapEvent);
                break;

            case VIEW_TYPE_SESSION_TIME:
                SessionItemModel sessionItem = (SessionItemModel) list.get(position);
                SessionTimeBinding sessionTime = (SessionTimeBinding) holder.getBinding();
                sessionTime.setSessionItem(sessionItem);
                sessionTime.setSessionTapEvent(sessionTapEvent);
                break;

            default:
                break;
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public long getItemId(int position) {
        // The stable id is the item's hashCode widened to long, so items with equal hash codes
        // share an id.
        return list.get(position).hashCode();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Recovers the binding that was attached to the root view when it was inflated, so no
         * binding field is needed; callers cast it to the layout's binding type.
         */
        public ViewDataBinding getBinding() {
            return DataBindingUtil.getBinding(itemView);
        }
    }
}
