/*
 * Binds a SessionPickerModel to a scroll view holding an image, two text views, an included
 * SessionTimeBinding row, and one container layout that is exposed publicly. Setting the model
 * sets dirty bit 0x1. executeBindings then uses the film title as the image's content description
 * and as the first text. It loads the image URL with the model's default image id used for both
 * the placeholder and the error drawable, sets the description text, and finally runs the nested
 * binding. invalidateAll and hasPendingBindings also pass through to the nested binding, so parent
 * and child are refreshed and checked together.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.concessions.sessionpicker.SessionPickerModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.Converters;
import android.databinding.adapters.TextViewBindingAdapter;

public class SessionPickerBinding extends ViewDataBinding {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    // Seven slots: indices 0 to 4 are tagged views, index 5 holds the included binding, and index
    // 6 holds the view found by id.
    sIncludes = new IncludedLayouts(7);
    // The include sits inside the view at index 2, and its binding goes into slot 5.
    sIncludes.setIncludes(2,
        new String[]{"session_time"},
        new int[]{5},
        new int[]{2131427647});
    sViewsWithIds = new SparseIntArray();
    // The view with this id lands at index 6 and becomes sessionModelContainer. Unlike the tagged
    // views, its tag is not cleared in the constructor.
    sViewsWithIds.put(2131297167, 6);
  }
  // views
  private final ScrollView mboundView0;
  private final ImageView mboundView1;
  private final LinearLayout mboundView2;
  /**
   * This class never sets the nested binding's variables; it only invalidates it, checks it and
   * executes it along with itself.
   */
  private final SessionTimeBinding mboundView21;
  private final TextView mboundView3;
  private final TextView mboundView4;
  public final LinearLayout sessionModelContainer;
  // variables
  private SessionPickerModel mModel;

  private long mDirtyFlags = -1L;

  public SessionPickerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.mboundView0 = (ScrollView) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (LinearLayout) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView21 = (SessionTimeBinding) bindings[5];
    // Registers the nested binding with this one as its container.
    setContainedBinding(this.mboundView21);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.sessionModelContainer = (LinearLayout) bindings[6];
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        mDirtyFlags = 0x2L;
    }
    // Invalidating the child too means a full refresh of the parent does not leave the included
    // row stale.
    mboundView21.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // Reports pending work if either this binding or the included one still has dirty flags.
    if (mboundView21.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    // Only variable id 30 is accepted, here carrying a SessionPickerModel; other ids return false.
    if (30 == variableId) {
      setModel((SessionPickerModel) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setModel(SessionPickerModel Model) {
    this.mModel = Model;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(30);
    super.requestRebind();
  }
  public SessionPickerModel getModel() {
    return mModel;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String modelFilmTitle = null;
    java.lang.String modelFilmAdjustedDescription = null;
    java.lang.String modelImageURL = null;
    // Stays 0 when the model is null, so both drawables are then built from color value 0.
    int modelDefaultAndErrorImageId = 0;
    nz.co.garlerex.android.movie.abc.feature.concessions.sessionpicker.SessionPickerModel model = mModel;

    if ((dirtyFlags & 0x3L) != 0) {

        if (model != null) {
            // read model.filmTitle
            modelFilmTitle = model.getFilmTitle();
            // read model.description
            modelFilmAdjustedDescription = model.getDescription();
            // read model.imageURL
            modelImageURL = model.getImageURL();
            // read model.defaultAndErrorImageId
            modelDefaultAndErrorImageId = model.getDefaultAndErrorImageId();
        }
    }
    if ((dirtyFlags & 0x3L) != 0) {

        // setContentDescription is only called when the build SDK is 4 or higher.
        if (getBuildSdkInt() >= 4) {
            this.mboundView1.setContentDescription(modelFilmTitle);
        }
        // The same converted drawable is passed twice, as both the placeholder and the error
        // image; the third argument is null.
        Bindings.loadImage(this.mboundView1, modelImageURL, (java.lang.String) null, Converters.convertColorToDrawable(modelDefaultAndErrorImageId), Converters.convertColorToDrawable(modelDefaultAndErrorImageId));
        TextViewBindingAdapter.setText(this.mboundView3, modelFilmTitle);
        TextViewBindingAdapter.setText(this.mboundView4, modelFilmAdjustedDescription);
    }
    // Runs after this binding's own view updates and whether or not its own flags were set, so the
    // child applies whatever it has pending.
    executeBindingsOn(mboundView21);
  }

  public static SessionPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static SessionPickerBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (SessionPickerBinding) DataBindingUtil.inflate(inflater, 2131427646, root, attachToRoot, bindingComponent);
  }

  public static SessionPickerBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static SessionPickerBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(2131427646, null, false), bindingComponent);
  }

  public static SessionPickerBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SessionPickerBinding bind(View view, DataBindingComponent bindingComponent) {
    // The same tag rule applies: any other tag makes bind throw.
    if (!"layout/session_picker_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new SessionPickerBinding(bindingComponent, view);
  }
}
