/*
 * Binds a section header, whose root is a single TextView, to a ConcessionSearchResultHeaderModel
 * and shows the model's main text. setModel or setVariable stores the model and sets bit 1, and
 * invalidateAll sets bit 2. executeBindings runs later and reads both bits from the shared flag
 * word to decide whether to rewrite the text.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ConcessionSearchResultHeaderModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class ConcessionSearchResultHeaderViewBinding extends ViewDataBinding {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Both are null: there are no included layouts and no id-mapped views, so the root in slot 0
     * is the only view.
     */
    private static final SparseIntArray sViewsWithIds = null;
    public final TextView listSectionDividerText;
    private ConcessionSearchResultHeaderModel mModel;
    private long mDirtyFlags = -1;

    public ConcessionSearchResultHeaderViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // One slot: the root itself is the TextView, and its binding tag is cleared after it is
        // captured.
        this.listSectionDividerText = (TextView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.listSectionDividerText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 forces the text to be rewritten on the next pass even if no model has been
            // set.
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
        boolean variableSet = true;
        // Only variable id 30 is accepted. Any other id returns false and changes nothing, and a
        // value of the wrong type fails the cast.
        if (30 == variableId) {
            setModel((ConcessionSearchResultHeaderModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(ConcessionSearchResultHeaderModel Model) {
        // Null is allowed; the next pass then writes null text and clears the header.
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public ConcessionSearchResultHeaderModel getModel() {
        return this.mModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        String modelMainText;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Clearing under the lock lets a setModel made during this pass schedule another pass.
            this.mDirtyFlags = 0;
        }
        ConcessionSearchResultHeaderModel model = this.mModel;
        // The text is read only when bit 1 or 2 is set and a model exists. For example, after
        // setModel(null) the flags are 1 and the model is null, so null is written to the view.
        if ((dirtyFlags & 3) == 0 || model == null) {
            modelMainText = null;
        } else {
            modelMainText = model.getMainText();
        }
        // With neither bit set the view is left untouched, so the null default above is written
        // only when a rebind was asked for.
        if ((dirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.listSectionDividerText, modelMainText);
        }
    }

    public static ConcessionSearchResultHeaderViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionSearchResultHeaderViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ConcessionSearchResultHeaderViewBinding) DataBindingUtil.inflate(inflater, R.layout.concession_search_result_header_view, root, attachToRoot, bindingComponent);
    }

    public static ConcessionSearchResultHeaderViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionSearchResultHeaderViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates detached from any parent, then passes the view to bind for the tag check.
        return bind(inflater.inflate(R.layout.concession_search_result_header_view, (ViewGroup) null, false), bindingComponent);
    }

    public static ConcessionSearchResultHeaderViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionSearchResultHeaderViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any root without this layout's tag throws, and the message names the tag it carried.
        if ("layout/concession_search_result_header_view_0".equals(view.getTag())) {
            return new ConcessionSearchResultHeaderViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
