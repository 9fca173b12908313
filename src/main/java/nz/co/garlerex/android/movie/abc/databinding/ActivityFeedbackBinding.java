/*
 * Binds the feedback screen's views to a FeedbackViewModel in both directions, keeping one 64-bit
 * dirty mask, mDirtyFlags, that all its methods share. Changes reach the mask from setViewModel,
 * invalidateAll, or field notifications that arrive through onFieldChange; each sets a bit and
 * asks for a rebind. executeBindings then takes and clears the mask, re-reads only the view-model
 * fields whose bits are set, and pushes the values into the views. The other direction runs
 * through five InverseBindingListener objects: text watchers call them, and they copy view text
 * back into the matching view-model fields. The static inflate and bind methods are how instances
 * are created, and bind first checks the root view's layout tag.
 */
package nz.co.garlerex.android.movie.abc.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.support.design.widget.TextInputLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.eftimoff.androipathview.PathView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackViewModel;
import nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField;

import android.databinding.adapters.TextViewBindingAdapter.AfterTextChanged;
import android.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.adapters.TextViewBindingAdapter.OnTextChanged;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.ViewDataBinding;

public class ActivityFeedbackBinding extends ViewDataBinding  {

    /**
     * No included layouts, so mapBindings gets null here and resolves only views of this layout.
     */
    private static final IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps three view ids to slots 12, 13 and 14 of the bindings array, so mapBindings finds
        // those views by id rather than by binding tag; no expression in executeBindings writes to
        // them.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.main_content, 12);
        sViewsWithIds.put(R.id.path_view, 13);
        sViewsWithIds.put(R.id.textview_feedback_sent, 14);
    }
    // views
    public final Button buttonSubmit;
    public final EditText editTextMessage;
    public final ScrollView mainContent;
    /**
     * For the mboundView fields, the number suffix is the view's slot in the bindings array that
     * the constructor reads, so mboundView4 is bindings[4].
     */
    private final LinearLayout mboundView0;
    private final LinearLayout mboundView1;
    private final ProgressBar mboundView11;
    private final LinearLayout mboundView2;
    private final TextInputLayout mboundView3;
    final EditText mboundView4;
    private final TextInputLayout mboundView5;
    private final LinearLayout mboundView9;
    public final PathView pathView;
    public final TextView textviewFeedbackSent;
    final TextView mboundView7;
    final TextView mboundView8;
    // variables
    FeedbackViewModel mViewModel;
    // listeners
    private InverseBindingListener buttonSubmitandroidTextAttrChanged = new InverseBindingListener() {
        // A text watcher calls this whenever buttonSubmit's text changes, and the new text is
        // written into viewModel.buttonMessage.
        @Override
        public void onChange() {
            // Inverse of viewModel.buttonMessage
            //         is viewModel.buttonMessage.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(buttonSubmit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.buttonMessage
            ObservableField<String> viewModelButtonMessage = null;
            // viewModel.buttonMessage != null
            boolean viewModelButtonMessageJavaLangObjectNull = false;
            // viewModel
            nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackViewModel viewModel = mViewModel;



            // The null checks drop the edit when no view model is set yet, or when the field is
            // null, so typing before setViewModel is never stored.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelButtonMessage = viewModel.buttonMessage;

                viewModelButtonMessageJavaLangObjectNull = (viewModelButtonMessage) != (null);
                if (viewModelButtonMessageJavaLangObjectNull) {




                    viewModelButtonMessage.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same pattern as the button listener, for the message box: its text goes into the view
     * model's message field, a ValidatedObservableField rather than a plain ObservableField.
     */
    private InverseBindingListener editTextMessageandroidTextAttrChanged = new InverseBindingListener() {
        // Reads mViewModel when the callback fires, not when the listener was built, so it always
        // writes to the view model that is current at that moment.
        @Override
        public void onChange() {
            // Inverse of viewModel.message
            //         is viewModel.message.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(editTextMessage);
            // localize variables for thread safety
            // viewModel.message != null
            boolean viewModelMessageJavaLangObjectNull = false;
            // viewModel.message
            nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField<java.lang.String> viewModelMessage = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelMessage = viewModel.message;

                viewModelMessageJavaLangObjectNull = (viewModelMessage) != (null);
                if (viewModelMessageJavaLangObjectNull) {




                    viewModelMessage.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * mboundView4 is the email input; its text changes are written into viewModel.email.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.email.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.email != null
            boolean viewModelEmailJavaLangObjectNull = false;
            // viewModel.email
            nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField<java.lang.String> viewModelEmail = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEmail = viewModel.email;

                viewModelEmailJavaLangObjectNull = (viewModelEmail) != (null);
                if (viewModelEmailJavaLangObjectNull) {




                    viewModelEmail.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * mboundView7 is a TextView, not an input, but it still gets a watcher, so any text set on it
     * flows back into viewModel.deviceModel.
     */
    private InverseBindingListener mboundView7androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.deviceModel
            //         is viewModel.deviceModel.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView7);
            // localize variables for thread safety
            // viewModel.deviceModel
            ObservableField<String> viewModelDeviceModel = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.deviceModel != null
            boolean viewModelDeviceModelJavaLangObjectNull = false;
            // viewModel
            nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelDeviceModel = viewModel.deviceModel;

                viewModelDeviceModelJavaLangObjectNull = (viewModelDeviceModel) != (null);
                if (viewModelDeviceModelJavaLangObjectNull) {




                    viewModelDeviceModel.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Same as the deviceModel listener, for mboundView8 and viewModel.androidVersion.
     */
    private InverseBindingListener mboundView8androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.androidVersion
            //         is viewModel.androidVersion.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(mboundView8);
            // localize variables for thread safety
            // viewModel
            nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackViewModel viewModel = mViewModel;
            // viewModel.androidVersion
            ObservableField<String> viewModelAndroidVersion = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.androidVersion != null
            boolean viewModelAndroidVersionJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelAndroidVersion = viewModel.androidVersion;

                viewModelAndroidVersionJavaLangObjectNull = (viewModelAndroidVersion) != (null);
                if (viewModelAndroidVersionJavaLangObjectNull) {




                    viewModelAndroidVersion.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Builds the binding over an already inflated root view and resolves every view reference from
     * it; the static bind and inflate methods are the callers.
     */
    public ActivityFeedbackBinding(DataBindingComponent bindingComponent, View root) {
        // 11 is the number of observable slots, ids 0 to 10. They match the cases in onFieldChange
        // and the first argument of each updateRegistration call.
        super(bindingComponent, root, 11);
        // 15 slots in all: 0 to 11 are views tagged by the layout for binding, and 12 to 14 come
        // from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds);
        this.buttonSubmit = (Button) bindings[10];
        // Clears the tag that identified the view to mapBindings once the reference is held; each
        // tagged view below gets the same reset.
        this.buttonSubmit.setTag(null);
        this.editTextMessage = (EditText) bindings[6];
        this.editTextMessage.setTag(null);
        // Slots 12 to 14 were found by id, so their tags are left unchanged.
        this.mainContent = (ScrollView) bindings[12];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (ProgressBar) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView2 = (LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (TextInputLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (TextInputLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.pathView = (PathView) bindings[13];
        this.textviewFeedbackSent = (TextView) bindings[14];
        // Stores this binding on the root view so it can be looked up from that view later.
        setRootTag(root);
        // Replaces the all-ones start value with 0x800 and schedules the first executeBindings
        // pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the full-refresh bit. Every mask tested in executeBindings includes it,
                // so the next pass reads every field. It is also the only bit that installs the
                // text watchers.
                mDirtyFlags = 0x800L;
        }
        // Assigning the mask comes first so the scheduled pass sees the new bit; rebinding happens
        // later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one set by a field notification that has not run yet, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 52 is accepted and is sent to setViewModel; any other id returns false
        // so the caller knows this binding did not take it.
        if (52 == variableId) {
            setViewModel((nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackViewModel ViewModel) {
        // Registers slot 10 on the new view model, dropping any old one, so change notifications
        // from the view model object arrive in onFieldChange as id 10.
        updateRegistration(10, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x400 appears in every field mask (0xc03, 0xc04 through 0xe00), so a new view model
            // makes the next pass re-read all its fields, not just one.
            mDirtyFlags |= 0x400L;
        }
        // Fires a change for id 52 on this binding; the value 52 is the same id setVariable
        // accepts.
        notifyPropertyChanged(52);
        // Schedules executeBindings. Several calls before it runs are merged because the bits
        // accumulate in mDirtyFlags.
        super.requestRebind();
    }
    public nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Maps a notification to its dirty bit: slot n sets bit 1 << n. For example, slot 4 (email)
     * sets 0x10 and slot 10 (the view model) sets 0x400.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Casts are safe only because executeBindings registers each slot with exactly the field
        // type used here; reusing a slot id for another field would break these casts.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSubmitEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelSubmitInProgress((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeViewModelAndroidVersion((ObservableField<String>) object, fieldId);
            case 3 :
                return onChangeViewModelEmailError((ObservableField<String>) object, fieldId);
            case 4 :
                return onChangeViewModelEmail((nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelMessageError((ObservableField<String>) object, fieldId);
            case 6 :
                return onChangeViewModelMessage((nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelButtonMessage((ObservableField<String>) object, fieldId);
            case 8 :
                return onChangeViewModelMainMenuVisibility((android.databinding.ObservableInt) object, fieldId);
            case 9 :
                return onChangeViewModelDeviceModel((ObservableField<String>) object, fieldId);
            case 10 :
                return onChangeViewModel((nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackViewModel) object, fieldId);
        }
        // An unknown slot id sets no bit and reports no change, so no rebind is requested.
        return false;
    }
    private boolean onChangeViewModelSubmitEnabled(android.databinding.ObservableBoolean ViewModelSubmitEnabled, int fieldId) {
        // Only fieldId 0, a change to the whole object, marks the bit; any other property id
        // returns false and is ignored. The handlers below follow the same rule with their own
        // bit.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 feeds both masks 0xc02 and 0xc03, so a change in progress state updates the progress
     * bar, the inputs and the submit button.
     */
    private boolean onChangeViewModelSubmitInProgress(android.databinding.ObservableBoolean ViewModelSubmitInProgress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAndroidVersion(ObservableField<String> ViewModelAndroidVersion, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmailError(ObservableField<String> ViewModelEmailError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEmail(nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField<java.lang.String> ViewModelEmail, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessageError(ObservableField<String> ViewModelMessageError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(nz.co.garlerex.android.movie.abc.feature.validation.ValidatedObservableField<java.lang.String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelButtonMessage(ObservableField<String> ViewModelButtonMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x100 is tested only by mask 0xd00, which drives the visibility of both mboundView2 and
     * mboundView9.
     */
    private boolean onChangeViewModelMainMenuVisibility(android.databinding.ObservableInt ViewModelMainMenuVisibility, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDeviceModel(ObservableField<String> ViewModelDeviceModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets the same 0x400 bit as setViewModel, so a whole-object notification from the view model
     * re-reads every field.
     */
    private boolean onChangeViewModel(nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackViewModel ViewModel, int fieldId) {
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
        // Works on a local copy so that bits derived during this pass, 0x1000 and higher, never
        // reach the shared mask.
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear happen together under the lock. A change that arrives during the pass
            // sets fresh bits and asks for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field component variables
        ObservableBoolean viewModelSubmitInProgress = null;
        // These defaults (null strings, false, 0) are what the views receive when the view model
        // or a field is null.
        int viewModelSubmitInProgressViewVISIBLEViewGONE = 0;
        java.lang.String viewModelAndroidVersionGet = null;
        java.lang.String viewModelEmailGet = null;
        java.lang.String viewModelEmailErrorGet = null;
        boolean viewModelSubmitInProgressGetFalseTrue = false;
        java.lang.String viewModelMessageErrorGet = null;
        java.lang.String viewModelMessageGet = null;
        java.lang.String viewModelButtonMessageGet = null;
        int viewModelMainMenuVisibilityGet = 0;
        int viewModelMainMenuVisibilityViewVISIBLEViewGONEViewVISIBLE = 0;
        java.lang.String viewModelDeviceModelGet = null;
        boolean viewModelSubmitEnabledGet = false;
        boolean viewModelSubmitInProgressGetFalseTrueViewModelSubmitEnabledGetFalse = false;
        // variables
        FeedbackViewModel viewModel = mViewModel;

        // 0xfff covers all twelve bits 0x1 to 0x800. If only derived bits were somehow set,
        // nothing is re-read.
        if ((dirtyFlags & 0xfffL) != 0) {

            // 0xc03 includes submitEnabled's bit 0x1 as well as submitInProgress's 0x2, because
            // the button's enabled state depends on both, so either change re-reads progress.
            if ((dirtyFlags & 0xc03L) != 0) {
                boolean viewModelSubmitInProgressGet = false;

                if (viewModel != null) {
                    // read viewModel.submitInProgress
                    viewModelSubmitInProgress = viewModel.submitInProgress;
                }
                // Points slot 1 at the current submitInProgress instance, or clears it with null,
                // so later set calls on that field come back through onFieldChange as id 1.
                updateRegistration(1, viewModelSubmitInProgress);

                if (viewModelSubmitInProgress != null) {
                    // read viewModel.submitInProgress.get()
                    viewModelSubmitInProgressGet = viewModelSubmitInProgress.get();
                }
                // Records in the local mask which branch of the progress test was taken: 0x8000
                // for in progress, 0x4000 otherwise.
                if ((dirtyFlags & 0xc02L) != 0) {
                    if (viewModelSubmitInProgressGet) {
                        dirtyFlags |= 0x8000L;
                    }
                    else {
                        dirtyFlags |= 0x4000L;
                    }
                }
                if ((dirtyFlags & 0xc02L) != 0) {
                    // read viewModel.submitInProgress.get() ? View.VISIBLE : View.GONE
                    viewModelSubmitInProgressViewVISIBLEViewGONE = (viewModelSubmitInProgressGet) ? (View.VISIBLE) : (View.GONE);
                }
                // read viewModel.submitInProgress.get() ? false : true
                viewModelSubmitInProgressGetFalseTrue = (viewModelSubmitInProgressGet) ? (false) : (true);
                if ((dirtyFlags & 0xc03L) != 0) {
                    // 0x2000 means not in progress. Only then is submitEnabled read and registered
                    // further down; 0x1000 marks the in-progress case.
                    if (viewModelSubmitInProgressGetFalseTrue) {
                        dirtyFlags |= 0x2000L;
                    }
                    else {
                        dirtyFlags |= 0x1000L;
                    }
                }
            }
            if ((dirtyFlags & 0xc04L) != 0) {
                ObservableField<String> viewModelAndroidVersion = null;

                if (viewModel != null) {
                    // read viewModel.androidVersion
                    viewModelAndroidVersion = viewModel.androidVersion;
                }
                // Slot 2 now tracks this androidVersion instance. Each later field block
                // re-registers its own slot the same way (3 to 9).
                updateRegistration(2, viewModelAndroidVersion);

                if (viewModelAndroidVersion != null) {
                    // read viewModel.androidVersion.get()
                    viewModelAndroidVersionGet = viewModelAndroidVersion.get();
                }
            }
            if ((dirtyFlags & 0xc08L) != 0) {
                ObservableField<String> viewModelEmailError = null;

                if (viewModel != null) {
                    // read viewModel.emailError
                    viewModelEmailError = viewModel.emailError;
                }
                // The error text goes to mboundView3, a TextInputLayout, rather than to the input
                // inside it.
                updateRegistration(3, viewModelEmailError);

                if (viewModelEmailError != null) {
                    // read viewModel.emailError.get()
                    viewModelEmailErrorGet = viewModelEmailError.get();
                }
            }
            if ((dirtyFlags & 0xc10L) != 0) {
                ValidatedObservableField<java.lang.String> viewModelEmail = null;

                if (viewModel != null) {
                    // read viewModel.email
                    viewModelEmail = viewModel.email;
                }
                updateRegistration(4, viewModelEmail);

                if (viewModelEmail != null) {
                    // read viewModel.email.get()
                    viewModelEmailGet = viewModelEmail.get();
                }
            }
            if ((dirtyFlags & 0xc20L) != 0) {
                ObservableField<String> viewModelMessageError = null;

                if (viewModel != null) {
                    // read viewModel.messageError
                    viewModelMessageError = viewModel.messageError;
                }
                updateRegistration(5, viewModelMessageError);

                if (viewModelMessageError != null) {
                    // read viewModel.messageError.get()
                    viewModelMessageErrorGet = viewModelMessageError.get();
                }
            }
            if ((dirtyFlags & 0xc40L) != 0) {
                ValidatedObservableField<java.lang.String> viewModelMessage = null;

                if (viewModel != null) {
                    // read viewModel.message
                    viewModelMessage = viewModel.message;
                }
                updateRegistration(6, viewModelMessage);

                if (viewModelMessage != null) {
                    // read viewModel.message.get()
                    viewModelMessageGet = viewModelMessage.get();
                }
            }
            if ((dirtyFlags & 0xc80L) != 0) {
                ObservableField<String> viewModelButtonMessage = null;

                if (viewModel != null) {
                    // read viewModel.buttonMessage
                    viewModelButtonMessage = viewModel.buttonMessage;
                }
                updateRegistration(7, viewModelButtonMessage);

                if (viewModelButtonMessage != null) {
                    // read viewModel.buttonMessage.get()
                    viewModelButtonMessageGet = viewModelButtonMessage.get();
                }
            }
            // 0xd00 is 0x800, 0x400 and mainMenuVisibility's own 0x100.
            if ((dirtyFlags & 0xd00L) != 0) {
                ObservableInt viewModelMainMenuVisibility = null;
                boolean viewModelMainMenuVisibilityViewVISIBLE = false;

                if (viewModel != null) {
                    // read viewModel.mainMenuVisibility
                    viewModelMainMenuVisibility = viewModel.mainMenuVisibility;
                }
                updateRegistration(8, viewModelMainMenuVisibility);

                if (viewModelMainMenuVisibility != null) {
                    // read viewModel.mainMenuVisibility.get()
                    viewModelMainMenuVisibilityGet = viewModelMainMenuVisibility.get();
                }
                // read viewModel.mainMenuVisibility.get() == View.VISIBLE
                viewModelMainMenuVisibilityViewVISIBLE = (viewModelMainMenuVisibilityGet) == (View.VISIBLE);
                // Records the comparison result in the local mask: 0x20000 when the value equals
                // View.VISIBLE, 0x10000 otherwise.
                if ((dirtyFlags & 0xd00L) != 0) {
                    if (viewModelMainMenuVisibilityViewVISIBLE) {
                        dirtyFlags |= 0x20000L;
                    }
                    else {
                        dirtyFlags |= 0x10000L;
                    }
                }
                // read viewModel.mainMenuVisibility.get() == View.VISIBLE ? View.GONE : View.VISIBLE
                viewModelMainMenuVisibilityViewVISIBLEViewGONEViewVISIBLE = (viewModelMainMenuVisibilityViewVISIBLE) ? (View.GONE) : (View.VISIBLE);
            }
            if ((dirtyFlags & 0xe00L) != 0) {
                ObservableField<String> viewModelDeviceModel = null;

                if (viewModel != null) {
                    // read viewModel.deviceModel
                    viewModelDeviceModel = viewModel.deviceModel;
                }
                updateRegistration(9, viewModelDeviceModel);

                if (viewModelDeviceModel != null) {
                    // read viewModel.deviceModel.get()
                    viewModelDeviceModelGet = viewModelDeviceModel.get();
                }
            }
        }
        // Reached only when 0x2000 was set above, that is, submit not in progress. While in
        // progress, submitEnabled is neither read nor re-registered, and its value stays false.
        if ((dirtyFlags & 0x2000L) != 0) {
            ObservableBoolean viewModelSubmitEnabled = null;

            if (viewModel != null) {
                // read viewModel.submitEnabled
                viewModelSubmitEnabled = viewModel.submitEnabled;
            }
            // Slot 0 is registered here, so submitEnabled notifications use bit 0x1 and re-enter
            // the 0xc03 block above.
            updateRegistration(0, viewModelSubmitEnabled);

            if (viewModelSubmitEnabled != null) {
                // read viewModel.submitEnabled.get()
                viewModelSubmitEnabledGet = viewModelSubmitEnabled.get();
            }
        }
        if ((dirtyFlags & 0xc03L) != 0) {
            // read !viewModel.submitInProgress.get() ? viewModel.submitEnabled.get() : false
            viewModelSubmitInProgressGetFalseTrueViewModelSubmitEnabledGetFalse = (viewModelSubmitInProgressGetFalseTrue) ? (viewModelSubmitEnabledGet) : (false);
        }

        if ((dirtyFlags & 0xc03L) != 0) {
            this.buttonSubmit.setEnabled(viewModelSubmitInProgressGetFalseTrueViewModelSubmitEnabledGetFalse);
        }
        if ((dirtyFlags & 0xc80L) != 0) {
            // The button text comes from buttonMessage, and buttonSubmit's own watcher writes any
            // later text change back into that field.
            TextViewBindingAdapter.setText(this.buttonSubmit, viewModelButtonMessageGet);
        }
        // Only the full-refresh bit installs the five watchers, so they are added on the first
        // pass and after each invalidateAll, not on a new view model. The listeners read
        // mViewModel when they fire, so they still reach the new one.
        if ((dirtyFlags & 0x800L) != 0) {
            TextViewBindingAdapter.setTextWatcher(this.buttonSubmit, (BeforeTextChanged) null, (OnTextChanged) null, (AfterTextChanged) null, buttonSubmitandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.editTextMessage, (BeforeTextChanged) null, (OnTextChanged) null, (AfterTextChanged) null, editTextMessageandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView4, (BeforeTextChanged) null, (OnTextChanged) null, (AfterTextChanged) null, mboundView4androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView7, (BeforeTextChanged) null, (OnTextChanged) null, (AfterTextChanged) null, mboundView7androidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.mboundView8, (BeforeTextChanged) null, (OnTextChanged) null, (AfterTextChanged) null, mboundView8androidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc02L) != 0) {
            // The message and email inputs accept typing only while no submit is in progress, and
            // the progress bar shows in the same case.
            this.editTextMessage.setEnabled(viewModelSubmitInProgressGetFalseTrue);
            this.mboundView11.setVisibility(viewModelSubmitInProgressViewVISIBLEViewGONE);
            this.mboundView4.setEnabled(viewModelSubmitInProgressGetFalseTrue);
        }
        if ((dirtyFlags & 0xc40L) != 0) {
            TextViewBindingAdapter.setText(this.editTextMessage, viewModelMessageGet);
        }
        if ((dirtyFlags & 0xd00L) != 0) {
            // mboundView2 takes the raw mainMenuVisibility value, so that field must hold one of
            // View.VISIBLE, INVISIBLE or GONE.
            this.mboundView2.setVisibility(viewModelMainMenuVisibilityGet);
            this.mboundView9.setVisibility(viewModelMainMenuVisibilityViewVISIBLEViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0xc08L) != 0) {
            // A null error string, such as when the view model or field is null, clears the shown
            // error on the layout.
            this.mboundView3.setError(viewModelEmailErrorGet);
        }
        if ((dirtyFlags & 0xc10L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView4, viewModelEmailGet);
        }
        if ((dirtyFlags & 0xc20L) != 0) {
            this.mboundView5.setError(viewModelMessageErrorGet);
        }
        // The 0xe00 mask refreshes this text after a deviceModel change, a new view model, or a
        // full refresh.
        if ((dirtyFlags & 0xe00L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView7, viewModelDeviceModelGet);
        }
        if ((dirtyFlags & 0xc04L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, viewModelAndroidVersionGet);
        }
    }

    /**
     * Uses the default DataBindingComponent. The overload it calls lets DataBindingUtil inflate
     * the layout and build the binding.
     */
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ActivityFeedbackBinding)DataBindingUtil.inflate(inflater, R.layout.activity_feedback, root, attachToRoot, bindingComponent);
    }
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFeedbackBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then passes the new root to bind for the
        // tag check.
        return bind(inflater.inflate(R.layout.activity_feedback, null, false), bindingComponent);
    }
    public static ActivityFeedbackBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFeedbackBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root must carry the layout tag "layout/activity_feedback_0"; any other tag, or none,
        // means the view did not come from this layout and a RuntimeException names the tag found.
        if (!"layout/activity_feedback_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ActivityFeedbackBinding(bindingComponent, view);
    }
}
