/*
 * Connects the fragment_film_content layout to a FilmContentViewModel variable. The constructor
 * finds the root LinearLayout, the tab layout and the view pager by their binding slots and
 * exposes the last two as public fields. A long of dirty bits, guarded by synchronizing on the
 * binding, records pending work: invalidateAll and a whole-object change of the model set bits,
 * and hasPendingBindings reads them. executeBindings only clears the bits, because no view
 * attribute here reads the model. The static inflate and bind methods create instances, and bind
 * rejects a view whose tag is not this layout's root tag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.FilmContentViewModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;

public class FragmentFilmContentBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps view ids that have no binding expression to their slot, so mapBindings puts the tab
     * layout in slot 1 and the view pager in slot 2, with the root in slot 0.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.tabLayout, 1);
        sViewsWithIds.put(R.id.viewPager, 2);
    }
    // views
    public final TabLayout tabLayout;
    public final ViewPager viewPager;
    private final LinearLayout mboundView0;
    // variables
    private FilmContentViewModel mViewModel;
    /**
     * Starting at -1 sets every bit, so the binding counts as pending until the constructor's
     * invalidateAll replaces the value; the bit meanings are in the flag mapping at the end.
     */
    private long mDirtyFlags = -1L;

    public FragmentFilmContentBinding(DataBindingComponent bindingComponent, View root) {
        // The 1 is the number of local observable slots the base class tracks, which matches the
        // single case in onFieldChange.
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clearing the root's layout tag lets setRootTag then store this binding on the root view.
        this.mboundView0.setTag(null);
        this.tabLayout = (TabLayout) bindings[1];
        this.viewPager = (ViewPager) bindings[2];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 52 is the id of the "viewModel" binding variable
        if (52 == variableId) {
            setViewModel((FilmContentViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Only stores the reference: no dirty bit is set and no rebind is requested, since
     * executeBindings reads nothing from the model.
     */
    public void setViewModel(FilmContentViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }

    public FilmContentViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0:
            return onChangeViewModel((FilmContentViewModel) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModel(FilmContentViewModel ViewModel, int fieldId) {
        // field id 0 means the whole object changed
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // With no expressions to evaluate, a pass just clears every pending bit, which makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }

    public static FragmentFilmContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFilmContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentFilmContentBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.fragment_film_content, root, attachToRoot, bindingComponent);
    }

    public static FragmentFilmContentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFilmContentBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.fragment_film_content, null, false), bindingComponent);
    }

    public static FragmentFilmContentBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFilmContentBinding bind(View view, DataBindingComponent bindingComponent) {
        // Calling equals on the literal means a null tag also fails the check and throws, instead
        // of causing a NullPointerException.
        if (!"layout/fragment_film_content_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new FragmentFilmContentBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): invalidateAll
    flag mapping end*/
}
