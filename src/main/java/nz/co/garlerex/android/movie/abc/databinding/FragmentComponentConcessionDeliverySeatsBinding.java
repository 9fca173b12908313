/*
 * Binds the concession delivery-seats section to an IConcessionDeliveryViewModel. Setting a view
 * model or invalidating marks a dirty bit and requests a rebind. executeBindings then reads two
 * plain values from the view model: it hands the seats controller to the inner layout and shows or
 * hides the whole section by delivery availability. Neither value is observable, so later changes
 * inside the view model reach the views only when setViewModel or invalidateAll runs again.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.BR;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.concessions.base.IConcessionDeliveryViewModel;
import nz.co.garlerex.android.movie.abc.feature.concessions.delivery.DeliverySeatsController;

public class FragmentComponentConcessionDeliverySeatsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final LinearLayout fragmentComponentConcessionDeliverySeatsLayout;

    @NonNull
    public final TextView listConcessionPackageSectionHeaderDescription;

    @NonNull
    public final View listRowItemBottomDivider;

    /**
     * Slot 0 and the root of the layout; its visibility is bound to delivery availability, so it
     * hides or shows every other view here with it.
     */
    @NonNull
    private final LinearLayout rootLayout;

    @Nullable
    private IConcessionDeliveryViewModel mViewModel;

    /**
     * Bit 0x1 marks a new view model and 0x2 a full invalidation. Either one leads to the same
     * single update in executeBindings.
     */
    private long mDirtyFlags = -1;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The divider and the header description have no binding expressions, so they are found by
        // id in slots 2 and 3.
        sViewsWithIds.put(R.id.list_row_item_bottom_divider, 2);
        sViewsWithIds.put(R.id.list_concession_package_section_header_description, 3);
    }

    public FragmentComponentConcessionDeliverySeatsBinding(@NonNull DataBindingComponent bindingComponent, android.view.View view) {
        // No observable slots are tracked, so onFieldChange has nothing to handle and returns
        // false.
        super(bindingComponent, view, 0);
        // Slots 0 and 1 are the tagged root and inner layout, whose tags are cleared right after
        // mapping.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 4, sIncludes, sViewsWithIds);
        fragmentComponentConcessionDeliverySeatsLayout = (LinearLayout) bindings[1];
        fragmentComponentConcessionDeliverySeatsLayout.setTag(null);
        listConcessionPackageSectionHeaderDescription = (TextView) bindings[3];
        listRowItemBottomDivider = (View) bindings[2];
        rootLayout = (LinearLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((IConcessionDeliveryViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable IConcessionDeliveryViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 falls within the 0x3 mask that executeBindings tests, so the next pass
            // re-reads both values from the new view model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public IConcessionDeliveryViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // The flags are copied and cleared under the lock, so a setViewModel call made during
            // this pass sets a fresh bit for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelDeliveryAvailable = false;
        DeliverySeatsController viewModelDeliverySeatsController = null;
        IConcessionDeliveryViewModel viewModel = mViewModel;
        // With a null view model the defaults stand: the controller is null and delivery is false,
        // which hides the section.
        if ((dirtyFlags & 0x3L) != 0L) {
            if (viewModel != null) {
                viewModelDeliveryAvailable = viewModel.getDeliveryAvailable();
                viewModelDeliverySeatsController = viewModel.getDeliverySeatsController();
            }
        }
        if ((dirtyFlags & 0x3L) != 0L) {
            // The controller goes to the inner layout while visibility is set on the root. When
            // delivery is unavailable, the header, divider and seats are therefore hidden
            // together.
            Bindings.setDeliverySeatsController(fragmentComponentConcessionDeliverySeatsLayout, viewModelDeliverySeatsController);
            Bindings.bindVisibility(rootLayout, viewModelDeliveryAvailable);
        }
    }

    @NonNull
    public static FragmentComponentConcessionDeliverySeatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentComponentConcessionDeliverySeatsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (FragmentComponentConcessionDeliverySeatsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_component_concession_delivery_seats, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentComponentConcessionDeliverySeatsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentComponentConcessionDeliverySeatsBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_component_concession_delivery_seats, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentComponentConcessionDeliverySeatsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentComponentConcessionDeliverySeatsBinding bind(@NonNull android.view.View view, @NonNull DataBindingComponent bindingComponent) {
        // Any view without this layout's root tag is refused with a RuntimeException naming the
        // tag found.
        if (!"layout/fragment_component_concession_delivery_seats_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentComponentConcessionDeliverySeatsBinding(bindingComponent, view);
    }
}
