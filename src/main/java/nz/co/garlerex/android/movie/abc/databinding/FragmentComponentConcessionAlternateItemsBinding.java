/*
 * Binds a screen whose only bound content is an included booking-timer layout. The list and frame
 * are looked up but receive no values here. The constructor maps three slots and wraps the
 * included layout as a contained binding. Invalidation, the pending check and each binding pass
 * are then forwarded to that timer binding. The view model is kept for callers, but nothing in
 * this class reads it.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import nz.co.garlerex.android.movie.abc.BR;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.concessions.alternateitem.IAlternateConcessionViewModel;

public class FragmentComponentConcessionAlternateItemsBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;

    @Nullable
    private static final SparseIntArray sViewsWithIds;

    @NonNull
    public final RecyclerView list;

    @NonNull
    private final LayoutBookingTimerBinding bookingTimer;
    @NonNull
    private final FrameLayout frameLayout;

    @Nullable
    private IAlternateConcessionViewModel mViewModel;

    private long mDirtyFlags = -1;

    static {
        // One include, on root slot 0: layout_booking_timer is placed in slot 1, and the list,
        // found by id, takes slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(3);
        sIncludes.setIncludes(0, new String[] {"layout_booking_timer"},
            new int[] {1}, new int[] {R.layout.layout_booking_timer});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list, 2);
    }

    public FragmentComponentConcessionAlternateItemsBinding(@NonNull DataBindingComponent bindingComponent, android.view.View view) {
        // No observable slots are tracked, which is why onFieldChange returns false.
        super(bindingComponent, view, 0);
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, sIncludes, sViewsWithIds);
        list = (RecyclerView) bindings[2];
        bookingTimer = (LayoutBookingTimerBinding) bindings[1];
        // Marks the timer as a child of this binding, so its rebind requests are routed through
        // this binding.
        setContainedBinding(bookingTimer);
        frameLayout = (FrameLayout) bindings[0];
        frameLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-invalidation bit. The timer is invalidated as well, because its pass
            // runs from this binding's executeBindings.
            mDirtyFlags = 0x2L;
        }
        bookingTimer.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included timer also counts, so callers that wait on this binding
        // also wait for the timer.
        if (bookingTimer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((IAlternateConcessionViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable IAlternateConcessionViewModel viewModel) {
        // Only stores the value: no dirty bit is set and no rebind is requested, since
        // executeBindings reads nothing from the view model.
        mViewModel = viewModel;
    }

    @Nullable
    public IAlternateConcessionViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears this binding's bits and then runs any pending bindings of the timer; this
            // layout has no expressions of its own to evaluate.
            mDirtyFlags = 0;
        }
        executeBindingsOn(bookingTimer);
    }

    @NonNull
    public static FragmentComponentConcessionAlternateItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentComponentConcessionAlternateItemsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @NonNull DataBindingComponent bindingComponent) {
        return (FragmentComponentConcessionAlternateItemsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_component_concession_alternate_items, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentComponentConcessionAlternateItemsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentComponentConcessionAlternateItemsBinding inflate(@NonNull LayoutInflater inflater, @NonNull DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_component_concession_alternate_items, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentComponentConcessionAlternateItemsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentComponentConcessionAlternateItemsBinding bind(@NonNull android.view.View view, @NonNull DataBindingComponent bindingComponent) {
        // Refuses any view that lacks this layout's root tag, throwing a RuntimeException that
        // names the tag found.
        if (!"layout/fragment_component_concession_alternate_items_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentComponentConcessionAlternateItemsBinding(bindingComponent, view);
    }
}
