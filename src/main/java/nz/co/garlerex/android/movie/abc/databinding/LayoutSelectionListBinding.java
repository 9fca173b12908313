/*
 * Fills a container inside a scroll view with one row per SelectionItemViewModel in an observable
 * list, using ListBindingAdapters.setEntries with the same row layout id that
 * LayoutSelectionItemBinding inflates. Assigning a list, or any change reported by it, only sets a
 * dirty bit. executeBindings then hands the previous list and layout id together with the current
 * ones to setEntries, and it records the current pair for the next pass.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import nz.co.garlerex.android.movie.abc.binding.ListBindingAdapters;
import nz.co.garlerex.android.movie.abc.feature.concessions.listoptions.SelectionItemListViewModel.SelectionItemViewModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
import android.databinding.ViewDataBinding;

public class LayoutSelectionListBinding extends ViewDataBinding {
    @NonNull
    private final LinearLayout itemList;
    @NonNull
    private final ScrollView layoutRoot;

    @Nullable
    private static final IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;

    /**
     * Bits: 0x1 the items list and 0x2 a full invalidate. The starting value of -1 marks all dirty
     * until the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private ObservableList<SelectionItemViewModel> mItems;
    /**
     * Together with mOldItemLayoutId, this holds what setEntries received last time, so the
     * adapter can compare old and new; both start as null and 0.
     */
    @Nullable
    private ObservableList<SelectionItemViewModel> mOldItems;
    private int mOldItemLayoutId;

    public LayoutSelectionListBinding(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // One observable slot, local id 0, which holds the items list.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.layoutRoot = (ScrollView) bindings[0];
        this.layoutRoot.setTag(null);
        this.itemList = (LinearLayout) bindings[1];
        this.itemList.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        // Only variable id 28 is accepted; a non-list object under that id fails at the cast.
        if (28 == variableId) {
            setItems((ObservableList<SelectionItemViewModel>) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setItems(@Nullable final ObservableList<SelectionItemViewModel> items) {
        // Slot 0 listens to the list itself, so its later changes arrive through onChangeItems
        // without another setItems call.
        updateRegistration(0, items);
        this.mItems = items;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Nullable
    public ObservableList<SelectionItemViewModel> getItems() {
        return mItems;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, @Nullable final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeItems((ObservableList<SelectionItemViewModel>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeItems(final ObservableList<SelectionItemViewModel> observableList, final int fieldId) {
        // Only field id 0 marks the list dirty; other ids return false.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final ObservableList<SelectionItemViewModel> items = mItems;
        if ((dirtyFlags & 0x3L) != 0) {
            // Worked example: on the first pass mOldItems is null and the old id is 0, so
            // setEntries sees no previous state. Later passes pass the list and id bound the time
            // before.
            ListBindingAdapters.setEntries(this.itemList, mOldItems, mOldItemLayoutId, items, 2131427550);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Recording happens after the call so setEntries still receives the previous values
            // during it.
            this.mOldItems = items;
            mOldItemLayoutId = 2131427550;
        }
    }

    @NonNull
    public static LayoutSelectionListBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSelectionListBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
        return (LayoutSelectionListBinding) DataBindingUtil.inflate(inflater, 2131427551, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutSelectionListBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSelectionListBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent and then checks the root tag through bind.
        return bind(inflater.inflate(2131427551, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutSelectionListBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutSelectionListBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
        // Only a root carrying this layout's tag is accepted; any other view throws.
        if (!"layout/layout_selection_list_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutSelectionListBinding(bindingComponent, view);
    }
}
