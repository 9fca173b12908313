/*
 * Shows an EmptyContainerModel in a three-view layout: the LinearLayout root is visible only when
 * showLayout is true, the ProgressBar only when showSpinner is true, and the TextView shows
 * message. The setter and invalidateAll mark bits in mDirtyFlags under the instance lock and call
 * requestRebind. executeBindings later takes and clears those bits, reads the model once and
 * writes all three views. The static inflate and bind methods create instances, and bind refuses
 * any view whose tag is not the empty_container layout tag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.feature.sessions.EmptyContainerModel;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class EmptyContainerBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Null here means no views are looked up by id, so all three views come from binding indexes 0
     * to 2.
     */
    private static final SparseIntArray sViewsWithIds = null;
    // views
    private final LinearLayout mboundView0;
    private final ProgressBar mboundView1;
    private final TextView mboundView2;
    // variables
    private EmptyContainerModel mEmptyContainer;

    /**
     * Starting at -1 sets every bit, so hasPendingBindings is true even before invalidateAll
     * narrows the value to 0x2. Bit 0x1 means the model was replaced and 0x2 means a full refresh;
     * the higher bits are only ever set on the local copy inside executeBindings.
     */
    private long mDirtyFlags = -1;
    public EmptyContainerBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Three is the number of bound views, and the array is indexed by binding index. The
        // setTag(null) calls below clear the layout tags once the views have been located.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ProgressBar) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills all views, even if no model is
        // ever set.
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so any pending bits are replaced. 0x2 still passes
                // the 0x3 mask in executeBindings, so every view is rewritten.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 14 is the same id that setEmptyContainer passes to notifyPropertyChanged. Any other
        // id returns false, so the caller learns the variable does not belong to this layout.
        if (14 == variableId) {
            setEmptyContainer((EmptyContainerModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setEmptyContainer(EmptyContainerModel EmptyContainer) {
        // Only the flag update is locked. The model reference is read again in executeBindings, so
        // whichever model was stored last is the one shown.
        this.mEmptyContainer = EmptyContainer;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    public EmptyContainerModel getEmptyContainer() {
        return mEmptyContainer;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observed-object slots to super, so no field change is ever
        // handled here.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then clearing under the lock means a setter that runs during the pass
            // sets a fresh bit and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int EmptyContainerShowLayoutVisibility = 0;
        int EmptyContainerShowSpinnerVisibility = 0;
        java.lang.String EmptyContainerMessage = null;
        EmptyContainerModel EmptyContainer = mEmptyContainer;
        boolean EmptyContainerShowLayout = false;
        boolean EmptyContainerShowSpinner = false;

        if ((dirtyFlags & 0x3L) != 0) {

                // A null model keeps the defaults: both booleans stay false, so the root and
                // spinner become GONE and the text is set to null.
                if (EmptyContainer != null) {
                    // read EmptyContainer.showLayout
                    EmptyContainerShowLayout = EmptyContainer.isShowLayout();
                    // read EmptyContainer.message
                    EmptyContainerMessage = EmptyContainer.getMessage();
                    // read EmptyContainer.showSpinner
                    EmptyContainerShowSpinner = EmptyContainer.isShowSpinner();
                }

                // These bits go only into the local copy and record which visibility branch was
                // taken. The views are set from the two ints computed below.
                if((dirtyFlags & 0x3L) != 0) {
                    if(EmptyContainerShowLayout) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }
                if((dirtyFlags & 0x3L) != 0) {
                    if(EmptyContainerShowSpinner) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }

                    // read EmptyContainer.showLayout ? View.VISIBLE : View.GONE
                    EmptyContainerShowLayoutVisibility = ((EmptyContainerShowLayout) ? (View.VISIBLE) : (View.GONE));
                    // read EmptyContainer.showSpinner ? View.VISIBLE : View.GONE
                    EmptyContainerShowSpinnerVisibility = ((EmptyContainerShowSpinner) ? (View.VISIBLE) : (View.GONE));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Once the root is GONE its children are hidden with it, so the spinner's own
            // visibility matters only while showLayout is true.
            this.mboundView0.setVisibility(EmptyContainerShowLayoutVisibility);
            this.mboundView1.setVisibility(EmptyContainerShowSpinnerVisibility);
            TextViewBindingAdapter.setText(this.mboundView2, EmptyContainerMessage);
        }
    }
    /* flag mapping
        flag 0 (0x1L): EmptyContainer
        flag 1 (0x2L): null
        flag 2 (0x4L): EmptyContainer.showLayout ? View.VISIBLE : View.GONE
        flag 3 (0x8L): EmptyContainer.showLayout ? View.VISIBLE : View.GONE
        flag 4 (0x10L): EmptyContainer.showSpinner ? View.VISIBLE : View.GONE
        flag 5 (0x20L): EmptyContainer.showSpinner ? View.VISIBLE : View.GONE
    flag mapping end*/
    public static EmptyContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static EmptyContainerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (EmptyContainerBinding)DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.empty_container, root, attachToRoot, bindingComponent);
    }
    public static EmptyContainerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static EmptyContainerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the layout tag is checked on this
        // path as well.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.empty_container, null, false), bindingComponent);
    }
    public static EmptyContainerBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static EmptyContainerBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a root inflated from empty_container carries this tag. A view without the tag fails
        // with a message that includes its actual tag, for example "view:null".
        if (!"layout/empty_container_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new EmptyContainerBinding(bindingComponent, view);
    }
}
