/*
 * Binds the concession-with-modifiers layout: a root frame that includes the booking timer layout
 * as a child binding, plus a RecyclerView reached by its view id. The static tables tell
 * mapBindings which slot each include and each id-tagged view lands in, and the constructor casts
 * those slots to fields. The view model is only stored here, and executeBindings only clears the
 * dirty flags and runs the timer's pending bindings. Instances come from inflate or bind, and bind
 * checks the root's layout tag before construction.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import nz.co.garlerex.android.movie.abc.feature.concessions.modifier.IModifierConcessionViewModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class FragmentComponentConcessionItemWithModifiersComponentBinding extends ViewDataBinding
{
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private IModifierConcessionViewModel mViewModel;
  
  /**
   * Starts with every bit set, but the constructor's invalidateAll replaces it with 2. Any nonzero
   * value means a bind is pending.
   */
  private long mDirtyFlags = -1L;
  public final RecyclerView concessionModifiersList;
  private final LayoutBookingTimerBinding timerBinding;
  private final FrameLayout rootLayout;
  
  public FragmentComponentConcessionItemWithModifiersComponentBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Walks the root into three slots: slot 0 is the root, slot 1 is the included timer binding,
    // and slot 2 is the view whose id is registered in sViewsWithIds.
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.concessionModifiersList = ((RecyclerView)bindings[2]);
    this.timerBinding = ((LayoutBookingTimerBinding)bindings[1]);
    // Links the timer binding to this one as its container, so it is handled as a child of this
    // binding.
    setContainedBinding(this.timerBinding);
    this.rootLayout = ((FrameLayout)bindings[0]);
    this.rootLayout.setTag(null);
    setRootTag(root);

    invalidateAll();
  }
  
  static
  {
    // The first argument of setIncludes is the parent slot, here the root (slot 0). The one
    // include named there fills slot 1.
    sIncludes = new IncludedLayouts(3);
    sIncludes.setIncludes(0, new String[] { "layout_booking_timer" }, new int[] { 1 }, new int[] { 2131427543 });

    sViewsWithIds = new SparseIntArray();
    // Maps a view id to slot 2, which the constructor casts to the RecyclerView.
    sViewsWithIds.put(2131296424, 2);
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 2 is the only dirty bit this class sets. The timer binding is invalidated separately
      // right after.
      this.mDirtyFlags = 2L;
    }
    this.timerBinding.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    // A pending bind in the timer also counts, even when this binding's own flags are clear.
    if (this.timerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    boolean variableSet = true;
    // Only variable id 52 is accepted. Any other id returns false, so the caller knows it was not
    // handled here. A value of the wrong type for 52 throws ClassCastException.
    if (52 == variableId) {
      setViewModel((IModifierConcessionViewModel)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
  
  public void setViewModel(IModifierConcessionViewModel ViewModel)
  {
    // Only keeps the reference: no dirty bit is set and no rebind is requested.
    this.mViewModel = ViewModel;
  }
  
  public IModifierConcessionViewModel getViewModel() {
    return this.mViewModel;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // The constructor declared zero local fields, so no change is ever reported as handled.
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
    // The timer is the only binding that runs here. No value from the view model is written to any
    // view.
    executeBindingsOn(this.timerBinding);
  }
  
  public static FragmentComponentConcessionItemWithModifiersComponentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentConcessionItemWithModifiersComponentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
  {
    return (FragmentComponentConcessionItemWithModifiersComponentBinding)DataBindingUtil.inflate(inflater, 2131427460, root, attachToRoot, bindingComponent);
  }
  
  public static FragmentComponentConcessionItemWithModifiersComponentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentConcessionItemWithModifiersComponentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
  {
    // Inflates with no parent and without attaching, then checks the tag and builds the binding
    // through bind.
    return bind(inflater.inflate(2131427460, null, false), bindingComponent);
  }
  
  public static FragmentComponentConcessionItemWithModifiersComponentBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentConcessionItemWithModifiersComponentBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A view from another layout is rejected before any cast, and so is an untagged view, because
    // a null tag never equals the string.
    if (!"layout/fragment_component_concession_item_with_modifiers_component_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentComponentConcessionItemWithModifiersComponentBinding(bindingComponent, view);
  }
}
