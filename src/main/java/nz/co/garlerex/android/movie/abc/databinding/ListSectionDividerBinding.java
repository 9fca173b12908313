/*
 * Shows a String title in the section divider's root TextView, which is also exposed publicly as
 * listSectionDividerText. setTitle keeps the value, ORs 0x1 into mDirtyFlags and requests a
 * rebind. executeBindings then swaps the flags out under the lock and sets the text. Whichever
 * inflate or bind path is used, the constructor runs last, maps the root by its tag and calls
 * invalidateAll, so the first pass sets the text from bit 0x2 alone.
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
 * Binds a list section divider: the root TextView (id list_section_divider_text) shows title.
 * Dirty bits: 0x1 title set, 0x2 rebind everything.
 */
public class ListSectionDividerBinding extends ViewDataBinding {

    /**
     * Null tables: nothing is included and no view is looked up only by id.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final TextView listSectionDividerText;
    // variables
    @Nullable
    private String mTitle;

    /**
     * All bits set until invalidateAll in the constructor replaces them with 0x2.
     */
    private long mDirtyFlags = -1;

    public ListSectionDividerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.listSectionDividerText = (TextView) bindings[0];
        // The binding tag has served to find the view and is cleared; setRootTag then stores this
        // binding on the root.
        this.listSectionDividerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough, since 0x2 alone triggers every write.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit waits, e.g. right after setTitle and before the scheduled pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id returns false; a non-String value would fail the cast.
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
            // ORing keeps a waiting full-rebind bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }
    @Nullable
    public String getTitle() {
        return mTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Zero observable slots were declared, so this never marks anything.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The local copy is what this pass acts on; bits set after the reset wait for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String title = mTitle;

        // Runs on a title change (0x1) or a full rebind (0x2); e.g. after only invalidateAll the
        // flags are 0x2, and 0x2 & 0x3 is nonzero.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.listSectionDividerText, title);
        }
    }
    /* flag mapping
        flag 0 (0x1L): title
        flag 1 (0x2L): null
    flag mapping end*/
    @NonNull
    public static ListSectionDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListSectionDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListSectionDividerBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.list_section_divider, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListSectionDividerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListSectionDividerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.list_section_divider, null, false), bindingComponent);
    }
    @NonNull
    public static ListSectionDividerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListSectionDividerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root without this layout's tag throws before any cast, naming the tag it found.
        if (!"layout/list_section_divider_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListSectionDividerBinding(bindingComponent, view);
    }
}
