/*
 * Holds references to an attributes FlexboxLayout and a sessions RecyclerView in a layout that has
 * no binding expressions or variables. The containers are filled from outside this class. The
 * binding cycle does nothing but set and clear a single dirty bit, so hasPendingBindings is true
 * only between invalidateAll and the next executeBindings.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.flexbox.FlexboxLayout;

public class AttrsSessionsViewBinding extends ViewDataBinding
{
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final FlexboxLayout attributesContainer;
    private final LinearLayout mboundView0;
    public final RecyclerView sessionsContainer;
    private long mDirtyFlags;

    static
    {
        sIncludes = null;
        // The two containers are id-only views placed in slots 1 and 2; slot 0 is the root
        // LinearLayout.
        sViewsWithIds = new SparseIntArray();
        AttrsSessionsViewBinding.sViewsWithIds.put(2131296303, 1);
        AttrsSessionsViewBinding.sViewsWithIds.put(2131297168, 2);
    }

    public AttrsSessionsViewBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, AttrsSessionsViewBinding.sIncludes, AttrsSessionsViewBinding.sViewsWithIds);
        this.attributesContainer = (FlexboxLayout)mapBindings[1];
        (this.mboundView0 = (LinearLayout)mapBindings[0]).setTag((Object)null);
        this.sessionsContainer = (RecyclerView)mapBindings[2];
        this.setRootTag(view);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This single bit is the only state there is; executeBindings just clears it.
            this.mDirtyFlags = 1L;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(final int n, final Object o) {
        // Returns true for every id, so any variable is accepted and then ignored.
        return true;
    }

    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    protected void executeBindings() {
        // Nothing is pushed to the views; zeroing the flags is what makes hasPendingBindings
        // report false afterwards.
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    public static AttrsSessionsViewBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static AttrsSessionsViewBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, attaching it only when the
        // boolean is true.
        return DataBindingUtil.inflate(layoutInflater, 2131427374, viewGroup, b, dataBindingComponent);
    }

    public static AttrsSessionsViewBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static AttrsSessionsViewBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        // The view is inflated detached, then checked and wrapped by bind.
        return bind(layoutInflater.inflate(2131427374, (ViewGroup)null, false), dataBindingComponent);
    }

    public static AttrsSessionsViewBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AttrsSessionsViewBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // A mismatched or null tag causes a RuntimeException that reports the tag it found.
        if ("layout/attrs_sessions_view_0".equals(view.getTag())) {
            return new AttrsSessionsViewBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
