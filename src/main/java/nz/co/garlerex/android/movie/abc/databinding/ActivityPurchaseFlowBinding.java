/*
 * Binds the purchase-flow layout's views to public fields and passes one boolean,
 * hideToolbarShadow, into the included collapsing-toolbar binding. The constructor maps the view
 * tree into nine slots and registers the included binding as contained. It then calls
 * invalidateAll so that the first executeBindings pass pushes the current value.
 * setHideToolbarShadow records the value, sets a dirty bit in mDirtyFlags and asks for a rebind.
 * executeBindings later takes and clears those bits under the lock, forwards the value to the
 * included binding and runs that binding's own pending work in the same pass.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.DrawerLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import nz.co.garlerex.android.movie.abc.purchaseflow.IPurchaseFlowViewModel;
import nz.co.garlerex.android.movie.abc.search.searchview.SearchView;

public class ActivityPurchaseFlowBinding extends ViewDataBinding {
    /**
     * At slot 1 (the coordinator), one included layout named collapsing_toolbar_layout is bound
     * into slot 2 of the mapped array.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps ids of views that have no binding expressions to slots 3 through 8, so mapBindings can
     * still hand back references to them.
     */
    private static final SparseIntArray sViewsWithIds;
    public final CoordinatorLayout coordinator;
    public final DrawerLayout drawerLayout;
    public final FloatingActionButton fab;
    public final LinearLayout footerContainer;
    public final ListView leftDrawer;
    private final CollapsingToolbarLayoutBinding mboundView1;
    private boolean mHideToolbarShadow;
    /**
     * Bit 0x1 means hideToolbarShadow changed and bit 0x4 means a full invalidation;
     * executeBindings tests both through the mask 0x5.
     */
    private long mDirtyFlags;
    public final FrameLayout purchaseFlowContent;
    public final RelativeLayout root;
    public final SearchView searchView;
    private IPurchaseFlowViewModel mViewModel;

    static
    {
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(1, new String[]{"collapsing_toolbar_layout"}, new int[]{2}, new int[]{2131427393});
        sViewsWithIds = new SparseIntArray();
        ActivityPurchaseFlowBinding.sViewsWithIds.put(2131297133, 3);
        ActivityPurchaseFlowBinding.sViewsWithIds.put(2131297102, 4);
        ActivityPurchaseFlowBinding.sViewsWithIds.put(2131296514, 5);
        ActivityPurchaseFlowBinding.sViewsWithIds.put(2131297150, 6);
        ActivityPurchaseFlowBinding.sViewsWithIds.put(2131296538, 7);
        ActivityPurchaseFlowBinding.sViewsWithIds.put(2131296840, 8);
    }

    public ActivityPurchaseFlowBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        // All bits are set until invalidateAll, a few lines down, narrows the value to the
        // invalidation bit.
        this.mDirtyFlags = -1L;
        // Walks the view tree once and fills a nine-slot array: the root, the coordinator and the
        // included binding come from binding tags and sIncludes, and the rest come from
        // sViewsWithIds.
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, view, 9, ActivityPurchaseFlowBinding.sIncludes, ActivityPurchaseFlowBinding.sViewsWithIds);
        this.coordinator = (CoordinatorLayout)mapBindings[1];
        // The binding tag was only needed to locate this view during mapping, so it is cleared
        // once the reference is held.
        this.coordinator.setTag((Object)null);
        (this.drawerLayout = (DrawerLayout)mapBindings[0]).setTag((Object)null);
        this.fab = (FloatingActionButton)mapBindings[5];
        this.footerContainer = (LinearLayout)mapBindings[7];
        this.leftDrawer = (ListView)mapBindings[8];
        this.mboundView1 = (CollapsingToolbarLayoutBinding)mapBindings[2];
        // Links the included binding to this one as its child.
        this.setContainedBinding((ViewDataBinding)this.mboundView1);
        this.purchaseFlowContent = (FrameLayout)mapBindings[4];
        this.root = (RelativeLayout)mapBindings[3];
        this.searchView = (SearchView)mapBindings[6];
        // Stores this binding on the root view so the binding can later be looked up from the
        // view.
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces any earlier bits with 0x4 alone; because 0x4 & 0x5 is nonzero, the next
            // pass still pushes the shadow flag.
            this.mDirtyFlags = 4L;
        }
        // The included binding keeps its own dirty flags, so it has to be invalidated separately.
        this.mboundView1.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
        }
        // Bindings are also pending when only the included layout has work left, even if this
        // binding's own flags are clear.
        if (this.mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // The variable id 22 selects hideToolbarShadow and 52 selects the view model; for any
        // other id the method returns false to show the variable is not part of this layout.
        if (22 == n) {
            // The Boolean is unboxed into the setter's primitive parameter, so a null value throws
            // NullPointerException.
            this.setHideToolbarShadow((Boolean)o);
        }
        else if (52 == n) {
            this.setViewModel((IPurchaseFlowViewModel)o);
        }
        else {
            b = false;
        }
        return b;
    }

    public void setHideToolbarShadow(final boolean mHideToolbarShadow) {
        this.mHideToolbarShadow = mHideToolbarShadow;
        synchronized (this) {
            this.mDirtyFlags |= 0x1L;
        }
        // Informs property observers of this binding; requestRebind then schedules executeBindings
        // rather than running it straight away.
        this.notifyPropertyChanged(22);
        super.requestRebind();
    }

    public boolean getHideToolbarShadow() {
        return this.mHideToolbarShadow;
    }

    public void setViewModel(final IPurchaseFlowViewModel mViewModel) {
        this.mViewModel = mViewModel;
    }

    public IPurchaseFlowViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        // The constructor registers no observed local fields (count 0), so no field notification
        // can ever mark anything dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        boolean mHideToolbarShadow;
        // The flags are copied and zeroed in one locked step, so a setter that runs during this
        // pass adds bits that the next pass will handle.
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        mHideToolbarShadow = this.mHideToolbarShadow;
        // Runs when the setter bit or the invalidation bit is set; for example, flags of 0x4 after
        // invalidateAll give 0x4 & 0x5 = 0x4, so the value is pushed.
        if ((mDirtyFlags & 0x5L) != 0x0L) {
            this.mboundView1.setHideShadow(mHideToolbarShadow);
        }
        // Brings the included toolbar binding up to date in the same pass, after its value has
        // been set.
        this.executeBindingsOn((ViewDataBinding)this.mboundView1);
    }

    public static ActivityPurchaseFlowBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPurchaseFlowBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, attaching it only when the
        // boolean is true, and returns the matching binding.
        return DataBindingUtil.inflate(layoutInflater, 2131427366, viewGroup, b, dataBindingComponent);
    }

    public static ActivityPurchaseFlowBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPurchaseFlowBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        // The view is inflated with no parent and left unattached, then checked and wrapped by
        // bind.
        return bind(layoutInflater.inflate(2131427366, (ViewGroup)null, false), dataBindingComponent);
    }

    public static ActivityPurchaseFlowBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPurchaseFlowBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // The literal is the receiver of equals, so a null tag does not throw here; any tag other
        // than this layout's own marker ends in a RuntimeException that reports the tag it found.
        if ("layout/activity_purchase_flow_0".equals(view.getTag())) {
            return new ActivityPurchaseFlowBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
