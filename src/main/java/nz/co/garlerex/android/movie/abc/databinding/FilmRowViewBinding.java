/*
 * Binds one film row. A row model supplies the title, the rating-and-runtime text, a poster image
 * and a sales message. An isLast flag hides the bottom view on the final row, and a tap handler
 * receives the model when either of two images is tapped. Setters mark bits 0x1, 0x2 and 0x4 in
 * mDirtyFlags, and executeBindings snapshots those bits and updates only the views tied to changed
 * values. The sessions container is exposed as a public field, and the binding never sets anything
 * on it.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.FilmInfoTapEvent;
import nz.co.garlerex.android.movie.abc.feature.sessions.filmsessions.models.FilmRowModel;
import nz.co.garlerex.android.movie.abc.service.cdn.CdnUrl;
import nz.co.garlerex.android.movie.abc.utils.FilmUtils;

import android.databinding.ViewDataBinding;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.generated.callback.OnClickListener;
import android.databinding.adapters.TextViewBindingAdapter;

public class FilmRowViewBinding extends ViewDataBinding implements OnClickListener.Listener {
    
    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the sessions container's view id to slot 7, so mapBindings finds it by id and the
     * constructor can expose it. Having no binding tag, it is not cleared like the other views.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(nz.co.garlerex.android.movie.abc.R.id.attrs_sessions_container, 7);
    }
    /**
     * 0x1 marks the tap handler, 0x2 isLast, 0x4 the row model and 0x8 a full rebind. 0x10 and
     * 0x20 record the isLast branch, and only in the local copy.
     */
    private long mDirtyFlags = -1L;
    // views
    public final LinearLayout attrsSessionsContainer;
    private final LinearLayout mboundView0;
    private final TextView mboundView1;
    private final ImageView mboundView2;
    private final TextView mboundView3;
    private final ImageView mboundView4;
    private final TextView mboundView5;
    private final View mboundView6;
    // values
    private FilmInfoTapEvent mFilmInfoTapEvent;
    private boolean mIsLast;
    private FilmRowModel mFilmRowModel;

    public FilmRowViewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Finds 7 tagged views at slots 0 to 6 plus the id-mapped container at slot 7, 8 in total.
        Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.attrsSessionsContainer = (LinearLayout) bindings[7];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (ImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (View) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // listeners
        mCallback5 = new OnClickListener(this, 2);
        mCallback4 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x8 alone is enough, since every mask tested in executeBindings includes it.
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            if (17 == variableId) {
                setFilmInfoTapEvent((FilmInfoTapEvent) variable);
            }
            else if (25 == variableId) {
                setIsLast((Boolean) variable);
            }
            else if (18 == variableId) {
                setFilmRowModel((FilmRowModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    /**
     * Bit 0x1 is tested by no mask in executeBindings, so a new handler updates no view; the click
     * handler reads the field at tap time.
     */
    public void setFilmInfoTapEvent(FilmInfoTapEvent FilmInfoTapEvent) {
        this.mFilmInfoTapEvent = FilmInfoTapEvent;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(17);
        super.requestRebind();
    }
    public FilmInfoTapEvent getFilmInfoTapEvent() {
        return mFilmInfoTapEvent;
    }
    /**
     * Takes a primitive, so a row is never in an unknown state: the default false keeps the bottom
     * view visible.
     */
    public void setIsLast(boolean IsLast) {
        this.mIsLast = IsLast;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(25);
        super.requestRebind();
    }
    public boolean getIsLast() {
        return mIsLast;
    }
    public void setFilmRowModel(FilmRowModel FilmRowModel) {
        this.mFilmRowModel = FilmRowModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }
    public FilmRowModel getFilmRowModel() {
        return mFilmRowModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen together under the lock, so a setter racing with the binding
        // marks its bit for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean IsLast = mIsLast;
        int IsLastViewGONEViewVISIBLE = 0;
        // FilmRowModel
        FilmRowModel FilmRowModel = mFilmRowModel;
        // FilmRowModel == null ? null : FilmRowModel.getRating()
        String FilmRowModelJavaLangObjectnullFilmRowModelRating = null;
        // FilmRowModel == null ? null : FilmRowModel.getRuntime()
        Integer FilmRowModelJavaLangObjectnullFilmRowModelRuntime = null;
        // FilmUtils.getRatingAndRunTimeFormatted(FilmRowModel == null ? null : FilmRowModel.getRating(), FilmRowModel == null ? null : FilmRowModel.getRuntime(), context)
        String FilmUtilsGetRatingAndRunTimeFormattedFilmRowModelRatingFilmRowModelRuntime = null;
        // FilmRowModel == null ? null : FilmRowModel.getFilmTitle()
        String FilmRowModelJavaLangObjectnullFilmRowModelFilmTitle = null;
        // FilmRowModel == null ? null : FilmRowModel.getImageUrl()
        CdnUrl FilmRowModelJavaLangObjectnullFilmRowModelImageUrl = null;
        // FilmRowModel == null ? null : FilmRowModel.getAdvancedSalesMessage()
        String FilmRowModelJavaLangObjectnullFilmRowModelAdvancedSalesMessage = null;

        // 0xa means isLast changed or a full rebind. For example, isLast true gives View.GONE for
        // the bottom view and false gives View.VISIBLE.
        if ((dirtyFlags & 0xaL) != 0) {

                if (IsLast) {
                    dirtyFlags |= 0x20L;
                }
                else {
                    dirtyFlags |= 0x10L;
                }

                // read IsLast ? View.GONE : View.VISIBLE
                IsLastViewGONEViewVISIBLE = (IsLast) ? (View.GONE) : (View.VISIBLE);
        }

        // 0xc means the row model changed or a full rebind. With a null model every value stays
        // null, and FilmUtils still receives a null rating and runtime along with the root view's
        // context.
        if ((dirtyFlags & 0xcL) != 0) {


                if (FilmRowModel != null) {
                    // read FilmRowModel.getRating()
                    FilmRowModelJavaLangObjectnullFilmRowModelRating = FilmRowModel.getRating();
                    // read FilmRowModel.getRuntime()
                    FilmRowModelJavaLangObjectnullFilmRowModelRuntime = FilmRowModel.getRuntime();
                    // read FilmRowModel.getFilmTitle()
                    FilmRowModelJavaLangObjectnullFilmRowModelFilmTitle = FilmRowModel.getFilmTitle();
                    // read FilmRowModel.getImageUrl()
                    FilmRowModelJavaLangObjectnullFilmRowModelImageUrl = FilmRowModel.getImageUrl();
                    // read FilmRowModel.getAdvancedSalesMessage()
                    FilmRowModelJavaLangObjectnullFilmRowModelAdvancedSalesMessage = FilmRowModel.getAdvancedSalesMessage();
                }

                // read FilmUtils.getRatingAndRunTimeFormatted(FilmRowModel == null ? null : FilmRowModel.getRating(), FilmRowModel == null ? null : FilmRowModel.getRuntime(), context)
                FilmUtilsGetRatingAndRunTimeFormattedFilmRowModelRatingFilmRowModelRuntime = FilmUtils.getRatingAndRunTimeFormatted(FilmRowModelJavaLangObjectnullFilmRowModelRating, FilmRowModelJavaLangObjectnullFilmRowModelRuntime, getRoot().getContext());
        }
        if ((0xaL & dirtyFlags) != 0) {
            this.mboundView6.setVisibility(IsLastViewGONEViewVISIBLE);
        }
        if ((0xcL & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, FilmRowModelJavaLangObjectnullFilmRowModelFilmTitle);
            TextViewBindingAdapter.setText(this.mboundView3, FilmUtilsGetRatingAndRunTimeFormattedFilmRowModelRatingFilmRowModelRuntime);
            // The model's CDN URL goes to Bindings.loadImage as read, including null when the
            // model is null.
            Bindings.loadImage(this.mboundView4, FilmRowModelJavaLangObjectnullFilmRowModelImageUrl, 2131231022, 2131231022);
            TextViewBindingAdapter.setText(this.mboundView5, FilmRowModelJavaLangObjectnullFilmRowModelAdvancedSalesMessage);
            // Both images take the film title as content description, but only when the build SDK
            // is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.mboundView2.setContentDescription(FilmRowModelJavaLangObjectnullFilmRowModelFilmTitle);
                this.mboundView4.setContentDescription(FilmRowModelJavaLangObjectnullFilmRowModelFilmTitle);
            }
        }
        // Listeners are attached only on a full rebind, since they read the model and handler when
        // tapped.
        if ((0x8L & dirtyFlags) != 0) {
            this.mboundView2.setOnClickListener(mCallback4);
            this.mboundView4.setOnClickListener(mCallback5);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        // Both sources pass the model as it is at tap time, which may be null. While no tap
        // handler is set, a tap does nothing.
        switch(sourceId) {
            case 2: {
                // FilmRowModel
                FilmRowModel FilmRowModel = mFilmRowModel;
                // FilmInfoTapEvent != null
                boolean FilmInfoTapEventJavaLangObjectnull = false;
                // FilmInfoTapEvent != null
                boolean FilmInfoTapEventJavaLangObjectnull1 = false;
                // FilmInfoTapEvent
                FilmInfoTapEvent FilmInfoTapEvent = mFilmInfoTapEvent;



                FilmInfoTapEventJavaLangObjectnull = (FilmInfoTapEvent) != (null);
                if (FilmInfoTapEventJavaLangObjectnull) {

                    FilmInfoTapEventJavaLangObjectnull1 = (FilmInfoTapEvent) != (null);
                    if (FilmInfoTapEventJavaLangObjectnull1) {




                        FilmInfoTapEvent.onFilmInfoTap(FilmRowModel);
                    }
                }
                break;
            }
            case 1: {
                // FilmRowModel
                FilmRowModel FilmRowModel = mFilmRowModel;
                // FilmInfoTapEvent != null
                boolean FilmInfoTapEventJavaLangObjectnull = false;
                // FilmInfoTapEvent != null
                boolean FilmInfoTapEventJavaLangObjectnull1 = false;
                // FilmInfoTapEvent
                FilmInfoTapEvent FilmInfoTapEvent = mFilmInfoTapEvent;



                FilmInfoTapEventJavaLangObjectnull = (FilmInfoTapEvent) != (null);
                if (FilmInfoTapEventJavaLangObjectnull) {

                    FilmInfoTapEventJavaLangObjectnull1 = (FilmInfoTapEvent) != (null);
                    if (FilmInfoTapEventJavaLangObjectnull1) {




                        FilmInfoTapEvent.onFilmInfoTap(FilmRowModel);
                    }
                }
                break;
            }
        }
    }
    // Listener Stub Implementations
    private final View.OnClickListener mCallback5;
    private final View.OnClickListener mCallback4;

    /**
     * With a parent, inflation goes through DataBindingUtil. The no-parent overloads inflate a
     * detached view and pass it to bind.
     */
    public static FilmRowViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static FilmRowViewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FilmRowViewBinding)DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.film_row_view, root, attachToRoot, bindingComponent);
    }
    public static FilmRowViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static FilmRowViewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.film_row_view, null, false), bindingComponent);
    }
    public static FilmRowViewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static FilmRowViewBinding bind(View view, DataBindingComponent bindingComponent) {
        // Accepts only a view whose tag marks it as the root of this layout; any other view throws
        // a RuntimeException that shows the tag it found.
        if (!"layout/film_row_view_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FilmRowViewBinding(bindingComponent, view);
    }
}
