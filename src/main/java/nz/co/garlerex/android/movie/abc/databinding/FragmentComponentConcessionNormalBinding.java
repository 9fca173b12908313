/*
 * Binds the normal concession layout: a root that includes the booking timer, and a content layout
 * holding three includes (header, delivery seats, editable delivery info) plus a scroll container
 * found by view id. executeBindings pushes the view model down into the children, and
 * commentListener carries comment edits from the delivery info view back up. mDirtyFlags keeps
 * bits 1, 2, 4 and 8 for child changes, 0x10 for a new view model and 0x20 for invalidateAll.
 * executeBindings snapshots and clears the flags under the lock, runs only the blocks their bits
 * select, and then executes all four child bindings.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import nz.co.garlerex.android.movie.abc.feature.concessions.normal.INormalConcessionViewModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ViewDataBinding;

public class FragmentComponentConcessionNormalBinding extends ViewDataBinding
{
  private static final IncludedLayouts sIncludes;
  private static final SparseIntArray sViewsWithIds;
  
  /**
   * Holds the listener registered by the previous bind, passed as the old one so
   * setBindingInverseListener can replace it with the current one. It is null until the first full
   * bind.
   */
  private InverseBindingListener oldCommentListener;
  INormalConcessionViewModel mViewModel;
  
  // Writes comment edits from the included delivery info view back to the view model
  private PropertyChangedInverseListener commentListener = new PropertyChangedInverseListener(9)
  {
    @Override
    public void onChange()
    {
      // The comment is read from the included binding at the moment of the change. If no view
      // model is set, the edit is dropped rather than stored.
      String callbackArg_0 = viewDeliveryInfoEditable.getComment();

      INormalConcessionViewModel viewModel = mViewModel;

      boolean viewModelNotNull = viewModel != null;
      
      if (viewModelNotNull)
      {
        viewModel.setComment(callbackArg_0);
      }
    }
  };
  
  private long mDirtyFlags = -1L;
  public final ConcessionHeaderBinding concessionHeader;
  public final FragmentComponentConcessionDeliverySeatsBinding fragmentComponentConcessionDeliverySeatsView;
  private final RelativeLayout rootLayout;
  private final LinearLayout contentLayout;
  public final NestedScrollView scrollContainer;
  public final LayoutBookingTimerBinding timerContainer;
  public final ViewDeliveryInfoEditableBinding viewDeliveryInfoEditable;
  
  public FragmentComponentConcessionNormalBinding(DataBindingComponent bindingComponent, View root) {
    // The count of 4 matches the four local field ids routed in onFieldChange, one per child
    // binding.
    super(bindingComponent, root, 4);
    // Fills seven slots: 0 is the root, 1 the content layout, 2 to 4 the three includes inside it,
    // 5 the timer included in the root, and 6 the scroll container found by id.
    Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
    this.concessionHeader = ((ConcessionHeaderBinding)bindings[2]);
    setContainedBinding(this.concessionHeader);
    this.fragmentComponentConcessionDeliverySeatsView = ((FragmentComponentConcessionDeliverySeatsBinding)bindings[3]);
    setContainedBinding(this.fragmentComponentConcessionDeliverySeatsView);
    this.rootLayout = ((RelativeLayout)bindings[0]);
    this.rootLayout.setTag(null);
    this.contentLayout = ((LinearLayout)bindings[1]);
    this.contentLayout.setTag(null);
    this.scrollContainer = ((NestedScrollView)bindings[6]);
    this.timerContainer = ((LayoutBookingTimerBinding)bindings[5]);
    setContainedBinding(this.timerContainer);
    this.viewDeliveryInfoEditable = ((ViewDeliveryInfoEditableBinding)bindings[4]);
    setContainedBinding(this.viewDeliveryInfoEditable);
    setRootTag(root);

    invalidateAll();
  }
  
  static
  {
    sIncludes = new IncludedLayouts(7);
    // Includes nested in slot 1, the content layout, fill slots 2, 3 and 4 in the same order as
    // their layout names.
    sIncludes.setIncludes(1, new String[] { "concession_header", "fragment_component_concession_delivery_seats", "view_delivery_info_editable" }, new int[] { 2, 3, 4 }, new int[] { 2131427407, 2131427459, 2131427665 });

    // The timer is included directly in the root (slot 0) and fills slot 5.
    sIncludes.setIncludes(0, new String[] { "layout_booking_timer" }, new int[] { 5 }, new int[] { 2131427543 });

    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(2131297146, 6);
  }
  
  @Override
  public void invalidateAll() {
    synchronized (this) {
      // 0x20 is the full-invalidate bit. executeBindings treats it as a reason both to push the
      // view model and to swap in the comment listener.
      this.mDirtyFlags = 32L;
    }
    this.concessionHeader.invalidateAll();
    this.fragmentComponentConcessionDeliverySeatsView.invalidateAll();
    this.viewDeliveryInfoEditable.invalidateAll();
    this.timerContainer.invalidateAll();
    requestRebind();
  }
  
  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (this.mDirtyFlags != 0L) {
        return true;
      }
    }
    // Pending work in any of the four children keeps this binding pending as well.
    if (this.concessionHeader.hasPendingBindings()) {
      return true;
    }
    if (this.fragmentComponentConcessionDeliverySeatsView.hasPendingBindings()) {
      return true;
    }
    if (this.viewDeliveryInfoEditable.hasPendingBindings()) {
      return true;
    }
    if (this.timerContainer.hasPendingBindings()) {
      return true;
    }
    return false;
  }
  
  @Override
  public boolean setVariable(int variableId, Object variable)
  {
    boolean variableSet = true;
    // Only variable id 52 is accepted, and any other id returns false. A value of the wrong type
    // for 52 throws ClassCastException.
    if (52 == variableId) {
      setViewModel((INormalConcessionViewModel)variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }
  
  public void setViewModel(INormalConcessionViewModel ViewModel)
  {
    this.mViewModel = ViewModel;
    synchronized (this) {
      // Bit 0x10 makes the next executeBindings push this model into the children without touching
      // the comment listener.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(52);
    // requestRebind schedules executeBindings rather than running it inside this call, so several
    // setters in a row lead to one bind.
    super.requestRebind();
  }
  
  public INormalConcessionViewModel getViewModel() {
    return this.mViewModel;
  }
  
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
  {
    // localFieldId picks the child binding that reported a change. Its handler sets that child's
    // dirty bit only when fieldId is 0, and every other id returns false.
    switch (localFieldId) {
    case 0: 
      return onChangeViewDeliveryInfoEditable((ViewDeliveryInfoEditableBinding)object, fieldId);
    case 1: 
      return onChangeFragmentComponentConcessionDeliverySeatsView((FragmentComponentConcessionDeliverySeatsBinding)object, fieldId);
    case 2: 
      return onChangeConcessionHeader((ConcessionHeaderBinding)object, fieldId);
    case 3: 
      return onChangeTimerContainer((LayoutBookingTimerBinding)object, fieldId);
    }
    
    return false;
  }
  
  /**
   * Bits 1, 2, 4 and 8 stand for the delivery info, seats, header and timer children. They keep
   * hasPendingBindings true until the next executeBindings clears them, though no block there
   * tests them.
   */
  private boolean onChangeViewDeliveryInfoEditable(ViewDeliveryInfoEditableBinding object, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 1L;
      }
    } else {
      return false;
    }
    return true;
  }
  
  private boolean onChangeFragmentComponentConcessionDeliverySeatsView(FragmentComponentConcessionDeliverySeatsBinding object, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 2L;
      }
    } else {
      return false;
    }
    return true;
  }
  
  private boolean onChangeConcessionHeader(ConcessionHeaderBinding object, int fieldId)
  {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 4L;
      }
    } else {
      return false;
    }
    return true;
  }
  
  private boolean onChangeTimerContainer(LayoutBookingTimerBinding object, int fieldId) {
    if (fieldId == 0) {
      synchronized (this) {
        this.mDirtyFlags |= 8L;
      }
    } else {
      return false;
    }
    return true;
  }
  
  @Override
  protected void executeBindings()
  {
    // Fallbacks for when the view model is null: the delivery info view is hidden and its comment
    // set to null.
    boolean viewModelVisible = false;
    String newComment = null;
    long mDirtyFlags2;
    synchronized (this) {
      // The flags are copied and cleared under the lock, so a change that arrives during the bind
      // sets fresh bits for the next pass instead of being lost.
      mDirtyFlags2 = this.mDirtyFlags;
      this.mDirtyFlags = 0L;
    }
    INormalConcessionViewModel viewModel = mViewModel;

    // 0x30 combines the view-model bit (0x10) and the invalidate bit (0x20). After setViewModel
    // the snapshot is 0x10: 0x10 & 0x30 is nonzero, so the model is read and pushed, while 0x10 &
    // 0x20 is zero, so the listener block is skipped.
    if (((mDirtyFlags2 & 0x30) != 0L) && 
      (viewModel != null)) {
      viewModelVisible = viewModel.getDeliveryAvailable();
      newComment = viewModel.getComment();
    }

    // Runs even when the view model is null, so the children then get null, a null comment and
    // visible false.
    if ((mDirtyFlags2 & 0x30) != 0L) {
      this.concessionHeader.setViewModel(viewModel);
      this.fragmentComponentConcessionDeliverySeatsView.setViewModel(viewModel);
      this.viewDeliveryInfoEditable.setComment(newComment);
      this.viewDeliveryInfoEditable.setVisible(viewModelVisible);
    }
    
    // Only a full invalidate, such as the one the constructor triggers, swaps in the comment
    // listener. The listener is then remembered as the old one for the next swap.
    if ((mDirtyFlags2 & 0x20) != 0L) {
      setBindingInverseListener(this.viewDeliveryInfoEditable, this.oldCommentListener, this.commentListener);
    }
    if ((mDirtyFlags2 & 0x20) != 0L) {
      this.oldCommentListener = this.commentListener;
    }
    // The children run their own pending bindings last, after they have received the values set
    // above.
    executeBindingsOn(this.concessionHeader);
    executeBindingsOn(this.fragmentComponentConcessionDeliverySeatsView);
    executeBindingsOn(this.viewDeliveryInfoEditable);
    executeBindingsOn(this.timerContainer);
  }
  
  public static FragmentComponentConcessionNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot)
  {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentConcessionNormalBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent)
  {
    return (FragmentComponentConcessionNormalBinding)DataBindingUtil.inflate(inflater, 2131427461, root, attachToRoot, bindingComponent);
  }
  
  public static FragmentComponentConcessionNormalBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentConcessionNormalBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent)
  {
    return bind(inflater.inflate(2131427461, null, false), bindingComponent);
  }
  
  public static FragmentComponentConcessionNormalBinding bind(View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  
  public static FragmentComponentConcessionNormalBinding bind(View view, DataBindingComponent bindingComponent)
  {
    // Rejects any view whose tag is not this layout's marker, including an untagged view, before
    // any slot is cast.
    if (!"layout/fragment_component_concession_normal_0".equals(view.getTag())) {
      throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
    return new FragmentComponentConcessionNormalBinding(bindingComponent, view);
  }
}
