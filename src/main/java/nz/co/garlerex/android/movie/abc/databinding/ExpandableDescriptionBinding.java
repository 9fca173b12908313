/*
 * Shows a description string in an ExpandableTextView inside a LinearLayout root, and hides the
 * whole root when StringUtils.isEmpty reports the string empty. Two TextViews, expandButton and
 * collapseButton, are looked up by id and made public so other code can use them; no variable
 * drives them. setDescription or invalidateAll sets dirty bits under the lock and asks for a
 * rebind. executeBindings then clears those bits and writes the root's visibility and the text in
 * one step.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.ui.views.ExpandableTextView;

import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import unnamed.StringUtils;
import android.databinding.ViewDataBinding;

public class ExpandableDescriptionBinding extends ViewDataBinding  {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps each view id to a binding index, so mapBindings finds the two buttons by id rather than
     * by tag. Their tags are not cleared in the constructor.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // expand button
        sViewsWithIds.put(2131296512, 2);
        // collapse button
        sViewsWithIds.put(2131296388, 3);
    }
    // views
    public final TextView collapseButton;
    public final TextView expandButton;
    private final LinearLayout mboundView0;
    private final ExpandableTextView mboundView1;
    // variables
    private String mDescription;

    private long mDirtyFlags = -1;
    public ExpandableDescriptionBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Four slots are needed: index 0 for the root, 1 for the text view, and 2 and 3 for the
        // two buttons.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.collapseButton = (TextView) bindings[3];
        this.expandButton = (TextView) bindings[2];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (ExpandableTextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 falls inside the 0x3 mask that executeBindings checks, so both the
                // visibility and the text are recomputed.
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
        // Id 11 matches the id that setDescription passes to notifyPropertyChanged. Any other id
        // is rejected with false.
        if (11 == variableId) {
            setDescription((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setDescription(String Description) {
        // Only the flag update is synchronized. executeBindings reads whatever string was stored
        // last.
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }
    public String getDescription() {
        return mDescription;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int DescriptionMboundView0AndroidVisibilityInt = 0;
        boolean DescriptionIsEmpty = false;
        java.lang.String Description = mDescription;

        if ((dirtyFlags & 0x3L) != 0) {

                // read StringUtils.isEmpty(Description)
                DescriptionIsEmpty = StringUtils.isEmpty(Description);
                // These bits are set only on the local copy and record which branch was chosen.
                // The int computed below is what reaches the view.
                if((dirtyFlags & 0x3L) != 0) {
                    if(DescriptionIsEmpty) {
                            dirtyFlags |= 0x8L;
                    }
                    else {
                            dirtyFlags |= 0x4L;
                    }
                }

                    // read StringUtils.isEmpty(Description) ? View.GONE : View.VISIBLE
                    DescriptionMboundView0AndroidVisibilityInt = ((DescriptionIsEmpty) ? (View.GONE) : (View.VISIBLE));
        }
        // The text is written even when the root is hidden, so making it visible again needs no
        // extra binding pass.
        if ((dirtyFlags & 0x3L) != 0) {

            this.mboundView0.setVisibility(DescriptionMboundView0AndroidVisibilityInt);
            TextViewBindingAdapter.setText(this.mboundView1, Description);
        }
    }
    /* flag mapping
        flag 0 (0x1L): Description
        flag 1 (0x2L): null
        flag 2 (0x4L): StringUtils.isEmpty(Description) ? View.GONE : View.VISIBLE
        flag 3 (0x8L): StringUtils.isEmpty(Description) ? View.GONE : View.VISIBLE
    flag mapping end*/
    public static ExpandableDescriptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ExpandableDescriptionBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ExpandableDescriptionBinding)DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.expandable_description, root, attachToRoot, bindingComponent);
    }
    public static ExpandableDescriptionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ExpandableDescriptionBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates without a parent and routes through bind, so the tag check runs here as well.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.expandable_description, null, false), bindingComponent);
    }
    public static ExpandableDescriptionBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ExpandableDescriptionBinding bind(View view, DataBindingComponent bindingComponent) {
        // A root inflated from expandable_description carries this tag; any other view raises a
        // RuntimeException that includes its actual tag.
        if (!"layout/expandable_description_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ExpandableDescriptionBinding(bindingComponent, view);
    }
}
