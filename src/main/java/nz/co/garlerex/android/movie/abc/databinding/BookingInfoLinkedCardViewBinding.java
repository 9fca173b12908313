/*
 * Binds a LinkedBookingViewModel to a card holding a barcode image and title and subtitle texts,
 * and forwards taps on the card to the view model's onClicked. Setting the view model, calling
 * invalidateAll, or a change in either of the view model's two ObservableField<String> image URLs
 * sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes and clears those
 * bits under the lock and updates only the views each bit affects. Title and subtitle come from
 * plain getters, so changes to them show only after setViewModel or invalidateAll. Instances come
 * from the static inflate and bind factories, which build the binding around a root view carrying
 * this layout's tag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.LinkedBookingViewModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;

public class BookingInfoLinkedCardViewBinding extends ViewDataBinding implements OnClickListener.Listener {
    private static final IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; the guideline takes slot 4 of the array
     * that mapBindings fills, after the bound slots 0 to 3.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.guidelineLeft, 4);
    }
    // views
    public final android.support.v7.widget.CardView TEMPABooking;
    public final android.widget.ImageView deliveredConcessionsBarcodeImage;
    public final android.widget.TextView deliveredConcessionsSubtitleTextView;
    public final android.widget.TextView deliveredConcessionsTitleTextView;
    public final android.support.constraint.Guideline guidelineLeft;
    // variables
    private LinkedBookingViewModel mViewModel;
    /**
     * Pending-update bits: 0x1 fallbackImageUrl changed, 0x2 imageUrl changed, 0x4 view model
     * replaced, 0x8 full invalidation. Starts as all ones, but the constructor's invalidateAll
     * overwrites it with 0x8.
     */
    private long mDirtyFlags = -1L;
    // listeners
    private final android.view.View.OnClickListener mCallback;

    public BookingInfoLinkedCardViewBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observable local fields, matching ids 0 and 1 used by
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 2);
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.TEMPABooking = (android.support.v7.widget.CardView) bindings[0];
        // Each bound view's tag is cleared once the view has been picked out of the mapped array;
        // the guideline in slot 4 keeps its tag.
        this.TEMPABooking.setTag(null);
        this.deliveredConcessionsBarcodeImage = (android.widget.ImageView) bindings[1];
        this.deliveredConcessionsBarcodeImage.setTag(null);
        this.deliveredConcessionsSubtitleTextView = (android.widget.TextView) bindings[3];
        this.deliveredConcessionsSubtitleTextView.setTag(null);
        this.deliveredConcessionsTitleTextView = (android.widget.TextView) bindings[2];
        this.deliveredConcessionsTitleTextView.setTag(null);
        this.guidelineLeft = (android.support.constraint.Guideline) bindings[4];
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: 0x8 alone meets every mask tested in executeBindings (0xf,
                // 0x8 and 0xc), so every view is refreshed.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // 52 is the only variable id accepted; any other id returns false so the caller learns
        // this layout has no such variable.
        if (52 == variableId) {
            setViewModel((LinkedBookingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(LinkedBookingViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 falls under masks 0xf and 0xc but not 0x8, so a new view model refreshes image
            // and texts while the click listener already on the card stays.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }
    public LinkedBookingViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 for fallbackImageUrl, 1 for
        // imageUrl. A true result makes the base class schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFallbackImageUrl((ObservableField<String>) object, fieldId);
            case 1 :
                return onChangeViewModelImageUrl((ObservableField<String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFallbackImageUrl(ObservableField<String> ViewModelFallbackImageUrl, int fieldId) {
        // Only fieldId 0 marks the fallback image dirty; any other fieldId sets nothing and
        // returns false.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(ObservableField<String> ViewModelImageUrl, int fieldId) {
        // Same rule for the primary URL, using bit 0x2.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Flags are copied and zeroed in one locked step, so a change arriving while views are
        // being updated sets fresh bits for another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelFallbackImageUrlValue = null;
        java.lang.String viewModelImageUrlValue = null;
        java.lang.String viewModelTitleValue = null;
        java.lang.String viewModelSubtitleValue = null;
        ObservableField<String> viewModelFallbackImageUrl = null;
        ObservableField<String> viewModelImageUrl = null;
        nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.LinkedBookingViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


                // Title and subtitle are refetched only for a new view model (0x4) or full
                // invalidation (0x8). For a lone URL change, flags 0x2 give 0x2 & 0xc = 0, so both
                // stay null here and the text block at the end, also gated on 0xc, leaves the text
                // views untouched.
                if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
                    // read viewModel.title
                    viewModelTitleValue = viewModel.getTitle();
                    // read viewModel.subtitle
                    viewModelSubtitleValue = viewModel.getSubtitle();
                }


                // The ObservableField references are fetched on every dirty pass and registered in
                // slots 0 and 1, so listening follows whichever fields the current view model
                // holds; with no view model both are registered as null and both URL values stay
                // null.
                if (viewModel != null) {
                    // read viewModel.fallbackImageUrl
                    viewModelFallbackImageUrl = viewModel.fallbackImageUrl;
                    // read viewModel.imageUrl
                    viewModelImageUrl = viewModel.imageUrl;
                }
                updateRegistration(0, viewModelFallbackImageUrl);
                updateRegistration(1, viewModelImageUrl);


                if (viewModelFallbackImageUrl != null) {
                    viewModelFallbackImageUrlValue = viewModelFallbackImageUrl.get();
                }
                if (viewModelImageUrl != null) {
                    viewModelImageUrlValue = viewModelImageUrl.get();
                }
        }
        // Only full invalidation attaches the fixed callback; once attached it stays on the card
        // across view model changes.
        if ((dirtyFlags & 0x8L) != 0) {

                this.TEMPABooking.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xfL) != 0) {

                // Any dirty bit reloads the image, passing the primary URL, the fallback URL and
                // the same drawable resource twice; with no view model both URLs are null.
                nz.co.garlerex.android.movie.abc.binding.Bindings.loadImage(this.deliveredConcessionsBarcodeImage, viewModelImageUrlValue, viewModelFallbackImageUrlValue, getDrawableFromResource(deliveredConcessionsBarcodeImage, 2131231021), getDrawableFromResource(deliveredConcessionsBarcodeImage, 2131231021));
        }
        if ((dirtyFlags & 0xcL) != 0) {

                // With no view model both texts are set to null, since the locals keep their
                // initial value.
                TextViewBindingAdapter.setText(this.deliveredConcessionsSubtitleTextView, viewModelSubtitleValue);
                TextViewBindingAdapter.setText(this.deliveredConcessionsTitleTextView, viewModelTitleValue);
        }
    }
    /**
     * Receives card taps through mCallback; sourceId is not checked because 1 is the only source.
     * mViewModel is copied to a local so the null check and the call use the same object even if
     * setViewModel runs meanwhile, and a tap with no view model does nothing.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        nz.co.garlerex.android.movie.abc.ui.fragments.components.booking.LinkedBookingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;


        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {





            viewModel.onClicked();
        }
    }
    /**
     * With a parent ViewGroup, inflation is handed to DataBindingUtil; the parentless overloads
     * inflate directly and go through bind. Overloads without a component use the default
     * DataBindingComponent.
     */
    public static BookingInfoLinkedCardViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static BookingInfoLinkedCardViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (BookingInfoLinkedCardViewBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.booking_info_linked_card_view, root, attachToRoot, bindingComponent);
    }
    public static BookingInfoLinkedCardViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static BookingInfoLinkedCardViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.booking_info_linked_card_view, null, false), bindingComponent);
    }
    public static BookingInfoLinkedCardViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static BookingInfoLinkedCardViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's marker string is accepted; any other tag, or
        // a null one, raises a RuntimeException naming the tag found.
        if (!"layout/booking_info_linked_card_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new BookingInfoLinkedCardViewBinding(bindingComponent, view);
    }
}
