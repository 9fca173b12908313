/*
 * Binds the purchases layout: a root linear layout whose tab layout and view pager are found by
 * view id and exposed as fields. With no includes, variables or observed fields, binding only
 * toggles one dirty bit, which invalidateAll sets and executeBindings clears. Instances come from
 * inflate or from bind, and bind checks the root's layout tag first.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class FragmentComponentPurchasesBinding extends ViewDataBinding
{
  /**
   * There are no included layouts, so mapBindings receives null for them.
   */
  private static final IncludedLayouts sIncludes = null;
  private static final SparseIntArray sViewsWithIds;
  
  private long mDirtyFlags = -1L;
  private final LinearLayout rootLayout;
  public final TabLayout tabLayout;
  public final ViewPager viewPager;
  
  public FragmentComponentPurchasesBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three slots: 0 is the root, and 1 and 2 are the views whose ids are registered in the static
    // block.
    Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.rootLayout = ((LinearLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.tabLayout = ((TabLayout)bindings[1]);
    this.viewPager = ((ViewPager)bindings[2]);
    setRootTag(root);

    invalidateAll();
  }
  
  static
  {
    sViewsWithIds = new SparseIntArray();
    // Each put maps a view id to a slot: the constructor casts slot 1 to TabLayout and slot 2 to
    // ViewPager.
    sViewsWithIds.put(2131297210, 1);
    sViewsWithIds.put(2131297332, 2);
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 1 is the only dirty bit. It keeps hasPendingBindings true until executeBindings runs,
      // which writes nothing to any view.
      this.mDirtyFlags = 1L;
    }
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    // Reports every variable id as set but stores nothing, and no variable is read anywhere in
    // this class.
    boolean variableSet = true;
    return variableSet;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    return false;
  }
  
  @Override
  protected void executeBindings()
  {
    synchronized (this) {
      this.mDirtyFlags = 0L;
    }
  }
  
  public static FragmentComponentPurchasesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentPurchasesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
  {
    return (FragmentComponentPurchasesBinding)DataBindingUtil.inflate(inflater, 2131427484, root, attachToRoot, bindingComponent);
  }
  
  public static FragmentComponentPurchasesBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentPurchasesBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
  {
    // Inflates with no parent and not attached, then checks and binds the view through bind.
    return bind(inflater.inflate(2131427484, null, false), bindingComponent);
  }
  
  public static FragmentComponentPurchasesBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentPurchasesBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // An untagged view fails too, because equals against null is false, so the message then shows
    // null.
    if (!"layout/fragment_component_purchases_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentComponentPurchasesBinding(bindingComponent, view);
  }
}
