/*
 * Binds a concession search result card to a ConcessionSearchResultModel for its display and to a
 * ConcessionSearchResultEvents for its taps. Setting the model marks bit 1, setting the events
 * marks bit 2, and invalidateAll marks bit 4. executeBindings fills the title, subtitle, price,
 * loyalty points, quantity badge and image only when bit 1 or 4 is set, and it attaches the two
 * click listeners only on bit 4. Taps on the card and on the badge come back through
 * _internalCallbackOnClick, which reads the current model and events at that moment and forwards
 * the item id to the events object.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.constraint.Guideline;
import android.support.v7.widget.CardView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ConcessionSearchResultEvents;
import nz.co.garlerex.android.movie.abc.feature.concessions.search.ConcessionSearchResultModel;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class ConcessionSearchResultViewBinding extends ViewDataBinding implements OnClickListener.Listener {
    /**
     * The root card, which receives the row-tap listener.
     */
    public final CardView TEMPABooking;
    public final Guideline guidelineLeft;
    public final ImageView concessionSearchResultViewImage;
    public final TextView concessionSearchResultViewPrice;
    public final TextView concessionSearchResultViewSubtext;
    public final TextView concessionSearchResultViewTitle;
    private static final IncludedLayouts sIncludes = null;
    /**
     * Holds one id-mapped view, the guideline in slot 7; every other captured view is found by its
     * binding tag.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView textViewBadge;
    public final TextView textViewConcessionLoyaltyPoints;
    private ConcessionSearchResultEvents mEvents;
    /**
     * Starts with every bit set until the constructor's invalidateAll replaces it with 4. Bit 1 is
     * the model, bit 2 the events and bit 4 a full rebind.
     */
    private long mDirtyFlags = -1;
    private ConcessionSearchResultModel mModel;
    private final View.OnClickListener mCallback9;
    private final View.OnClickListener mCallback8;

    static {
        sViewsWithIds.put(2131296807, 7);
    }

    public ConcessionSearchResultViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Eight slots: slot 0 is the root card, slots 1 to 6 are tagged views whose tags are
        // cleared as they are captured, and slot 7 is the guideline found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.TEMPABooking = (CardView) bindings[0];
        this.TEMPABooking.setTag(null);
        this.guidelineLeft = (Guideline) bindings[7];
        this.concessionSearchResultViewImage = (ImageView) bindings[1];
        this.concessionSearchResultViewImage.setTag(null);
        this.concessionSearchResultViewPrice = (TextView) bindings[4];
        this.concessionSearchResultViewPrice.setTag(null);
        this.concessionSearchResultViewSubtext = (TextView) bindings[3];
        this.concessionSearchResultViewSubtext.setTag(null);
        this.concessionSearchResultViewTitle = (TextView) bindings[2];
        this.concessionSearchResultViewTitle.setTag(null);
        this.textViewBadge = (TextView) bindings[6];
        this.textViewBadge.setTag(null);
        this.textViewConcessionLoyaltyPoints = (TextView) bindings[5];
        this.textViewConcessionLoyaltyPoints.setTag(null);
        setRootTag(root);
        // Source id 2 marks badge taps and id 1 marks row taps; _internalCallbackOnClick switches
        // on these ids.
        this.mCallback9 = new OnClickListener(this, 2);
        this.mCallback8 = new OnClickListener(this, 1);
        // Schedules the first full pass, which attaches both listeners and fills the card.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 30 sets the model and id 15 the events. Any other id returns false with no change,
        // and a value of the wrong type fails the cast.
        if (30 == variableId) {
            setModel((ConcessionSearchResultModel) variable);
        } else if (15 == variableId) {
            setEvents((ConcessionSearchResultEvents) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setModel(ConcessionSearchResultModel Model) {
        // Null is allowed; the next pass then clears the texts and image URL and sets the price,
        // badge and points to GONE.
        this.mModel = Model;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(30);
        super.requestRebind();
    }

    public ConcessionSearchResultModel getModel() {
        return this.mModel;
    }

    public void setEvents(ConcessionSearchResultEvents Events) {
        // Events are read only when a tap arrives, so setting them marks bit 2 but updates no
        // view: 2 & 5 and 2 & 4 are both 0.
        this.mEvents = Events;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(15);
        super.requestRebind();
    }

    public ConcessionSearchResultEvents getEvents() {
        return this.mEvents;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        CharSequence modelTextViewBadgeJavaLangStringModelQuantity;
        int modelTextViewConcessionLoyaltyPointsVISIBLEGONE;
        int modelConcessionSearchResultViewPriceVISIBLEGONE;
        CharSequence modelConcessionSearchResultViewSubtextJavaLangStringModelSubText;
        CharSequence modelConcessionSearchResultViewTitleJavaLangStringModelMainText;
        String modelConcessionSearchResultViewImageJavaLangStringModelImageURL;
        CharSequence modelConcessionSearchResultViewPriceJavaLangStringModelPrice;
        long dirtyFlags;
        int textViewBadgeVISIBLEGONE;
        CharSequence modelTextViewConcessionLoyaltyPointsJavaLangStringModelLoyaltyPoints;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            // Takes a snapshot of the flags and clears them under the lock, so a setter called
            // during the pass sets fresh bits for a later pass.
            this.mDirtyFlags = 0;
        }
        ConcessionSearchResultModel model = this.mModel;
        boolean modelShowLoyaltyPoint = false;
        // Bit 1 or bit 4 means the model must be re-read. Every value is fetched before any view
        // is touched.
        if ((5 & dirtyFlags) != 0) {
            if (model != null) {
                modelConcessionSearchResultViewSubtextJavaLangStringModelSubText = model.getSubText();
                modelConcessionSearchResultViewImageJavaLangStringModelImageURL = model.getImageURL();
                modelShowLoyaltyPoint = model.isShowLoyaltyPoint();
                modelConcessionSearchResultViewPriceJavaLangStringModelPrice = model.getPrice();
                modelTextViewBadgeJavaLangStringModelQuantity = model.getQuantity();
                modelConcessionSearchResultViewTitleJavaLangStringModelMainText = model.getMainText();
                boolean modelShowQuantity = model.isShowQuantity();
                modelTextViewConcessionLoyaltyPointsJavaLangStringModelLoyaltyPoints = model.getLoyaltyPoints();
                boolean modelShowPrice = model.isShowPrice();
                if ((5 & dirtyFlags) != 0) {
                    if (modelShowLoyaltyPoint) {
                        dirtyFlags |= 256;
                    } else {
                        dirtyFlags |= 128;
                    }
                }
                if ((5 & dirtyFlags) != 0) {
                    if (modelShowQuantity) {
                        dirtyFlags |= 16;
                    } else {
                        dirtyFlags |= 8;
                    }
                }
                if ((5 & dirtyFlags) != 0) {
                    if (modelShowPrice) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
                // 0 is View.VISIBLE and 8 is View.GONE. For example, isShowPrice() false gives 8,
                // which hides the price, though its text is still set below.
                textViewBadgeVISIBLEGONE = modelShowQuantity ? 0 : 8;
                modelTextViewConcessionLoyaltyPointsVISIBLEGONE = modelShowLoyaltyPoint ? 0 : 8;
                modelConcessionSearchResultViewPriceVISIBLEGONE = modelShowPrice ? 0 : 8;
            } else {
                // Without a model nothing is shown: all optional views are GONE.
                modelTextViewBadgeJavaLangStringModelQuantity = null;
                modelConcessionSearchResultViewTitleJavaLangStringModelMainText = null;
                modelTextViewConcessionLoyaltyPointsJavaLangStringModelLoyaltyPoints = null;
                textViewBadgeVISIBLEGONE = 8;
                modelTextViewConcessionLoyaltyPointsVISIBLEGONE = 8;
                modelConcessionSearchResultViewPriceVISIBLEGONE = 8;
                modelConcessionSearchResultViewSubtextJavaLangStringModelSubText = null;
                modelConcessionSearchResultViewImageJavaLangStringModelImageURL = null;
                modelConcessionSearchResultViewPriceJavaLangStringModelPrice = null;
            }
        } else {
            // These defaults are never applied, because the view updates below use the same mask
            // of 5 that skipped this branch.
            modelTextViewBadgeJavaLangStringModelQuantity = null;
            modelConcessionSearchResultViewTitleJavaLangStringModelMainText = null;
            modelTextViewConcessionLoyaltyPointsJavaLangStringModelLoyaltyPoints = null;
            textViewBadgeVISIBLEGONE = 0;
            modelTextViewConcessionLoyaltyPointsVISIBLEGONE = 0;
            modelConcessionSearchResultViewPriceVISIBLEGONE = 0;
            modelConcessionSearchResultViewSubtextJavaLangStringModelSubText = null;
            modelConcessionSearchResultViewImageJavaLangStringModelImageURL = null;
            modelConcessionSearchResultViewPriceJavaLangStringModelPrice = null;
        }
        // Only a full rebind attaches the listeners. A new model sets bit 1 only, and since 1 & 4
        // is 0 the listeners stay as they were.
        if ((4 & dirtyFlags) != 0) {
            this.TEMPABooking.setOnClickListener(this.mCallback8);
            this.textViewBadge.setOnClickListener(this.mCallback9);
        }
        if ((5 & dirtyFlags) != 0) {
            // The title doubles as the image's content description and is set only when the build
            // SDK level is 4 or higher.
            if (getBuildSdkInt() >= 4) {
                this.concessionSearchResultViewImage.setContentDescription(modelConcessionSearchResultViewTitleJavaLangStringModelMainText);
            }
            // Passes the image URL, which is null when there is no model, with the same drawable
            // resource for both of the last two arguments.
            Bindings.loadRoundImage(this.concessionSearchResultViewImage, modelConcessionSearchResultViewImageJavaLangStringModelImageURL, 2131230918, 2131230918);
            TextViewBindingAdapter.setText(this.concessionSearchResultViewPrice, modelConcessionSearchResultViewPriceJavaLangStringModelPrice);
            // Each optional view gets its text before its visibility, so a hidden view still holds
            // the current text.
            this.concessionSearchResultViewPrice.setVisibility(modelConcessionSearchResultViewPriceVISIBLEGONE);
            TextViewBindingAdapter.setText(this.concessionSearchResultViewSubtext, modelConcessionSearchResultViewSubtextJavaLangStringModelSubText);
            TextViewBindingAdapter.setText(this.concessionSearchResultViewTitle, modelConcessionSearchResultViewTitleJavaLangStringModelMainText);
            TextViewBindingAdapter.setText(this.textViewBadge, modelTextViewBadgeJavaLangStringModelQuantity);
            this.textViewBadge.setVisibility(textViewBadgeVISIBLEGONE);
            TextViewBindingAdapter.setText(this.textViewConcessionLoyaltyPoints, modelTextViewConcessionLoyaltyPointsJavaLangStringModelLoyaltyPoints);
            this.textViewConcessionLoyaltyPoints.setVisibility(modelTextViewConcessionLoyaltyPointsVISIBLEGONE);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // Both cases read the model and events at tap time and do nothing if either is null; any
        // other source id is ignored.
        switch (sourceId) {
            case 1:
                ConcessionSearchResultModel model = this.mModel;
                ConcessionSearchResultEvents events = this.mEvents;
                if (events != null && model != null) {
                    // A row tap forwards the item id and whether the item is restricted to
                    // loyalty.
                    events.onRowTapped(model.getItemId(), model.isRestrictedToLoyalty());
                }
                return;
            case 2:
                ConcessionSearchResultModel model2 = this.mModel;
                ConcessionSearchResultEvents events2 = this.mEvents;
                if (events2 != null && model2 != null) {
                    // A badge tap forwards only the item id.
                    events2.onBadgeTapped(model2.getItemId());
                }
                return;
            default:
                return;
        }
    }

    public static ConcessionSearchResultViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionSearchResultViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ConcessionSearchResultViewBinding) DataBindingUtil.inflate(inflater, R.layout.concession_search_result_view, root, attachToRoot, bindingComponent);
    }

    public static ConcessionSearchResultViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionSearchResultViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then checks the tag through bind.
        return bind(inflater.inflate(R.layout.concession_search_result_view, (ViewGroup) null, false), bindingComponent);
    }

    public static ConcessionSearchResultViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ConcessionSearchResultViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Throws for a root whose tag differs from this layout's tag, and reports the tag it
        // found.
        if ("layout/concession_search_result_view_0".equals(view.getTag())) {
            return new ConcessionSearchResultViewBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
