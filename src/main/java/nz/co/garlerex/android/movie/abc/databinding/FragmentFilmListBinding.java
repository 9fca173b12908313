/*
 * Drives the fragment_film_list layout from an IFilmListViewModel. It shows or hides the film
 * RecyclerView, the empty-state texts and the loading indicators from the model's observable
 * loading, empty, refreshing, film-list and message-list values, and routes pull-to-refresh and
 * message-dismiss events back into the model. Changes arrive through onFieldChange or
 * setViewModel, which set bits in mDirtyFlags under a lock on the binding. The base class later
 * calls executeBindings, which snapshots and clears those bits, re-reads only the values whose
 * bits are set, derives visibility booleans and pushes them to the views through the Bindings,
 * RecyclerViewBindings and SwipeRefreshLayoutBindings helpers. Refreshing is two-way: an inverse
 * listener copies the swipe layout's state back into the model.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.ObservableBoolean;
import android.support.constraint.Guideline;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Comparator;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.base.WithInAppMessageListAdapter;
import nz.co.garlerex.android.movie.abc.binding.Bindings;
import nz.co.garlerex.android.movie.abc.binding.RecyclerViewBindings;
import nz.co.garlerex.android.movie.abc.binding.SwipeRefreshLayoutBindings;
import nz.co.garlerex.android.movie.abc.models.Film;
import nz.co.garlerex.android.movie.abc.models.InAppMessage;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.films.IFilmListViewModel;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableList;
import android.databinding.generated.callback.OnMessageDismissedListener;
import android.databinding.generated.callback.OnRefreshListener;
import android.databinding.ViewDataBinding;

public class FragmentFilmListBinding extends ViewDataBinding implements OnMessageDismissedListener.Listener, OnRefreshListener.Listener {

    private static final IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // The two guidelines have no expressions, so they reach their slots 6 and 7 only through
        // this map.
        sViewsWithIds.put(R.id.guideline_left, 6);
        sViewsWithIds.put(R.id.guideline_right, 7);
    }
    // views
    public final TextView emptyStateMessage;
    public final TextView emptyStateTitle;
    public final Guideline guidelineLeft;
    public final Guideline guidelineRight;
    public final RecyclerView list;
    public final ProgressBar listEmptyLoadingGenericProgress;
    public final TextView listEmptyLoadingGenericText;
    public final SwipeRefreshLayout listSwipeRefreshLayout;
    // variables
    IFilmListViewModel mViewModel;
    // Inverse Binding Event Handlers
    private InverseBindingListener listSwipeRefreshLayoutrefreshingAttrChanged = new InverseBindingListener() {
        // Runs when the swipe layout reports a change in its refreshing state and copies it into
        // viewModel.refreshing, so a refresh the user starts is seen by the model; it does nothing
        // if the model or its refreshing observable is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.refreshing
            //         is viewModel.refreshing = (s)
            boolean listSwipeRefreshLayoutrefreshingIsRefreshing = listSwipeRefreshLayout.isRefreshing();
            // viewModel
            IFilmListViewModel viewModel = mViewModel;
            // viewModel.refreshing != null
            boolean viewModelRefreshingJavaLangObjectNull1 = false;
            // viewModel.refreshing
            ObservableBoolean viewModelRefreshing = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelRefreshing = viewModel.getRefreshing();

                viewModelRefreshingJavaLangObjectNull1 = (viewModelRefreshing) != (null);
                if (viewModelRefreshingJavaLangObjectNull1) {

                    viewModelRefreshing.set(listSwipeRefreshLayoutrefreshingIsRefreshing);
                }
            }
        }
    };

    // Callback Impls
    private final SwipeRefreshLayout.OnRefreshListener mCallback11;
    private final WithInAppMessageListAdapter.OnMessageDismissedListener mCallback12;
    /**
     * Bits 0 to 6 record causes such as a changed observable, a new model or invalidateAll, while
     * bits 7 to 14 are only set on the local copy inside executeBindings to remember which branch
     * a condition took.
     */
    private long mDirtyFlags = -1L;

    public FragmentFilmListBinding(DataBindingComponent bindingComponent, View root) {
        // The five local observable slots match the cases in onFieldChange: loading 0,
        // filmsToDisplay 1, messageConfigurations 2, empty 3 and refreshing 4.
        super(bindingComponent, root, 5);
        // Eight view slots: the swipe layout root is 0, the expression-bound views are 1 to 5, and
        // the guidelines are 6 and 7.
        final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.emptyStateMessage = (TextView) bindings[5];
        // Expression-bound views carry a layout tag from inflation, which is cleared once the view
        // has been mapped.
        this.emptyStateMessage.setTag(null);
        this.emptyStateTitle = (TextView) bindings[4];
        this.emptyStateTitle.setTag(null);
        this.guidelineLeft = (Guideline) bindings[6];
        this.guidelineRight = (Guideline) bindings[7];
        this.list = (RecyclerView) bindings[1];
        this.list.setTag(null);
        this.listEmptyLoadingGenericProgress = (ProgressBar) bindings[2];
        this.listEmptyLoadingGenericProgress.setTag(null);
        this.listEmptyLoadingGenericText = (TextView) bindings[3];
        this.listEmptyLoadingGenericText.setTag(null);
        this.listSwipeRefreshLayout = (SwipeRefreshLayout) bindings[0];
        this.listSwipeRefreshLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback11 = new OnRefreshListener(this, 1);
        mCallback12 = new OnMessageDismissedListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Only the invalidateAll bit 0x40 is set. It is part of every mask that
            // executeBindings tests, so the next pass re-reads all values. It is also the only bit
            // that reattaches the refresh and dismiss listeners.
            mDirtyFlags = 0x40L;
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
            setViewModel((IFilmListViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(IFilmListViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // Bit 0x20 appears in every mask except the listener one, so a new model makes every
            // observable be re-read and re-registered; 52 is the viewModel variable id announced
            // to property listeners.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(52);
        super.requestRebind();
    }

    public IFilmListViewModel getViewModel() {
        return mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The index is the local slot that executeBindings passed to updateRegistration. Returning
        // true lets the base class schedule a rebind, and each handler returns true only for a
        // whole-object change.
        switch (localFieldId) {
        case 0:
            return onChangeViewModelLoading((android.databinding.ObservableBoolean) object, fieldId);
        case 1:
            return onChangeViewModelFilmsToDisplay((ObservableList<Film>) object, fieldId);
        case 2:
            return onChangeViewModelMessageConfigurations((ObservableList<WithInAppMessageListAdapter.MessageConfiguration>) object, fieldId);
        case 3:
            return onChangeViewModelEmpty((android.databinding.ObservableBoolean) object, fieldId);
        case 4:
            return onChangeViewModelRefreshing((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }

    // In the onChange methods below, field id 0 means the whole object changed
    private boolean onChangeViewModelLoading(android.databinding.ObservableBoolean ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFilmsToDisplay(ObservableList<Film> ViewModelFilmsToDisplay, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelMessageConfigurations(ObservableList<WithInAppMessageListAdapter.MessageConfiguration> ViewModelMessageConfigurations, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelEmpty(android.databinding.ObservableBoolean ViewModelEmpty, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelRefreshing(android.databinding.ObservableBoolean ViewModelRefreshing, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Taking a snapshot and clearing the field under the lock means a change that arrives
        // while views are being updated sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableBoolean viewModelLoadingObservable = null;
        boolean notLoadingAndEmpty = false;
        ObservableBoolean viewModelEmptyObservable = null;
        IFilmListViewModel viewModel = mViewModel;
        ObservableList<Film> viewModelFilmsToDisplay;
        boolean viewModelLoading;
        boolean viewModelRefreshing;
        boolean viewModelEmpty;
        ObservableList<WithInAppMessageListAdapter.MessageConfiguration> viewModelMessageConfigurations;
        // 0x7f matches any cause bit. Each inner mask lists the causes that feed one value; for
        // example, 0x62 is invalidateAll, viewModel or filmsToDisplay.
        if ((dirtyFlags & 0x7fL) != 0) {
            // 0x6d covers invalidateAll, viewModel, empty, messageConfigurations and loading,
            // which are all the inputs to the list's visibility; loading is read first because
            // empty is only needed when loading is true.
            if ((dirtyFlags & 0x6dL) != 0) {
                // read viewModel.loading
                if (viewModel != null) {
                    viewModelLoadingObservable = viewModel.getLoading();
                }
                // Registers slot 0 on the current observable, or clears it when it is null, so
                // later changes reach onFieldChange case 0; a missing model or observable reads as
                // false.
                updateRegistration(0, viewModelLoadingObservable);
                if (viewModelLoadingObservable != null) {
                    viewModelLoading = viewModelLoadingObservable.get();
                } else {
                    viewModelLoading = false;
                }
                if ((dirtyFlags & 0x6dL) != 0) {
                    // Recording the branch lets the 0x100 block below fetch empty only when
                    // loading is true.
                    if (viewModelLoading) {
                        dirtyFlags |= 0x100L;
                    } else {
                        dirtyFlags |= 0x80L;
                    }
                }
            } else {
                viewModelLoading = false;
            }
            if ((dirtyFlags & 0x62L) != 0) {
                // read viewModel.filmsToDisplay
                if (viewModel != null) {
                    viewModelFilmsToDisplay = viewModel.getFilmsToDisplay();
                } else {
                    viewModelFilmsToDisplay = null;
                }
                updateRegistration(1, viewModelFilmsToDisplay);
            } else {
                viewModelFilmsToDisplay = null;
            }
            if ((dirtyFlags & 0x64L) != 0) {
                // read viewModel.messageConfigurations
                if (viewModel != null) {
                    viewModelMessageConfigurations = viewModel.getMessageConfigurations();
                } else {
                    viewModelMessageConfigurations = null;
                }
                updateRegistration(2, viewModelMessageConfigurations);
            } else {
                viewModelMessageConfigurations = null;
            }
            // 0x69 covers loading, empty, viewModel and invalidateAll, which are the inputs to the
            // empty-state views and the progress bar.
            if ((dirtyFlags & 0x69L) != 0) {
                // read viewModel.empty
                if (viewModel != null) {
                    viewModelEmptyObservable = viewModel.getEmpty();
                } else {
                    viewModelEmptyObservable = null;
                }
                updateRegistration(3, viewModelEmptyObservable);
                if (viewModelEmptyObservable != null) {
                    viewModelEmpty = viewModelEmptyObservable.get();
                } else {
                    viewModelEmpty = false;
                }
                if ((dirtyFlags & 0x200L) != 0) {
                    if (viewModelEmpty) {
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
                if ((dirtyFlags & 0x69L) != 0) {
                    // 0x4000 (empty true) lets the notLoading check below run for the empty-state
                    // views.
                    if (viewModelEmpty) {
                        dirtyFlags |= 0x4000L;
                    } else {
                        dirtyFlags |= 0x2000L;
                    }
                }
            } else {
                viewModelEmpty = false;
            }
            // 0x70 covers refreshing, viewModel and invalidateAll; a missing observable pushes
            // false to the swipe layout.
            if ((dirtyFlags & 0x70L) != 0) {
                // read viewModel.refreshing
                ObservableBoolean viewModelRefreshingObservable;
                if (viewModel != null) {
                    viewModelRefreshingObservable = viewModel.getRefreshing();
                } else {
                    viewModelRefreshingObservable = null;
                }
                updateRegistration(4, viewModelRefreshingObservable);
                if (viewModelRefreshingObservable != null) {
                    viewModelRefreshing = viewModelRefreshingObservable.get();
                } else {
                    viewModelRefreshing = false;
                }
            } else {
                viewModelRefreshing = false;
            }
        } else {
            viewModelEmptyObservable = null;
            viewModelLoading = false;
            viewModelMessageConfigurations = null;
            viewModelEmpty = false;
            viewModelRefreshing = false;
            viewModelFilmsToDisplay = null;
        }
        // Needed when loading is true but empty was not read above, because 0x69 leaves out the
        // messageConfigurations bit 0x4; for example, with dirty bits 0x4 and loading true, 0x100
        // is set and empty is fetched here.
        if ((dirtyFlags & 0x100L) != 0) {
            // read viewModel.empty
            if (viewModel != null) {
                viewModelEmptyObservable = viewModel.getEmpty();
            }
            updateRegistration(3, viewModelEmptyObservable);
            if (viewModelEmptyObservable != null) {
                viewModelEmpty = viewModelEmptyObservable.get();
            }
            if ((dirtyFlags & 0x200L) != 0) {
                if (viewModelEmpty) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (viewModelEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        boolean viewModelLoadingAndEmpty;
        // loadingAndEmpty is true only when both are true. For example, loading true and empty
        // false gives false, so notLoadingAndEmpty is true and 0x400 is set.
        if ((dirtyFlags & 0x6dL) != 0) {
            if (viewModelLoading) {
                viewModelLoadingAndEmpty = viewModelEmpty;
            } else {
                viewModelLoadingAndEmpty = false;
            }
            notLoadingAndEmpty = !viewModelLoadingAndEmpty;
            if ((dirtyFlags & 0x6dL) != 0) {
                if (notLoadingAndEmpty) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
        } else {
            viewModelLoadingAndEmpty = false;
        }
        // When loading and empty are both true (0x200), empty is confirmed here and 0x1000 is set,
        // which turns on the message check below.
        if ((dirtyFlags & 0x200L) != 0) {
            // read viewModel.empty
            if (viewModel != null) {
                viewModelEmptyObservable = viewModel.getEmpty();
            }
            updateRegistration(3, viewModelEmptyObservable);
            if (viewModelEmptyObservable != null) {
                viewModelEmpty = viewModelEmptyObservable.get();
            }
            if ((dirtyFlags & 0x200L) != 0) {
                if (viewModelEmpty) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x69L) != 0) {
                if (viewModelEmpty) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
        }
        // Evaluated only when empty is true (0x4000); when empty is false the value is false, and
        // emptyAndNotLoading ignores it in that case.
        boolean viewModelNotLoading = (dirtyFlags & 0x4000L) != 0 ? !viewModelLoading : false;
        boolean viewModelHasMessages;
        if ((dirtyFlags & 0x1000L) != 0) {
            // read viewModel.messageConfigurations; a missing list counts as having messages
            if (viewModel != null) {
                viewModelMessageConfigurations = viewModel.getMessageConfigurations();
            }
            updateRegistration(2, viewModelMessageConfigurations);
            viewModelHasMessages = viewModelMessageConfigurations != null ? !viewModelMessageConfigurations.isEmpty() : true;
        } else {
            viewModelHasMessages = false;
        }
        // True only on the loading-and-empty path, with empty true and messages present.
        boolean emptyWithMessages = (dirtyFlags & 0x200L) != 0 ? !viewModelEmpty ? false : viewModelHasMessages : false;
        boolean emptyAndNotLoading;
        if ((dirtyFlags & 0x69L) != 0) {
            // The empty-state texts show only when there are no films and nothing is loading. For
            // example, empty true with loading false gives true, while empty true with loading
            // true gives false and the progress bar shows instead.
            emptyAndNotLoading = viewModelEmpty ? viewModelNotLoading : false;
        } else {
            emptyAndNotLoading = false;
        }
        // The list shows unless loading and empty are both true, and even then it stays visible
        // when there are in-app messages. For example, loading true, empty true and one message
        // give notLoadingAndEmpty false and emptyWithMessages true, so the list is visible.
        boolean listVisible = (dirtyFlags & 0x6dL) != 0 ? notLoadingAndEmpty ? true : emptyWithMessages : false;
        if ((dirtyFlags & 0x69L) != 0) {
            Bindings.bindVisibility(this.emptyStateMessage, emptyAndNotLoading);
            Bindings.bindVisibility(this.emptyStateTitle, emptyAndNotLoading);
            // The progress bar shows only while loading with nothing to display.
            Bindings.bindVisibility(this.listEmptyLoadingGenericProgress, viewModelLoadingAndEmpty);
        }
        if ((dirtyFlags & 0x6dL) != 0) {
            Bindings.bindVisibility(this.list, listVisible);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            RecyclerViewBindings.bindInAppMessages(this.list, viewModelMessageConfigurations);
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // Runs only on invalidateAll (0x40), not on a model swap; the callbacks read
            // mViewModel when they fire, so a new model needs no reattachment. The inverse
            // listener is attached together with the refresh callback.
            RecyclerViewBindings.setMessageDismissListener(this.list, mCallback12);
            SwipeRefreshLayoutBindings.onRefreshListener(this.listSwipeRefreshLayout, this.mCallback11, listSwipeRefreshLayoutrefreshingAttrChanged);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            RecyclerViewBindings.setItems(this.list, (ObservableList) viewModelFilmsToDisplay, (Comparator) null, (List) null);
        }
        if ((dirtyFlags & 0x61L) != 0) {
            // The loading text follows loading alone, without regard to empty, so it uses the
            // smaller mask 0x61.
            Bindings.bindVisibility(this.listEmptyLoadingGenericText, viewModelLoading);
        }
        if ((dirtyFlags & 0x70L) != 0) {
            // Pushes the model's refreshing value to the swipe layout; the inverse listener
            // carries changes made by the user back.
            SwipeRefreshLayoutBindings.onRefreshListener(this.listSwipeRefreshLayout, viewModelRefreshing);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        IFilmListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // With no model set, a pull-to-refresh does nothing; sourceId is not consulted because
        // there is only one refresh callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.refresh();
        }
    }

    @Override
    public final void _internalCallbackOnMessageDismissed(int sourceId , InAppMessage inAppMessage) {
        // localize variables for thread safety
        IFilmListViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // The dismissed message is handed to the model; with no model set, the dismissal is
        // dropped.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {

            viewModel.dismissMessage(inAppMessage);
        }
    }

    public static FragmentFilmListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFilmListBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (FragmentFilmListBinding) DataBindingUtil.inflate(inflater, nz.co.garlerex.android.movie.abc.R.layout.fragment_film_list, root, attachToRoot, bindingComponent);
    }

    public static FragmentFilmListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFilmListBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflating without a parent skips layout params from a container; bind then checks the
        // root tag before building the binding.
        return bind(inflater.inflate(nz.co.garlerex.android.movie.abc.R.layout.fragment_film_list, null, false), bindingComponent);
    }

    public static FragmentFilmListBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentFilmListBinding bind(View view, DataBindingComponent bindingComponent) {
        // Any other tag, including null, throws, so only a view inflated from fragment_film_list
        // is accepted.
        if (!"layout/fragment_film_list_0".equals(view.getTag())) { throw new RuntimeException("view tag isn't correct on view:" + view.getTag()); }
        return new FragmentFilmListBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.filmsToDisplay
        flag 2 (0x4L): viewModel.messageConfigurations
        flag 3 (0x8L): viewModel.empty
        flag 4 (0x10L): viewModel.refreshing
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): invalidateAll
        flag 7 (0x80L): viewModel.loading is false
        flag 8 (0x100L): viewModel.loading is true
        flag 9 (0x200L): viewModel.loading and viewModel.empty are both true
        flag 10 (0x400L): viewModel.loading and viewModel.empty are not both true
        flag 11 (0x800L): viewModel.empty is false while flag 9 is set
        flag 12 (0x1000L): viewModel.empty is true while flag 9 is set
        flag 13 (0x2000L): viewModel.empty is false
        flag 14 (0x4000L): viewModel.empty is true
    flag mapping end*/
}
