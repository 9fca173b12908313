/*
 * Binds the collapsing toolbar layout: it exposes the app bar, collapsing toolbar, toolbar and
 * toolbar text as fields and drives one value, hideShadow, into the app bar through
 * Bindings.toolbarElevation. setHideShadow stores the flag, sets dirty bit 1 and requests a
 * rebind, and invalidateAll sets bit 2. executeBindings applies the elevation when either bit is
 * set. Instances come from the inflate and bind methods, which check the root's layout tag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.binding.Bindings;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class CollapsingToolbarLayoutBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    public final AppBarLayout appbar;
    public final CollapsingToolbarLayout collapsingToolbar;
    private boolean mHideShadow;
    private long mDirtyFlags = -1;
    public final Toolbar toolbar;
    public final TextView toolbarText;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The toolbar and its text view carry no expressions, so mapBindings finds them by
        // resource id and stores them in slots 2 and 3.
        sViewsWithIds.put(2131297288, 2);
        sViewsWithIds.put(2131297291, 3);
    }

    public CollapsingToolbarLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.appbar = (AppBarLayout) bindings[0];
        // Only the two layouts in slots 0 and 1 get their tags cleared; the id-mapped toolbar
        // views are left as they are.
        this.appbar.setTag(null);
        this.collapsingToolbar = (CollapsingToolbarLayout) bindings[1];
        this.collapsingToolbar.setTag(null);
        this.toolbar = (Toolbar) bindings[2];
        this.toolbarText = (TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the full-rebind bit, and together with bit 1 it forms mask 3 in
            // executeBindings.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any id other than 21 is refused with false; for 21 the value is unboxed, so null throws
        // NullPointerException.
        if (21 != variableId) {
            return false;
        }
        setHideShadow((Boolean) variable);
        return true;
    }

    public void setHideShadow(boolean hideShadow) {
        this.mHideShadow = hideShadow;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    public boolean getHideShadow() {
        return this.mHideShadow;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes and clears the flags under the lock, so a concurrent setHideShadow leaves its
            // bit for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        boolean hideShadow = this.mHideShadow;
        // Right after construction the flags are 2, and 3 & 2 is 2, so the elevation is applied
        // once with the default false even before any setHideShadow call.
        if ((3 & dirtyFlags) != 0) {
            Bindings.toolbarElevation(this.appbar, hideShadow);
        }
    }

    public static CollapsingToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static CollapsingToolbarLayoutBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (CollapsingToolbarLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.collapsing_toolbar_layout, root, attachToRoot, bindingComponent);
    }

    public static CollapsingToolbarLayoutBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static CollapsingToolbarLayoutBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.collapsing_toolbar_layout, null, false), bindingComponent);
    }

    public static CollapsingToolbarLayoutBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static CollapsingToolbarLayoutBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws RuntimeException unless the view carries the collapsing_toolbar_layout tag.
        if ("layout/collapsing_toolbar_layout_0".equals(view.getTag())) {
            return new CollapsingToolbarLayoutBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
