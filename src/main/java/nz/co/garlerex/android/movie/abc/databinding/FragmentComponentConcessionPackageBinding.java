/*
 * Binds the concession package layout: a root frame that includes the booking timer layout as a
 * child binding, plus a RecyclerView reached by its view id. The static tables tell mapBindings
 * where each include and id-tagged view goes, and the constructor casts the resulting slots to
 * fields. The package view model is only stored, and executeBindings only clears the flags and
 * runs the timer's pending bindings. Instances come from inflate or bind, and bind checks the
 * root's layout tag first.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import nz.co.garlerex.android.movie.abc.feature.concessions.packageitem.IPackageConcessionViewModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class FragmentComponentConcessionPackageBinding extends ViewDataBinding
{
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  private IPackageConcessionViewModel mViewModel;
  
  /**
   * Starts with every bit set, then the constructor's invalidateAll replaces it with 2. Any
   * nonzero value means a bind is pending.
   */
  private long mDirtyFlags = -1L;
  public final RecyclerView concessionPackageList;
  private final LayoutBookingTimerBinding timerBinding;
  private final FrameLayout rootLayout;
  
  public FragmentComponentConcessionPackageBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: slot 0 is the root, slot 1 the included timer binding, and slot 2 the
    // RecyclerView mapped by id below.
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.concessionPackageList = ((RecyclerView)bindings[2]);
    this.timerBinding = ((LayoutBookingTimerBinding)bindings[1]);
    setContainedBinding(this.timerBinding);
    this.rootLayout = ((FrameLayout)bindings[0]);
    this.rootLayout.setTag(null);
    setRootTag(root);

    invalidateAll();
  }
  
  static
  {
    sIncludes = new IncludedLayouts(3);
    // The include sits in the root (slot 0) and fills slot 1.
    sIncludes.setIncludes(0, new String[] { "layout_booking_timer" }, new int[] { 1 }, new int[] { 2131427543 });

    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131296429, 2);
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Bit 2 is the only dirty bit used here. The timer binding is invalidated on its own.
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
    // The timer's pending bindings also keep this binding pending.
    if (this.timerBinding.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    boolean variableSet = true;
    // Only variable id 52 is handled, and any other id returns false.
    if (52 == variableId) {
      setViewModel((IPackageConcessionViewModel)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
  
  public void setViewModel(IPackageConcessionViewModel ViewModel)
  {
    // Stores the reference only: no dirty bit is set and no rebind is requested.
    this.mViewModel = ViewModel;
  }
  
  public IPackageConcessionViewModel getViewModel() {
    return this.mViewModel;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // No local fields were declared in the constructor, so nothing is ever handled here.
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
    // The timer is the only child bound, and nothing from the view model reaches the views.
    executeBindingsOn(this.timerBinding);
  }
  
  public static FragmentComponentConcessionPackageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentConcessionPackageBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
  {
    return (FragmentComponentConcessionPackageBinding)DataBindingUtil.inflate(inflater, 2131427462, root, attachToRoot, bindingComponent);
  }
  
  public static FragmentComponentConcessionPackageBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentConcessionPackageBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
  {
    // Inflates detached from any parent and then goes through the tag check in bind.
    return bind(inflater.inflate(2131427462, null, false), bindingComponent);
  }
  
  public static FragmentComponentConcessionPackageBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentConcessionPackageBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // A null or foreign tag fails the equals check and throws before any cast is made.
    if (!"layout/fragment_component_concession_package_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentComponentConcessionPackageBinding(bindingComponent, view);
  }
}
