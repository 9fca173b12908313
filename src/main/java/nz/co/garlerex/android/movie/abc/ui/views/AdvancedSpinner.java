/*
 * A spinner that wraps the caller's adapter in a proxy with two extra leading rows, a hint
 * placeholder at 0 and a selection summary at 1, so real item i sits at proxy position i + 2. A
 * click opens an AlertDialog built from the real adapter in place of the spinner's own popup, in
 * single-choice or multi-choice mode as set by the multiselect attribute or setMultiSelect.
 * Choices live in a boolean array with one flag per real item, which drives the comma-joined
 * summary, the selected-item getters and the saved instance state. setAdapter must run with a
 * non-null adapter before the selection methods, since it allocates that array. An error shows as
 * an icon on the placeholder row, and touching the icon passes the message to an error presenter.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.res.ResourcesCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.ui.services.ErrorPresenterProvider;
import nz.co.garlerex.android.movie.abc.ui.services.IErrorPresenter;

public class AdvancedSpinner extends Spinner implements DialogInterface.OnClickListener, DialogInterface.OnMultiChoiceClickListener {

    /**
     * Two proxy rows come before the real items, so real index i is proxy position i + 2; for
     * example, dialog item 3 becomes spinner position 5.
     */
    private static final int EXTRA_ITEMS = 2;
    private static final int PLACEHOLDER_ITEM_INDEX = 0;
    private static final int SELECTED_ITEM_INDEX = 1;

    /**
     * The dialog shown by performClick, kept so the single-choice handler can dismiss it. The
     * dismiss listener sets it back to null.
     */
    AlertDialog mDialog;

    /**
     * This is hackery need to translate back from the proxied adapters
     * indexes to the actual adapters index
     */
    SpinnerAdapter mActualAdapter;


    /**
     * Assigned in createProxyAdapter and used by the proxy's view methods to inflate rows.
     */
    LayoutInflater mInflater;

    private String mHint;
    private boolean mMultiSelect;
    private CharSequence mErrorMessage;
    /**
     * One flag per item of the real adapter, indexed by real position. It is null until setAdapter
     * gets a non-null adapter and is reallocated, all false, on each such call. Single-choice
     * picks also set a flag here.
     */
    private boolean[] mSelection = null;
    /**
     * Comma-joined names of the flagged items, shown on row 1 in multi-select mode.
     */
    private String mDisplayText = null;
    private ErrorPresenterProvider mErrorPresenterProvider = ErrorPresenterProvider.INSTANCE;

    public AdvancedSpinner(Context context) {
        super(context);
    }

    public AdvancedSpinner(Context context, int mode) {
        super(context, mode);
    }

    public AdvancedSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);

        extractAttributes(context, attrs, 0);
    }

    public AdvancedSpinner(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        extractAttributes(context, attrs, defStyle);
    }

    public AdvancedSpinner(Context context, AttributeSet attrs, int defStyle, int mode) {
        super(context, attrs, defStyle, mode);
        extractAttributes(context, attrs, defStyle);
    }

    /**
     * Reads the multiselect and hint attributes, and the finally block recycles the TypedArray
     * even if a read throws. During construction no adapter is set yet, so the refresh that
     * setHint triggers finds an empty summary.
     */
    private void extractAttributes(Context context, AttributeSet attrs, int defStyle) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AdvancedSpinner, defStyle, 0);

        try {
            setMultiSelect(typedArray.getBoolean(R.styleable.AdvancedSpinner_multiselect, false));
            setHint(typedArray.getString(R.styleable.AdvancedSpinner_hint));
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Returns to the placeholder row. In multi-select mode it also clears every flag, which needs
     * mSelection allocated, so it must follow setAdapter with a non-null adapter. In single-choice
     * mode the flags are left as they are.
     */
    public void clearSelection() {
        if (mMultiSelect) {
            for (int i = 0; i < mSelection.length; i++) {
                mSelection[i] = false;
            }
        }

        super.setSelection(0);
    }

    private SpinnerAdapter createProxyAdapter() {
        mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Sized from the real adapter, so mActualAdapter must be assigned before this runs; any
        // earlier choices are dropped.
        mSelection = new boolean[mActualAdapter.getCount()];

        return new SpinnerAdapter() {
            @Override
            public View getDropDownView(int pos, View convertView, ViewGroup parent) {
                // A fresh row is inflated on every call; convertView is not reused here.
                int layout = android.R.layout.simple_list_item_single_choice;
                convertView = mInflater.inflate(layout, parent, false);

                CheckedTextView tv = (CheckedTextView) convertView;

                // Rows 0 and 1 are hidden and collapsed to zero height, so a dropdown list shows
                // only real items.
                if (pos > SELECTED_ITEM_INDEX) {
                    tv.setText(getItem(pos).toString());
                } else {
                    convertView.setVisibility(View.GONE);
                    tv.setCheckMarkDrawable(null);

                    ViewGroup.LayoutParams layoutParams = convertView.getLayoutParams();
                    layoutParams.height = 0;
                    convertView.setLayoutParams(layoutParams);
                }

                return convertView;
            }

            @Override
            public void registerDataSetObserver(DataSetObserver observer) {
            }

            @Override
            public void unregisterDataSetObserver(DataSetObserver observer) {
            }

            @Override
            public int getCount() {
                // Example: a real adapter with 3 items gives 5 proxy rows.
                return mActualAdapter.getCount() + EXTRA_ITEMS;
            }

            @Override
            public Object getItem(int pos) {
                // The extra rows have no backing item, so they return null. Other positions shift
                // back by EXTRA_ITEMS; for example, proxy 4 maps to real 2.
                if (pos <= SELECTED_ITEM_INDEX) {
                    return null;
                }
                return mActualAdapter.getItem(pos - EXTRA_ITEMS);
            }

            @Override
            public long getItemId(int pos) {
                // Extra rows report id 0.
                if (pos <= SELECTED_ITEM_INDEX) {
                    return 0;
                }
                return mActualAdapter.getItemId(pos - EXTRA_ITEMS);
            }

            @Override
            public boolean hasStableIds() {
                return false;
            }

            @Override
            public View getView(int pos, View convertView, ViewGroup parent) {
                // Recycled views are reused, and setupView then decides which text line shows.
                if (convertView == null) {
                    convertView = mInflater.inflate(R.layout.advanced_spinner_item, parent, false);
                }

                setupView(convertView, pos);

                return convertView;
            }

            @Override
            public int getItemViewType(int pos) {
                switch (pos) {
                    case PLACEHOLDER_ITEM_INDEX:
                        return 1;
                    case SELECTED_ITEM_INDEX:
                        return 2;
                }
                return 0;
            }

            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        };
    }

    /**
     * Fills a row inflated from advanced_spinner_item, which must contain text1 and text2. text1
     * carries the hint and text2 carries the summary or item text, and only one of them is
     * visible. A null view, as getSelectedView gives before any row exists, is ignored.
     */
    final void setupView(View view, int pos) {
        if (view != null) {
            TextView textView1 = (TextView) view.findViewById(android.R.id.text1);
            TextView textView2 = (TextView) view.findViewById(android.R.id.text2);

            switch (pos) {
                case PLACEHOLDER_ITEM_INDEX:
                    textView1.setText(mHint);
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.GONE);
                    break;
                case SELECTED_ITEM_INDEX:
                    // mDisplayText is null until updateSelectionDisplay or a state restore runs,
                    // so until then this row falls back to the hint.
                    if (mMultiSelect && mDisplayText != null && mDisplayText.length() > 0) {
                        textView2.setText(mDisplayText);
                        textView2.setVisibility(View.VISIBLE);
                        textView1.setVisibility(View.GONE);
                        break;
                    }
                    textView1.setText(mHint);
                    textView1.setVisibility(View.VISIBLE);
                    textView2.setVisibility(View.GONE);
                    break;
                default:
                    // getAdapter returns the proxy, so pos is a proxy position and getItem shifts
                    // it back to the real item.
                    textView2.setText(getAdapter().getItem(pos).toString());
                    textView2.setVisibility(View.VISIBLE);
                    textView1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @param adapter The adapter to use to create this spinner's drop down menu.
     */
    @Override
    public void setAdapter(SpinnerAdapter adapter) {
        // Stored before createProxyAdapter runs, because that method reads its count.
        mActualAdapter = adapter;
        if (adapter != null) {
            super.setAdapter(createProxyAdapter());
            // Every new adapter starts on the placeholder row.
            clearSelection();
        } else {
            super.setAdapter(null);
        }
    }

    /**
     * Single-choice handler; which is the real index from the dialog list.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        clearSelection();
        // In single-choice mode clearSelection leaves the flags alone, so they are cleared here
        // before the one choice is marked.
        Arrays.fill(mSelection, false);

        mSelection[which] = true;

        setError(null);

        // Offset past the two extra rows; for example, which 0 selects proxy row 2.
        super.setSelection(which + EXTRA_ITEMS);
        mDialog.dismiss();
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // Multi-choice handler: it updates one flag and refreshes the summary while the dialog
        // stays open.
        mSelection[which] = isChecked;

        setError(null);

        updateSelectionDisplay();
    }

    /**
     * Moves to row 1 when any flag is set and to row 0 otherwise, then rebinds the shown view
     * directly so the new text appears even when the selected row does not change. Example: flags
     * true, false, true for items A, B, C give "A, C" and row 1.
     */
    private void updateSelectionDisplay() {
        mDisplayText = buildSelectedItemString();

        if (mDisplayText.length() > 0) {
            super.setSelection(SELECTED_ITEM_INDEX);
            setupView(getSelectedView(), SELECTED_ITEM_INDEX);
        } else {
            super.setSelection(PLACEHOLDER_ITEM_INDEX);
            setupView(getSelectedView(), PLACEHOLDER_ITEM_INDEX);
        }
    }

    @Override
    public View getSelectedView() {
        return super.getSelectedView();
    }

    @Override
    public boolean performClick() {
        // Replaces the base spinner's popup with a dialog; super.performClick is never called.
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

        builder.setTitle(getPrompt());

        CharSequence[] items = new CharSequence[mActualAdapter.getCount()];

        for (int i = 0; i < mActualAdapter.getCount(); i++) {
            Object item = mActualAdapter.getItem(i);
            if (item != null) {
                items[i] = item.toString();
            } else {
                // Null items become empty entries, so dialog indexes stay aligned with real
                // positions.
                items[i] = "";
            }
        }

        if (mMultiSelect) {
            // The dialog starts from the current flags and reports each toggle to the multi-choice
            // onClick.
            builder.setMultiChoiceItems(items, mSelection, this);
        } else {
            // While row 0 or row 1 is selected, this position is -2 or -1.
            builder.setSingleChoiceItems(items, getActualSelectedItemPosition(), this);
        }

        mDialog = builder.show();

        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(final DialogInterface dialog) {
                mDialog = null;
            }
        });

        // Returning true marks the click as handled.
        return true;
    }

    /**
     * Converts the proxy position to a real index, which is negative for the two extra rows.
     */
    private int getActualSelectedItemPosition() {
        return super.getSelectedItemPosition() - EXTRA_ITEMS;
    }

    @Override
    public long getSelectedItemId() {
        // Extra rows yield id 0, matching the proxy's getItemId.
        return getActualSelectedItemPosition() >= 0 ? mActualAdapter.getItemId(getActualSelectedItemPosition()) : 0L;
    }

    @Override
    public Object getSelectedItem() {
        // Gives the real item for rows 2 and up. In multi-select mode row 1 yields the List from
        // getSelectedItems, and anything else gives null, so callers must handle an item, a List
        // or null.
        return getActualSelectedItemPosition() >= 0 ? mActualAdapter.getItem(getActualSelectedItemPosition()) : mMultiSelect && super.getSelectedItemPosition() == SELECTED_ITEM_INDEX ? getSelectedItems() : null;
    }

    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);
        // Only the flag array is added here; the base class saves the selected position.
        ss.selectedItems = mSelection;
        return ss;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
        } else {
            SavedState ss = (SavedState) state;
            super.onRestoreInstanceState(ss.getSuperState());

            // The restored array replaces the one setAdapter made, and its indexes refer to real
            // adapter positions. The summary is rebuilt so row 1 shows it when the proxy next
            // binds that row.
            mSelection = ss.selectedItems;
            mDisplayText = buildSelectedItemString();
        }
    }

    /**
     * Extends the base view state with the flag array. Reads must follow the write order: base
     * state first, then the array.
     */
    static class SavedState extends BaseSavedState {
        boolean[] selectedItems;

        SavedState(Parcelable superState) {
            super(superState);
        }

        private SavedState(Parcel in) {
            super(in);
            selectedItems = in.createBooleanArray();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // Parcel writes a null array as a length marker and createBooleanArray reads it back
            // as null, so state saved before any adapter was set survives.
            out.writeBooleanArray(selectedItems);
        }

        @SuppressWarnings({"UnusedDeclaration"})
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Collects the real items whose flag is set, in adapter order. The cast to T is unchecked, so
     * a wrong T only fails where the caller uses an element.
     */
    public <T> List<T> getSelectedItems() {
        List<T> selected = new LinkedList<>();

        for (int i = 0; i < mActualAdapter.getCount(); i++) {
            if (mSelection[i])
                selected.add((T) mActualAdapter.getItem(i));
        }

        return selected;
    }

    public <T> void setSelectedItems(List<T> selectedItems) {
        if (!mMultiSelect) {
            throw new IllegalStateException("Setting of items when not in multi select mode is not allowed");
        }

        // Each flag becomes true when any list element equals that real item. List entries absent
        // from the adapter are ignored, and duplicates have no extra effect. The summary and
        // selected row are then refreshed.
        for (int i = 0; i < mActualAdapter.getCount(); i++) {
            mSelection[i] = false;

            Object actualItem = mActualAdapter.getItem(i);

            for (T item : selectedItems) {
                if (actualItem.equals(item)) {
                    mSelection[i] = true;
                    break;
                }
            }
        }
        updateSelectionDisplay();
    }

    /**
     * Real positions of the flagged items, in ascending order.
     */
    public List<Integer> getSelectedIndicies() {
        List<Integer> selected = new LinkedList<>();

        for (int i = 0; i < mActualAdapter.getCount(); i++) {
            if (mSelection[i]) selected.add(i);
        }

        return selected;
    }

    /**
     * Only the mode changes; the flags and the shown row are left as they are.
     */
    public void setMultiSelect(boolean multiselect) {
        if (this.mMultiSelect != multiselect) {
            this.mMultiSelect = multiselect;
        }
    }

    /**
     * Returns an empty string when no adapter is set or no flag is set.
     */
    private String buildSelectedItemString() {
        StringBuilder sb = new StringBuilder();

        if (mActualAdapter != null) {
            for (int i = 0; i < mActualAdapter.getCount(); i++) {
                if (mSelection[i]) {
                    if (sb.length() > 0) sb.append(", ");

                    sb.append(mActualAdapter.getItem(i).toString());
                }
            }
        }
        return sb.toString();
    }

    public String getHint() {
        return mHint;
    }

    public void setHint(String hint) {
        // A null-safe change check, so only a real change runs the refresh. That refresh goes
        // through updateSelectionDisplay, which also moves the spinner to row 1 or row 0 based on
        // the flags.
        if ((hint != null && !hint.equals(mHint)) || (hint == null && mHint != null)) {
            mHint = hint;
            updateSelectionDisplay();
        }
    }

    public void setError(CharSequence error) {
        setError(error, null);
    }

    /**
     * Stores the message that onTouchEvent checks; a null message also drops the icon.
     */
    public void setError(CharSequence error, Drawable icon) {
        mErrorMessage = error;

        if (error == null) {
            icon = null;
        } else if (icon == null) {
            icon = ResourcesCompat.getDrawable(getResources(), R.drawable.notification_sad, null);
            // setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
            // own size.
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }

        View view = getSelectedView();
        if (view != null) {
            TextView textView = (TextView) view.findViewById(android.R.id.text1);

            // Only the placeholder row gets the icon, placed to the right of text1.
            switch (getSelectedItemPosition()) {
                case PLACEHOLDER_ITEM_INDEX:
                    textView.setCompoundDrawables(null, null, icon, null);
                    break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Starts true, so touches on the icon are consumed and do not open the dialog.
        boolean handled = true;

        if (mErrorMessage == null) {
            handled = super.onTouchEvent(event);
        } else if (getSelectedItemPosition() == PLACEHOLDER_ITEM_INDEX) {
            // Down and move events inside the icon show the message. The release is consumed too,
            // so the spinner does not react to it.
            if (errorDrawableContainsPoint(event.getX(), event.getY())) {
                //Only if its not released.
                if (event.getAction() != MotionEvent.ACTION_UP) {
                    getErrorPresenter().showError(mErrorMessage);
                }
            } else {
                handled = super.onTouchEvent(event);
            }
        } else {
            handled = super.onTouchEvent(event);
        }

        return handled;
    }

    /**
     * The hit area runs from where the right drawable starts to the text view's right and bottom
     * edges. Example: width 300, compound right padding 60 and left padding 10 give left 230.
     */
    private boolean errorDrawableContainsPoint(float x, float y) {
        View view = getSelectedView();

        if (view != null) {
            TextView textView = (TextView) view.findViewById(android.R.id.text1);

            // Index 2 is the right drawable; when none is set there is nothing to hit.
            if (textView.getCompoundDrawables()[2] == null) {
                return false;
            }

            int left = textView.getWidth() - textView.getCompoundPaddingRight() - textView.getPaddingLeft();
            int top = textView.getCompoundPaddingTop() - textView.getPaddingTop();
            int right = textView.getRight();
            int bottom = textView.getBottom();

            Rect bounds = new Rect(left, top, right, bottom);
            return bounds.contains((int) x, (int) y);
        }

        return false;
    }

    /**
     * Asks the provider on every call and does not cache the result.
     */
    public IErrorPresenter getErrorPresenter() {
        return mErrorPresenterProvider.getErrorPresenter();
    }

    /**
     * Returns the caller's adapter, whereas the inherited getAdapter returns the proxy.
     */
    public SpinnerAdapter getActualAdapter() {
        return mActualAdapter;
    }
}
