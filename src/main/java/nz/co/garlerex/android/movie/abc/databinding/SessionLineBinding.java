/*
 * Binds a SessionLineModel to a row of two text views: the first shows the model's main text and
 * the second its screen. setModel sets dirty bit 0x1 and invalidateAll sets bit 0x2, and each asks
 * for a rebind. executeBindings then takes and clears the flags under the lock and writes both
 * texts when either bit is set. The static inflate and bind methods build an instance, and bind
 * refuses any view whose tag does not match this layout.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.feature.concessions.sessionpicker.SessionLineModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;

public class SessionLineBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  private final LinearLayout mboundView0;
  private final TextView mboundView1;
  private final TextView mboundView2;
  // variables
  private SessionLineModel mModel;

  /**
   * Starts as -1, so every bit is set until the constructor's invalidateAll replaces it with 0x2.
   * Bit 0x1 means a new model and bit 0x2 means a full rebind.
   */
  private long mDirtyFlags = -1L;

  public SessionLineBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // Three bound views are expected, with no includes and no id-only views, so indices 0 to 2
    // hold the root and its two text views.
    final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Makes the first executeBindings write both texts even if no model is ever set; in that case
    // both are set to null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // Assigns rather than ORs, so a pending bit 0x1 is dropped; 0x2 alone still passes the 0x3
        // mask in executeBindings.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 30 is accepted; any other id returns false. An object of another type with
    // id 30 throws ClassCastException.
    if (30 == variableId) {
      setModel((SessionLineModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setModel(SessionLineModel Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // The views are not touched here; requestRebind schedules executeBindings to do the writing
    // later.
    notifyPropertyChanged(30);
    super.requestRebind();
  }
  public SessionLineModel getModel() {
    return mModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are tracked, so changes inside the model only show after setModel or
    // invalidateAll is called again.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // The flags are copied and cleared together under the lock, so a setModel during binding
        // sets a fresh bit and causes another pass.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String modelScreen = null;
    java.lang.String modelMainText = null;
    nz.co.garlerex.android.movie.abc.feature.concessions.sessionpicker.SessionLineModel model = mModel;

    // For example, after construction the flags are 0x2, and 0x2 & 0x3 = 2, so the model is read
    // and both texts are written.
    if ((dirtyFlags & 0x3L) != 0) {

        if (model != null) {
            // read model.screen
            modelScreen = model.getScreen();
            // read model.mainText
            modelMainText = model.getMainText();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

      TextViewBindingAdapter.setText(this.mboundView1, modelMainText);
      TextViewBindingAdapter.setText(this.mboundView2, modelScreen);
    }
  }

  public static SessionLineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SessionLineBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (SessionLineBinding) DataBindingUtil.inflate(inflater, 2131427645, root, attachToRoot, bindingComponent);
  }

  public static SessionLineBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SessionLineBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(2131427645, null, false), bindingComponent);
  }

  public static SessionLineBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SessionLineBinding bind(View view, DataBindingComponent bindingComponent) {
    // The root's tag must equal this layout's tag. A view from another layout, or one with no tag,
    // makes bind throw a RuntimeException.
    if (!"layout/session_line_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SessionLineBinding(bindingComponent, view);
  }
}
