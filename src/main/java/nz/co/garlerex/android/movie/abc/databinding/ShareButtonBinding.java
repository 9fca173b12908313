/*
 * Binds a single image view that acts as a share button. The share model's description becomes the
 * content description, and a click passes the model's getAttrSessionModelId value to the tap
 * handler. Bit 0x1 marks a new share model, 0x2 a new tap handler and 0x4 a full rebind. The
 * description is refreshed on 0x1 or 0x4, and the click listener is attached only on 0x4. Clicks
 * read both variables at click time.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ShareButtonModel;
import nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ShareButtonTapEvent;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.generated.callback.OnClickListener;

public class ShareButtonBinding extends ViewDataBinding implements OnClickListener.Listener {
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  private final ImageView mboundView0;
  // variables
  private ShareButtonTapEvent mShareButtonTapEvent;
  private ShareButtonModel mShareItem;
  // listeners
  private final android.view.View.OnClickListener mCallback27;

  private long mDirtyFlags = -1L;

  public ShareButtonBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    // One bound view: the root image at index 0.
    final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
    this.mboundView0 = (ImageView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // listeners
    mCallback27 = new OnClickListener(this, 1);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
        // 0x4 alone matches both the 0x5 and 0x4 masks, so the first pass sets the description and
        // the listener.
        mDirtyFlags = 0x4L;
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
    // Id 44 is the share model and id 43 the tap handler. Other ids return false, and a wrong type
    // throws ClassCastException.
    if (44 == variableId) {
      setShareItem((ShareButtonModel) variable);
    }
    else if (43 == variableId) {
      setShareButtonTapEvent((ShareButtonTapEvent) variable);
    }
    else {
      variableSet = false;
    }
      return variableSet;
  }

  public void setShareItem(ShareButtonModel ShareItem) {
    this.mShareItem = ShareItem;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(44);
    super.requestRebind();
  }
  public ShareButtonModel getShareItem() {
    return mShareItem;
  }

  public void setShareButtonTapEvent(ShareButtonTapEvent ShareButtonTapEvent) {
    this.mShareButtonTapEvent = ShareButtonTapEvent;
    synchronized(this) {
      // Bit 0x2 is in neither mask, so the rebind it requests changes no view; the handler is used
      // straight from the field on the next click.
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(43);
    super.requestRebind();
  }
  public ShareButtonTapEvent getShareButtonTapEvent() {
    return mShareButtonTapEvent;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No fields are observed, so a changed description inside the model only shows after
    // setShareItem or invalidateAll.
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    java.lang.String shareItemDescription = null;
    nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ShareButtonModel shareItem = mShareItem;

    // Example: after setShareItem the flags are 0x1, and 0x1 & 0x5 = 1, so the description is
    // read. After setShareButtonTapEvent alone, 0x2 & 0x5 = 0, so this step is skipped.
    if ((dirtyFlags & 0x5L) != 0) {

        // A null model leaves the description null, so the content description is cleared.
        if (shareItem != null) {
            // read shareItem.description
            shareItemDescription = shareItem.getDescription();
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // setContentDescription is only called when the build SDK is 4 or higher.
        if (getBuildSdkInt() >= 4) {
            this.mboundView0.setContentDescription(shareItemDescription);
        }
    }
    if ((dirtyFlags & 0x4L) != 0) {

        this.mboundView0.setOnClickListener(mCallback27);
    }
  }

  /**
   * Nothing happens unless both the handler and the model are set; the id is read from the model
   * at the moment of the click.
   */
  @Override
  public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
    // localize variables for thread safety
    // shareButtonTapEvent != null
    boolean shareButtonTapEventJavaLangObjectNull = false;
    // shareItem
    nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ShareButtonModel shareItem = mShareItem;
    // shareItem != null
    boolean shareItemJavaLangObjectNull = false;
    // shareButtonTapEvent
    nz.co.garlerex.android.movie.abc.feature.sessions.sharing.ShareButtonTapEvent shareButtonTapEvent = mShareButtonTapEvent;



    shareButtonTapEventJavaLangObjectNull = (shareButtonTapEvent) != (null);
    if (shareButtonTapEventJavaLangObjectNull) {


        shareItemJavaLangObjectNull = (shareItem) != (null);
        if (shareItemJavaLangObjectNull) {


            shareButtonTapEvent.onShareButtonTap(shareItem.getAttrSessionModelId());
        }
    }
  }

  public static ShareButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static ShareButtonBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
    return (ShareButtonBinding) DataBindingUtil.inflate(inflater, 2131427648, root, attachToRoot, bindingComponent);
  }

  public static ShareButtonBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static ShareButtonBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
    return bind(inflater.inflate(2131427648, null, false), bindingComponent);
  }

  public static ShareButtonBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ShareButtonBinding bind(View view, DataBindingComponent bindingComponent) {
    // Any view whose tag differs from this layout's tag makes bind throw a RuntimeException.
    if (!"layout/share_button_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new ShareButtonBinding(bindingComponent, view);
  }
}
