/*
 * Shows a String title in the picker header's only TextView, the layout root. setTitle stores the
 * value, ORs bit 0x1 into mDirtyFlags and asks ViewDataBinding to schedule a rebind.
 * executeBindings later takes and clears the flags under the object lock and writes the title.
 * Every inflate and bind factory ends in the constructor, which maps the root, records the binding
 * on it and calls invalidateAll, so the first pass runs with the full-rebind bit 0x2 and sets the
 * text even if no title was set.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.BR;

/**
 * Binds the picker section header: the root TextView shows title. Dirty bits: 0x1 title set,
 * 0x2 rebind everything.
 */
public class ListItemPickerHeaderBinding extends ViewDataBinding {

    /**
     * Both tables are null: the layout has no included layouts and no views found only by id, so
     * mapBindings works from binding tags alone.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView mboundView0;
    // variables
    @Nullable
    private String mTitle;

    /**
     * Starts with every bit set; the constructor's invalidateAll narrows it to 0x2 before any pass
     * runs.
     */
    private long mDirtyFlags = -1;

    public ListItemPickerHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // One view slot; index 0 is the root TextView, found by its binding tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.mboundView0 = (TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than ORed, because 0x2 already makes executeBindings write
                // everything.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.title == variableId) {
            setTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized(this) {
            // ORed so a pending 0x2 from invalidateAll is not lost.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        // The view is not written here; several setter calls before the scheduled pass end in one
        // executeBindings.
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The constructor passes 0 observable slots, so no field change can reach here and false
        // is always returned.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing inside the lock means a setTitle racing this pass leaves its bit
        // for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;

        // 0x3 is a title change or a full rebind; a null title is handed to setText unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView0, title);
        }
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ListItemPickerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemPickerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemPickerHeaderBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.list_item_picker_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemPickerHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemPickerHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflated with no parent, then bind checks the root's tag.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.list_item_picker_header, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemPickerHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemPickerHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws here instead of being bound to the wrong view.
        if (!"layout/list_item_picker_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemPickerHeaderBinding(bindingComponent, view);
    }
}
