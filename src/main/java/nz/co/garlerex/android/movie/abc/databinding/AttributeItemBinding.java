/*
 * Shows one session attribute either as an image or as a text view. The choice depends on whether
 * the bound model supplies an image URL. setAttributeItem stores the model, sets dirty bit 0x1 and
 * requests a rebind. executeBindings reads the description and URL, gives the ImageView and the
 * TextView opposite visibilities, sets the image's content description and passes the URL to
 * Bindings.loadImage. Only the visibility of the TextView is set in this binding.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.SessionAttributeModel;
import nz.co.garlerex.android.movie.abc.service.cdn.CdnUrl;

public class AttributeItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    private final LinearLayout mboundView0;
    private final ImageView mboundView1;
    private final TextView mboundView2;
    /**
     * Bit 0x1 means the attribute item changed and bit 0x2 means a full invalidation; each update
     * check tests both through the mask 0x3.
     */
    private long mDirtyFlags;
    private SessionAttributeModel mAttributeItem;

    static
    {
        // Both are null because the layout has no includes and no id-only views; all three mapped
        // slots are bound views.
        sIncludes = null;
        sViewsWithIds = null;
    }

    public AttributeItemBinding(final DataBindingComponent bindingComponent, final View view) {
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1L;
        final Object[] mapBindings = ViewDataBinding.mapBindings(bindingComponent, view, 3, AttributeItemBinding.sIncludes, AttributeItemBinding.sViewsWithIds);
        this.mboundView0 = (LinearLayout)mapBindings[0];
        this.mboundView0.setTag((Object)null);
        this.mboundView1 = (ImageView)mapBindings[1];
        this.mboundView1.setTag((Object)null);
        this.mboundView2 = (TextView)mapBindings[2];
        this.mboundView2.setTag((Object)null);
        this.setRootTag(view);
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidation bit is set, which is enough to pass the 0x3 checks in
            // executeBindings.
            this.mDirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(final int n, final Object o) {
        boolean b = true;
        // Variable id 3 is the only variable this layout accepts; any other id returns false.
        if (3 == n) {
            this.setAttributeItem((SessionAttributeModel)o);
        }
        else {
            b = false;
        }
        return b;
    }

    public void setAttributeItem(final SessionAttributeModel mAttributeItem) {
        this.mAttributeItem = mAttributeItem;
        synchronized (this) {
            // This bit makes the next executeBindings pass read the new model.
            this.mDirtyFlags |= 0x1L;
        }
        this.notifyPropertyChanged(3);
        super.requestRebind();
    }

    public SessionAttributeModel getAttributeItem() {
        return this.mAttributeItem;
    }

    @Override
    protected boolean onFieldChange(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long mDirtyFlags;
        String description;
        CdnUrl cdnUrl;
        int n = 0;
        int visibility;
        SessionAttributeModel mAttributeItem;
        int visibility2;
        synchronized (this) {
            mDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        description = null;
        cdnUrl = null;
        visibility = 0;
        // The field is read once into a local, so the whole pass works on a single model even if a
        // new one is set in the meantime.
        mAttributeItem = this.mAttributeItem;
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // With a null model, both the description and the URL stay null, so the image is
            // hidden (8, View.GONE) and the text view is shown (0, View.VISIBLE).
            if (mAttributeItem != null) {
                description = mAttributeItem.getDescription();
                cdnUrl = mAttributeItem.getImageUrl();
            }
            // The image is shown when there is a URL, otherwise the text is shown instead
            final boolean b = cdnUrl != null;
            visibility2 = (b ? 8 : 0);
            visibility = (b ? 0 : 8);
            if ((mDirtyFlags & 0x3L) != 0x0L) {
                if (b) {
                    mDirtyFlags |= 0x8L;
                }
                else {
                    mDirtyFlags |= 0x4L;
                }
            }
            if ((mDirtyFlags & 0x3L) != 0x0L) {
                if (b) {
                    mDirtyFlags |= 0x20L;
                }
                else {
                    mDirtyFlags |= 0x10L;
                }
            }
            // n holds the text view's visibility, which is the opposite of the image's.
            n = visibility2;
        }
        if ((mDirtyFlags & 0x3L) != 0x0L) {
            // The content description is only applied when the build reports platform level 4 or
            // higher.
            if (this.getBuildSdkInt() >= 4) {
                this.mboundView1.setContentDescription((CharSequence)description);
            }
            this.mboundView1.setVisibility(visibility);
            // This runs on every update pass with the current URL, including when the URL is null.
            Bindings.loadImage(this.mboundView1, cdnUrl);
            this.mboundView2.setVisibility(n);
        }
    }

    public static AttributeItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b) {
        return inflate(layoutInflater, viewGroup, b, DataBindingUtil.getDefaultComponent());
    }

    public static AttributeItemBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b, final DataBindingComponent dataBindingComponent) {
        // DataBindingUtil inflates the layout into the given parent, attaching it only when the
        // boolean is true.
        return DataBindingUtil.inflate(layoutInflater, 2131427373, viewGroup, b, dataBindingComponent);
    }

    public static AttributeItemBinding inflate(final LayoutInflater layoutInflater) {
        return inflate(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    public static AttributeItemBinding inflate(final LayoutInflater layoutInflater, final DataBindingComponent dataBindingComponent) {
        // The view is inflated detached, then checked and wrapped by bind.
        return bind(layoutInflater.inflate(2131427373, (ViewGroup)null, false), dataBindingComponent);
    }

    public static AttributeItemBinding bind(final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static AttributeItemBinding bind(final View view, final DataBindingComponent dataBindingComponent) {
        // A view whose tag is anything other than this layout's marker, null included, causes a
        // RuntimeException naming the tag it found.
        if ("layout/attribute_item_0".equals(view.getTag())) {
            return new AttributeItemBinding(dataBindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
