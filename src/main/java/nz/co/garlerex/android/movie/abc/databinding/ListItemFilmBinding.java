/*
 * Binds one film row to its view model: the title, genre, age rating, average and user rating
 * texts, the poster image, and the visibility of the trailer, book-now and overlay parts. Each
 * observable field of the model, and the model object itself, owns one bit in mDirtyFlags; change
 * callbacks set bits, and executeBindings takes and clears them, re-reads only the affected
 * fields, and updates the matching views. Every read mask also contains the view model bit 0x400
 * and the initial bit 0x800, so replacing the model or invalidating refreshes every view. Taps on
 * the container go through mCallback to the model's onItemClicked.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.ObservableBoolean;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Guideline;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.viewholders.FilmViewHolder;
import nz.co.garlerex.android.movie.abc.binding.Bindings;

import android.databinding.generated.callback.OnClickListener;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

/**
 * Implements the click-listener callback so that the single mCallback can route taps back into
 * this binding.
 */
public class ListItemFilmBinding extends ViewDataBinding implements OnClickListener.Listener {

    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The two guidelines carry no binding expressions, so they are found by id and put at the
        // extra indexes 13 and 14 of the bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guidelineStart, 13);
        sViewsWithIds.put(R.id.guidelineEnd, 14);
    }
    // views
    public final Guideline guidelineEnd;
    public final Guideline guidelineStart;
    public final TextView listFilmRowItemMaterialDesignAverageFilmRatingScore;
    public final ImageView listFilmRowItemMaterialDesignAverageFilmStar;
    public final TextView listFilmRowItemMaterialDesignFilmAgeRating;
    public final ImageView listFilmRowItemMaterialDesignFilmImage;
    public final TextView listFilmRowItemMaterialDesignFilmTitle;
    public final TextView listFilmRowItemMaterialDesignGenre;
    public final TextView listFilmRowItemMaterialDesignTrailer;
    public final TextView listFilmRowItemMaterialDesignUserFilmRatingScore;
    public final ImageView listFilmRowItemMaterialDesignUserFilmStar;
    /**
     * These views are private because they are bound here only by expressions; the public fields
     * above are the ones callers may reach directly.
     */
    private final FrameLayout filmContainer;
    private final ImageView trailerIcon;
    private final TextView bookNowView;
    /**
     * Also registered as observable slot 10 in setViewModel, so a change notification from the
     * model object itself triggers a full refresh.
     */
    private FilmViewHolder.ViewModel mViewModel;
    private final ConstraintLayout overlayLayout;
    // listeners
    private final View.OnClickListener mCallback;
    // runtime
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemFilmBinding(DataBindingComponent bindingComponent, View root) {
        // The 11 is the number of observable slots: 0 to 9 for the model's fields and 10 for the
        // model itself, matching onFieldChange.
        super(bindingComponent, root, 11);
        // 15 entries: the views with binding tags at indexes 0 to 12 and the two guidelines at 13
        // and 14.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);

        this.guidelineEnd = (Guideline) bindings[14];
        this.guidelineStart = (Guideline) bindings[13];
        this.listFilmRowItemMaterialDesignAverageFilmRatingScore = (TextView) bindings[7];
        this.listFilmRowItemMaterialDesignAverageFilmRatingScore.setTag(null);
        this.listFilmRowItemMaterialDesignAverageFilmStar = (ImageView) bindings[8];
        this.listFilmRowItemMaterialDesignAverageFilmStar.setTag(null);
        this.listFilmRowItemMaterialDesignFilmAgeRating = (TextView) bindings[5];
        this.listFilmRowItemMaterialDesignFilmAgeRating.setTag(null);
        this.listFilmRowItemMaterialDesignFilmImage = (ImageView) bindings[1];
        this.listFilmRowItemMaterialDesignFilmImage.setTag(null);
        this.listFilmRowItemMaterialDesignFilmTitle = (TextView) bindings[4];
        this.listFilmRowItemMaterialDesignFilmTitle.setTag(null);
        this.listFilmRowItemMaterialDesignGenre = (TextView) bindings[6];
        this.listFilmRowItemMaterialDesignGenre.setTag(null);
        this.listFilmRowItemMaterialDesignTrailer = (TextView) bindings[11];
        this.listFilmRowItemMaterialDesignTrailer.setTag(null);
        this.listFilmRowItemMaterialDesignUserFilmRatingScore = (TextView) bindings[9];
        this.listFilmRowItemMaterialDesignUserFilmRatingScore.setTag(null);
        this.listFilmRowItemMaterialDesignUserFilmStar = (ImageView) bindings[10];
        this.listFilmRowItemMaterialDesignUserFilmStar.setTag(null);
        this.filmContainer = (FrameLayout) bindings[0];
        // filmContainer at index 0 is the root view and receives the click listener.
        this.filmContainer.setTag(null);
        this.trailerIcon = (ImageView) bindings[12];
        this.trailerIcon.setTag(null);
        this.bookNowView = (TextView) bindings[2];
        this.bookNowView.setTag(null);
        this.overlayLayout = (ConstraintLayout) bindings[3];
        this.overlayLayout.setTag(null);
        // Marks the root view as belonging to this binding.
        setRootTag(root);
        // listeners
        mCallback = new OnClickListener(this, 1);
        // The all-ones start value is replaced here, and the first pass is scheduled.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the initial bit is set, yet every view section runs, since each read mask
                // includes 0x800. For example, 0x800 & 0xc01 = 0x800.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one for a view that only swaps its listener, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
            // 52 is the view model's variable id. Any other id returns false so the caller knows
            // this binding does not use it.
            if (52 == variableId) {
                setViewModel((FilmViewHolder.ViewModel) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setViewModel(FilmViewHolder.ViewModel ViewModel) {
        // Observes the model object itself in slot 10 before storing it, so notifications from the
        // new model set bit 0x400 and the old model's listener is dropped.
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 is in every read mask, so a new model refreshes all rows of data.
            mDirtyFlags |= 0x400L;
        }
        // Notifies observers of this binding that variable 52 changed.
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public FilmViewHolder.ViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes each change by the slot number it was registered under; each handler sets the bit
        // listed at the end of the class. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelAgeRating((ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelBookNowVisible((ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelTitle((ObservableField<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeViewModelOverlayVisible((ObservableBoolean) object, fieldId);
            case 4 :
                return onChangeViewModelGenre((ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelFallbackImageUrl((ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelTrailerRating((ObservableBoolean) object, fieldId);
            case 7 :
                return onChangeViewModelFilmRating((ObservableField<java.lang.CharSequence>) object, fieldId);
            case 8 :
                return onChangeViewModelUserRating((ObservableField<java.lang.CharSequence>) object, fieldId);
            case 9 :
                return onChangeViewModelImageUrl((ObservableField<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModel((FilmViewHolder.ViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelAgeRating(ObservableField<java.lang.String> ViewModelAgeRating, int fieldId) {
        // Only notifications with field id 0 are acted on; any other field id returns false and
        // marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookNowVisible(ObservableBoolean ViewModelBookNowVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitle(ObservableField<java.lang.CharSequence> ViewModelTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOverlayVisible(ObservableBoolean ViewModelOverlayVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelGenre(ObservableField<java.lang.String> ViewModelGenre, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFallbackImageUrl(ObservableField<java.lang.String> ViewModelFallbackImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTrailerRating(ObservableBoolean ViewModelTrailerRating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFilmRating(ObservableField<java.lang.CharSequence> ViewModelFilmRating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserRating(ObservableField<java.lang.CharSequence> ViewModelUserRating, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImageUrl(ObservableField<java.lang.String> ViewModelImageUrl, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * A whole-object notification (field id 0) from the model sets the same bit as setViewModel,
     * so every field is re-read and re-registered.
     */
    private boolean onChangeViewModel(FilmViewHolder.ViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes a snapshot of the bits and clears them under the lock. A change made during
            // this pass sets new bits and leads to another pass rather than being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelAgeRatingGet = null;
        boolean viewModelBookNowVisibleGet = false;
        java.lang.CharSequence viewModelTitleGet = null;
        boolean viewModelOverlayVisibleGet = false;
        java.lang.String viewModelGenreGet = null;
        java.lang.String viewModelFallbackImageUrlGet = null;
        java.lang.String viewModelImageUrlGet = null;
        boolean viewModelTrailerRatingGet = false;
        java.lang.CharSequence viewModelFilmRatingGet = null;
        boolean viewModelFilmRatingVisible = false;
        java.lang.CharSequence viewModelUserRatingGet = null;
        boolean viewModelUserRatingVisible = false;
        ObservableField<java.lang.String> viewModelAgeRating = null;
        ObservableBoolean viewModelBookNowVisible = null;
        ObservableField<java.lang.CharSequence> viewModelTitle = null;
        ObservableBoolean viewModelOverlayVisible = null;
        ObservableField<java.lang.String> viewModelGenre = null;
        ObservableField<java.lang.String> viewModelFallbackImageUrl = null;
        ObservableField<java.lang.String> viewModelImageUrl = null;
        ObservableBoolean viewModelTrailerRating = null;
        ObservableField<java.lang.CharSequence> viewModelFilmRating = null;
        ObservableField<java.lang.CharSequence> viewModelUserRating = null;
        FilmViewHolder.ViewModel ViewModel = mViewModel;

        // 0xfff covers every bit in use; when all are clear nothing is read.
        if ((dirtyFlags & 0xfffL) != 0) {

                // 0xc01 = initial 0x800 + model 0x400 + ageRating 0x1; for example, a genre-only
                // change (0x10) skips this block.
                if ((dirtyFlags & 0xc01L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.ageRating
                            viewModelAgeRating = ViewModel.ageRating;
                        }
                        // Re-registers slot 0 on the current field. After a model swap the
                        // listener follows the new field, and a null field clears the slot.
                        updateRegistration(0, viewModelAgeRating);

                        if (viewModelAgeRating != null) {
                            // read ViewModel.ageRating.get()
                            viewModelAgeRatingGet = viewModelAgeRating.get();
                        }
                }
                if ((dirtyFlags & 0xc02L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.bookNowVisible
                            viewModelBookNowVisible = ViewModel.bookNowVisible;
                        }
                        updateRegistration(1, viewModelBookNowVisible);

                        if (viewModelBookNowVisible != null) {
                            // read ViewModel.bookNowVisible.get()
                            viewModelBookNowVisibleGet = viewModelBookNowVisible.get();
                        }
                }
                if ((dirtyFlags & 0xc04L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.title
                            viewModelTitle = ViewModel.title;
                        }
                        updateRegistration(2, viewModelTitle);

                        if (viewModelTitle != null) {
                            // read ViewModel.title.get()
                            viewModelTitleGet = viewModelTitle.get();
                        }
                }
                if ((dirtyFlags & 0xc08L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.overlayVisible
                            viewModelOverlayVisible = ViewModel.overlayVisible;
                        }
                        updateRegistration(3, viewModelOverlayVisible);

                        if (viewModelOverlayVisible != null) {
                            // read ViewModel.overlayVisible.get()
                            viewModelOverlayVisibleGet = viewModelOverlayVisible.get();
                        }
                }
                if ((dirtyFlags & 0xc10L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.genre
                            viewModelGenre = ViewModel.genre;
                        }
                        updateRegistration(4, viewModelGenre);

                        if (viewModelGenre != null) {
                            // read ViewModel.genre.get()
                            viewModelGenreGet = viewModelGenre.get();
                        }
                }
                // Both image URLs share one block because loadImage takes them together. 0xe20 =
                // 0x800 + 0x400 + imageUrl 0x200 + fallbackImageUrl 0x20, so changing either URL
                // reloads the poster with both current values.
                if ((dirtyFlags & 0xe20L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.fallbackImageUrl
                            viewModelFallbackImageUrl = ViewModel.fallbackImageUrl;
                            // read ViewModel.imageUrl
                            viewModelImageUrl = ViewModel.imageUrl;
                        }
                        // Slots 5 and 9 are updated together here, and the two change handlers set
                        // bits 0x20 and 0x200, both of which fall inside the shared mask.
                        updateRegistration(5, viewModelFallbackImageUrl);
                        updateRegistration(9, viewModelImageUrl);

                        if (viewModelFallbackImageUrl != null) {
                            // read ViewModel.fallbackImageUrl.get()
                            viewModelFallbackImageUrlGet = viewModelFallbackImageUrl.get();
                        }
                        if (viewModelImageUrl != null) {
                            // read ViewModel.imageUrl.get()
                            viewModelImageUrlGet = viewModelImageUrl.get();
                        }
                }
                // trailerRating is an ObservableBoolean that only decides whether the trailer
                // label and icon are shown.
                if ((dirtyFlags & 0xc40L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.trailerRating
                            viewModelTrailerRating = ViewModel.trailerRating;
                        }
                        updateRegistration(6, viewModelTrailerRating);

                        if (viewModelTrailerRating != null) {
                            // read ViewModel.trailerRating.get()
                            viewModelTrailerRatingGet = viewModelTrailerRating.get();
                        }
                }
                // The visibility is derived from the same text it controls, so it is recomputed
                // whenever that text is re-read.
                if ((dirtyFlags & 0xc80L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.filmRating
                            viewModelFilmRating = ViewModel.filmRating;
                        }
                        updateRegistration(7, viewModelFilmRating);

                        if (viewModelFilmRating != null) {
                            // read ViewModel.filmRating.get()
                            viewModelFilmRatingGet = viewModelFilmRating.get();
                        }

                        // the average rating is shown only when there is one
                        viewModelFilmRatingVisible = !TextUtils.isEmpty(viewModelFilmRatingGet);
                }
                // 0xd00 = 0x800 + 0x400 + userRating 0x100.
                if ((dirtyFlags & 0xd00L) != 0) {

                        if (ViewModel != null) {
                            // read ViewModel.userRating
                            viewModelUserRating = ViewModel.userRating;
                        }
                        updateRegistration(8, viewModelUserRating);

                        if (viewModelUserRating != null) {
                            // read ViewModel.userRating.get()
                            viewModelUserRatingGet = viewModelUserRating.get();
                        }

                        // the user rating is shown only when there is one
                        viewModelUserRatingVisible = !TextUtils.isEmpty(viewModelUserRatingGet);
                }
        }

        // Each write uses the same mask as its read, so a view is only touched when its value was
        // freshly read. With no model the text becomes null and the visibility false.
        if ((dirtyFlags & 0xc80L) != 0) {
                TextViewBindingAdapter.setText(this.listFilmRowItemMaterialDesignAverageFilmRatingScore, viewModelFilmRatingGet);
                // The score and its star share one flag, so they are shown or hidden together; for
                // example, filmRating "" hides both.
                Bindings.bindVisibility(this.listFilmRowItemMaterialDesignAverageFilmRatingScore, viewModelFilmRatingVisible);
                Bindings.bindVisibility(this.listFilmRowItemMaterialDesignAverageFilmStar, viewModelFilmRatingVisible);
        }
        if ((dirtyFlags & 0xc01L) != 0) {
                TextViewBindingAdapter.setText(this.listFilmRowItemMaterialDesignFilmAgeRating, viewModelAgeRatingGet);
        }
        if ((dirtyFlags & 0xe20L) != 0) {
                // The same drawable resource is passed twice, once for each of the placeholder and
                // error arguments that Bindings.loadImage takes.
                Bindings.loadImage(this.listFilmRowItemMaterialDesignFilmImage, viewModelImageUrlGet, viewModelFallbackImageUrlGet,
                        getDrawableFromResource(listFilmRowItemMaterialDesignFilmImage, 2131231021),
                        getDrawableFromResource(listFilmRowItemMaterialDesignFilmImage, 2131231021));
        }
        if ((dirtyFlags & 0xc04L) != 0) {
                TextViewBindingAdapter.setText(this.listFilmRowItemMaterialDesignFilmTitle, viewModelTitleGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
                TextViewBindingAdapter.setText(this.listFilmRowItemMaterialDesignGenre, viewModelGenreGet);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
                // The trailer label and trailer icon follow the same boolean.
                Bindings.bindVisibility(this.listFilmRowItemMaterialDesignTrailer, viewModelTrailerRatingGet);
                Bindings.bindVisibility(this.trailerIcon, viewModelTrailerRatingGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
                TextViewBindingAdapter.setText(this.listFilmRowItemMaterialDesignUserFilmRatingScore, viewModelUserRatingGet);
                Bindings.bindVisibility(this.listFilmRowItemMaterialDesignUserFilmRatingScore, viewModelUserRatingVisible);
                Bindings.bindVisibility(this.listFilmRowItemMaterialDesignUserFilmStar, viewModelUserRatingVisible);
        }
        // Bit 0x800 comes only from invalidateAll, so the click listener is set on the first pass
        // rather than on every data change.
        if ((dirtyFlags & 0x800L) != 0) {
            this.filmContainer.setOnClickListener(mCallback);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // bookNowVisible and overlayVisible each drive one view through
            // Bindings.bindVisibility.
            Bindings.bindVisibility(this.bookNowView, viewModelBookNowVisibleGet);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            Bindings.bindVisibility(this.overlayLayout, viewModelOverlayVisibleGet);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View view) {
        // localize variables for thread safety
        FilmViewHolder.ViewModel ViewModel = mViewModel;
        boolean ViewModelJavaLangObjectNull = false;

        // A tap with no model set does nothing.
        ViewModelJavaLangObjectNull = (ViewModel) != (null);
        if (ViewModelJavaLangObjectNull) {
            ViewModel.onItemClicked();
        }
    }

    public static ListItemFilmBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemFilmBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, which checks the root tag.
        return bind(inflater.inflate(R.layout.list_item_film, null, false), bindingComponent);
    }

    public static ListItemFilmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemFilmBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and builds the binding for it; the cast holds
        // because this layout maps to this class.
        return (ListItemFilmBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_film, root, attachToRoot, bindingComponent);
    }

    public static ListItemFilmBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ListItemFilmBinding bind(View view, DataBindingComponent bindingComponent) {
        // Rejects any root not tagged for this layout with a RuntimeException before mapBindings
        // casts its children.
        if (!"layout/list_item_film_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new ListItemFilmBinding(bindingComponent, view);
    }

    /* dirty flag bits
        0x1L: ViewModel.ageRating
        0x2L: ViewModel.bookNowVisible
        0x4L: ViewModel.title
        0x8L: ViewModel.overlayVisible
        0x10L: ViewModel.genre
        0x20L: ViewModel.fallbackImageUrl
        0x40L: ViewModel.trailerRating
        0x80L: ViewModel.filmRating
        0x100L: ViewModel.userRating
        0x200L: ViewModel.imageUrl
        0x400L: ViewModel
        0x800L: initial binding (listeners)
    */
}
