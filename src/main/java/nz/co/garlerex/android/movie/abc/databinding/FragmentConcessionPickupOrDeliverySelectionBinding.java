/*
 * Binds a FrameLayout root holding two included layouts, a selection list and a booking timer, and
 * exposes no variables of its own. invalidateAll and executeBindings just forward to both child
 * bindings, so all real binding work happens in the children. The only observed source is the
 * selection-list child (local field 0). Its whole-object change sets bit 0x1, which keeps the
 * binding pending until the next pass. bind rejects views whose tag does not match this layout.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import nz.co.garlerex.android.movie.abc.BR;
import nz.co.garlerex.android.movie.abc.R;

public class FragmentConcessionPickupOrDeliverySelectionBinding extends android.databinding.ViewDataBinding  {

    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Three slots: root slot 0 hosts the selection list at slot 1 and the booking timer at
        // slot 2.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, 
            new String[] {"layout_selection_list", "layout_booking_timer"},
            new int[] {1, 2},
            new int[] {R.layout.layout_selection_list,
                R.layout.layout_booking_timer});
        sViewsWithIds = null;
    }
    // views
    public final nz.co.garlerex.android.movie.abc.databinding.LayoutSelectionListBinding deliveryOptionsList;
    private final android.widget.FrameLayout mboundView0;
    private final nz.co.garlerex.android.movie.abc.databinding.LayoutBookingTimerBinding mboundView01;

    /**
     * All bits are set until the constructor's invalidateAll replaces the value with 0x2.
     */
    private long mDirtyFlags = -1L;
    public FragmentConcessionPickupOrDeliverySelectionBinding(android.databinding.DataBindingComponent bindingComponent, android.view.View root) {
        // One observable local field, the deliveryOptionsList child, matching case 0 in
        // onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.deliveryOptionsList = (nz.co.garlerex.android.movie.abc.databinding.LayoutSelectionListBinding) bindings[1];
        setContainedBinding(this.deliveryOptionsList);
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (nz.co.garlerex.android.movie.abc.databinding.LayoutBookingTimerBinding) bindings[2];
        setContainedBinding(this.mboundView01);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x2 is set. executeBindings tests no bits, so this only marks the
                // binding pending before the children rebind.
                mDirtyFlags = 0x2L;
        }
        // Both children are invalidated so each fully rebinds when executeBindings runs them.
        deliveryOptionsList.invalidateAll();
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending while its own bits are set or either child has work left.
        if (deliveryOptionsList.hasPendingBindings()) {
            return true;
        }
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // There is no variable to set: the value is ignored and true is returned for every id.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDeliveryOptionsList((nz.co.garlerex.android.movie.abc.databinding.LayoutSelectionListBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeDeliveryOptionsList(nz.co.garlerex.android.movie.abc.databinding.LayoutSelectionListBinding DeliveryOptionsList, int fieldId) {
        // Only a whole-object notification from the child marks this binding dirty; other property
        // ids return false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are cleared without being read, because the children below run on every pass
        // regardless.
        synchronized(this) {
            mDirtyFlags = 0;
        }

        executeBindingsOn(this.deliveryOptionsList);
        executeBindingsOn(this.mboundView01);
    }
    public static FragmentConcessionPickupOrDeliverySelectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConcessionPickupOrDeliverySelectionBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return (FragmentConcessionPickupOrDeliverySelectionBinding)android.databinding.DataBindingUtil.<FragmentConcessionPickupOrDeliverySelectionBinding>inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.fragment_concession_pickup_or_delivery_selection, root, attachToRoot, bindingComponent);
    }
    public static FragmentConcessionPickupOrDeliverySelectionBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConcessionPickupOrDeliverySelectionBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.fragment_concession_pickup_or_delivery_selection, null, false), bindingComponent);
    }
    public static FragmentConcessionPickupOrDeliverySelectionBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentConcessionPickupOrDeliverySelectionBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // Only a root inflated from fragment_concession_pickup_or_delivery_selection carries this
        // tag. Any other view fails with a RuntimeException that shows its actual tag.
        if (!"layout/fragment_concession_pickup_or_delivery_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentConcessionPickupOrDeliverySelectionBinding(bindingComponent, view);
    }

    /* flag mapping
        flag 0 (0x1L): deliveryOptionsList
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
