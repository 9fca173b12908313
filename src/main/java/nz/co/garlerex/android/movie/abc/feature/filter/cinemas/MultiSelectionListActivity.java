/*
 * Shows a full-screen list of items, each with an optional subtitle, where the user can pick
 * several, and hands the chosen indices back to the launching activity as a result. A caller
 * starts it through open, which packs the title, items, subtitles, initial indices and limit into
 * intent extras. onCreate reads these back through the private getters, seeds a selection list and
 * builds a MultiItemArrayAdapter over it with this activity as listener. Each change the adapter
 * reports is written as the pending result, so leaving by back or the up arrow returns the latest
 * choice.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

import android.support.v7.app.AppCompatActivity;
import com.google.inject.Inject;
import org.apache.commons.lang3.ArrayUtils;
import android.support.v7.app.ActionBar;

public class MultiSelectionListActivity extends AppCompatActivity implements MultiItemArrayAdapter.MultiItemArrayAdapterSelectionListener {
    /**
     * Extra name under which updateSelectionResult stores the selected indices as an int array, in
     * the data intent delivered for the request code passed to open.
     */
    public static final String KEY_MULTI_SELECTION_RESULTS = "nz.co.garlerex.android.movie.abc.feature.filter.cinemas.SelectionListActivity.KEY_SINGLE_SELECTED_INDEX";

    /**
     * The extra names below are private to this class: only open writes them and only the getters
     * read them, so both sides must use the same constants.
     */
    private static final String KEY_ITEMS = "SelectionListActivity.KEY_ITEMS";
    private static final String KEY_SUBTITLES = "SelectionListActivity.KEY_SUBTITLES";

    private static final String KEY_SELECTED_ITEM_INDICES = "SelectionListActivity.KEY_SELECTED_ITEM_INDICES";
    private static final String KEY_TITLE = "SelectionListActivity.KEY_TITLE";
    private static final String KEY_MAX_ITEMS = "SelectionListActivity.KEY_MAX_ITEMS";
    /**
     * Created in onCreate; it is asked for the selected indices each time a result is written.
     */
    private MultiItemArrayAdapter mAdapter;

    /**
     * Overload without subtitles; every row is then built with a null subtitle.
     */
    public static void open(Activity activity, int requestCode, @NonNull String title, @NonNull List<String> items, @NonNull List<Integer> initiallySelectedIndices, int maxItemsSelectable) {
        open(activity, requestCode, title, items, null, initiallySelectedIndices, maxItemsSelectable);
    }
    
    /**
     * Flattens the lists to arrays because intent extras take String[] and int[], then starts this
     * activity for a result under requestCode.
     */
    public static void open(Activity activity, int requestCode, @NonNull String title, @NonNull List<String> items, @Nullable List<String> subtitles, @NonNull List<Integer> initiallySelectedIndices, int maxItemsSelectable) {
        Intent intent = new Intent(activity, MultiSelectionListActivity.class);

        intent.putExtra(KEY_ITEMS, items.toArray(new String[items.size()]));

        // Subtitles are matched to items by position, so a size mismatch is rejected before
        // launch. For example, three items with two subtitles throws IllegalArgumentException here
        // rather than an index error when onCreate reads the third subtitle.
        if (subtitles != null) {
            if (subtitles.size() != items.size()) {
                throw new IllegalArgumentException("The number of subtitles must correspond to the number of items if specified");
            }

            intent.putExtra(KEY_SUBTITLES, subtitles.toArray(new String[subtitles.size()]));
        }

        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SELECTED_ITEM_INDICES, listToPrimitiveArray(initiallySelectedIndices));
        intent.putExtra(KEY_MAX_ITEMS, maxItemsSelectable);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Unboxes a list of Integer into int[] so it fits an int-array extra; for example [2, 5]
     * becomes {2, 5}, and an empty list becomes an empty array. A null element makes
     * ArrayUtils.toPrimitive throw NullPointerException.
     */
    public static int[] listToPrimitiveArray(List<Integer> list) {
        return ArrayUtils.toPrimitive(list.toArray(new Integer[list.size()]));
    }

    @BindView(android.R.id.list) ListView mListView;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    @Inject private UiFlowSettings mUiFlowSettings;

    /**
     * Filled from the initial indices and handed to the adapter when it is constructed.
     */
    private LinkedList<Integer> mMultiItemSelection;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection must come first, because the orientation and theme lines below read
        // mUiFlowSettings.
        Injection.getInjector().injectMembers(this);
        setRequestedOrientation(mUiFlowSettings.getRotationEnabled() ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Enter animation: this screen slides up while the previous one fades out.
        setEnterTransition();
        // The theme is applied before super.onCreate and setContentView so the views inflated
        // afterwards use it.
        setTheme(mUiFlowSettings.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_activity_defualt_toolbar);
        // Binding needs the content view set above, and must precede initActionBar, which uses
        // mToolbar.
        ButterKnife.bind(this);
        initActionBar();

        mMultiItemSelection = new LinkedList<>();

        // The extra is absent only when the activity was started without open; the selection then
        // starts empty.
        if (getInitialSelectedIndices() != null) {
            for (int index : getInitialSelectedIndices()) {
                mMultiItemSelection.add(index);
            }
        }

        List<MultiItemArrayAdapter.MultiLineItem> multiLineItems = new ArrayList<>();

        // One row per item; when the subtitles extra is absent, each row gets a null subtitle.
        for (int i = 0; i <  getItems().length; i++) {
            multiLineItems.add(new MultiItemArrayAdapter.MultiLineItem(getItems()[i], getSubtitles() != null ? getSubtitles()[i] : null));
        }

        // The adapter gets the seeded selection list, the limit from the extras and this activity
        // as listener, so its changes arrive in onSelectionChanged.
        mAdapter = new MultiItemArrayAdapter(this, multiLineItems.toArray(new MultiItemArrayAdapter.MultiLineItem[multiLineItems.size()]), mMultiItemSelection, getMaxItemsSelectable(), this);
        mListView.setAdapter(mAdapter);
    }

    /**
     * Shows an up arrow on a transparent toolbar; because setDisplayShowTitleEnabled(false) is
     * set, the bar itself does not display the title given last.
     */
    private void initActionBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getDialogTitle());
    }

    private void performListItemClick(Integer position) {
        View view =  mListView.getChildAt(position);
        if (view != null) {
            mListView.performItemClick(
                    view,
                    position,
                    mListView.getAdapter().getItemId(position));
        }
    }


    /**
     * Replaces the pending result with the adapter's current selected indices. RESULT_OK is set
     * only from here, so if the selection never changes the caller gets the default canceled
     * result with no data.
     */
    private void updateSelectionResult() {
        Intent intent = new Intent();
        intent.putExtra(KEY_MULTI_SELECTION_RESULTS, listToPrimitiveArray(mAdapter.getSelectedIndices()));
        setResult(RESULT_OK, intent);
    }

    private String[] getItems() {
        return getIntent().getStringArrayExtra(KEY_ITEMS);
    }

    private String[] getSubtitles() {
        return getIntent().getStringArrayExtra(KEY_SUBTITLES);
    }

    private String getDialogTitle() {
        return getIntent().getStringExtra(KEY_TITLE);
    }

    /**
     * Falls back to 0 when the extra is missing; open always sets it.
     */
    private int getMaxItemsSelectable() {
        return getIntent().getIntExtra(KEY_MAX_ITEMS, 0);
    }

    private int[] getInitialSelectedIndices() {
        return getIntent().getIntArrayExtra(KEY_SELECTED_ITEM_INDICES);
    }

    /**
     * The up arrow closes the screen like back, with the same exit animation; other items go to
     * the default handling.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finishWithTransition();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * overridePendingTransition is called straight after finish so that the exit animation applies
     * to this close.
     */
    private void finishWithTransition() {
        finish();
        setExitTransition();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();                                                                                                                    
        setExitTransition();
    }

    private void setEnterTransition() {
        overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
    }

    private void setExitTransition() {
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
    }

    /**
     * The adapter calls this on each selection change, which keeps the pending result in step with
     * what is checked.
     */
    @Override
    public void onSelectionChanged() {
        updateSelectionResult();
    }
}
