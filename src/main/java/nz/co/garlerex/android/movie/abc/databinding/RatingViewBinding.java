/*
 * Wires a rating overlay (a container plus thumbs-down and thumbs-up image buttons) to an
 * IRatingVoteCallbacks handler and a Film. Nothing is observed: the base class gets zero local
 * slots and onFieldChange always returns false. executeBindings attaches three click listeners on
 * the full-invalidation bit 0x4. Each click lands in _internalCallbackOnClick, which uses its
 * source id to call onTrailerRatingOverlayBackgroundClick, onThumbsDown or onThumbsUp, passing the
 * film held at click time to the thumbs calls.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.feature.youtube.IRatingVoteCallbacks;
import nz.co.garlerex.android.movie.abc.models.Film;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class RatingViewBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes = null;

    private static final android.util.SparseIntArray sViewsWithIds = null;

    // views
    public final android.widget.LinearLayout ratingContainer;
    public final android.widget.ImageButton thumbsDownButton;
    public final android.widget.ImageButton thumbsUpButton;

    private IRatingVoteCallbacks mRatingVote;
    private Film mFilm;

    private long mDirtyFlags = -1L;

    public RatingViewBinding(DataBindingComponent bindingComponent, View root) {
        // Zero local slots: neither variable is an observable this binding listens to.
        super(bindingComponent, root, 0);

        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);

        ratingContainer = (android.widget.LinearLayout) bindings[0];
        ratingContainer.setTag(null);
        thumbsDownButton = (android.widget.ImageButton) bindings[1];
        thumbsDownButton.setTag(null);
        thumbsUpButton = (android.widget.ImageButton) bindings[2];
        thumbsUpButton.setTag(null);
        setRootTag(root);
        // listeners

        mCallback19 = new OnClickListener(this, 2);
        mCallback20 = new OnClickListener(this, 3);
        mCallback18 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x4 is the only bit executeBindings tests, so this full invalidation is what
            // attaches the listeners.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean result = true;
        // Variable id 38 is the vote handler and 16 the film; any other id returns false.
        if (38 == variableId) {
            setRatingVote((IRatingVoteCallbacks) variable);
        }
        else if (16 == variableId) {
            setFilm((Film) variable);
        } else {
            result = false;
        }
        return result;
    }

    public void setRatingVote(IRatingVoteCallbacks RatingVote) {
        mRatingVote = RatingVote;
        synchronized (this) {
            // The handler is not pushed into any view; it is read from the field each time a
            // button is clicked.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(38);
        super.requestRebind();
    }

    public IRatingVoteCallbacks getRatingVote() {
        return mRatingVote;
    }

    public void setFilm(Film Film) {
        mFilm = Film;
        synchronized (this) {
            // The film is likewise only read at click time and passed to the thumbs callbacks.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }

    public Film getFilm() {
        return mFilm;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed slots, no field change can ever trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and reset under the lock, as in the setters, so concurrent flag updates are
            // not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.ratingContainer.setOnClickListener(mCallback18);
            this.thumbsDownButton.setOnClickListener(mCallback19);
            this.thumbsUpButton.setOnClickListener(mCallback20);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        // ratingVote
        IRatingVoteCallbacks ratingVote = mRatingVote;
        // film
        Film film = mFilm;
        // ratingVote != null
        boolean ratingVoteJavaLangObjectNull1 = false;



        switch(sourceId) {
            case 2: {
                // Every case skips the call when no handler is set; the film is passed as is and
                // may be null.
                ratingVoteJavaLangObjectNull1 = (ratingVote) != (null);
                if (ratingVoteJavaLangObjectNull1) {

                    ratingVote.onThumbsDown(film);
                }
                break;
            }
            case 3: {
                ratingVoteJavaLangObjectNull1 = (ratingVote) != (null);
                if (ratingVoteJavaLangObjectNull1) {

                    ratingVote.onThumbsUp(film);
                }
                break;
            }
            case 1: {
                ratingVoteJavaLangObjectNull1 = (ratingVote) != (null);
                if (ratingVoteJavaLangObjectNull1) {

                    // A background click passes no film, unlike the two thumbs buttons.
                    ratingVote.onTrailerRatingOverlayBackgroundClick();
                }
                break;
            }
        }
    }

    /**
     * Created once in the constructor and reused on every rebind; each carries its fixed source
     * id.
     */
    private final android.view.View.OnClickListener mCallback19;
    private final android.view.View.OnClickListener mCallback20;
    private final android.view.View.OnClickListener mCallback18;

    public static RatingViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static RatingViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // The four-argument form inflates through DataBindingUtil and may attach the result to
        // root.
        return (RatingViewBinding) DataBindingUtil.inflate(inflater, 2131427637, root, attachToRoot, bindingComponent);
    }

    public static RatingViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static RatingViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent, unattached, and wraps the result through bind.
        return bind(inflater.inflate(2131427637, null, false), bindingComponent);
    }

    public static RatingViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static RatingViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects a root view whose tag does not name this layout, throwing before any binding is
        // built.
        if (!"layout/rating_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new RatingViewBinding(bindingComponent, view);
    }
}
