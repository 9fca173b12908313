/*
 * Shows a full-screen single-choice list and returns the chosen position as an activity result.
 * open stores the items, title, initial index and close-on-select flag as extras, and onCreate
 * reads them back, checks the initial row and listens for clicks. A click records the position and
 * sets it as the pending RESULT_OK result. When closing on select, the click also finishes the
 * screen at once; otherwise the user leaves by back or up and the last clicked position is
 * returned.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.List;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

import android.support.v7.app.AppCompatActivity;
import com.google.inject.Inject;
import android.support.v7.app.ActionBar;

/**
 * These extras are available but generally left as their default:
 * KEY_SELECTED_ITEM_INDEX - 0, this is the initial selected index
 * KEY_TITLE - the title shown for the dialog
 *
 */
public class SingleSelectionListActivity extends AppCompatActivity {
    /**
     * Extra name of the int result found in the data intent delivered to the launching activity.
     */
    public static final String KEY_SINGLE_SELECTION_RESULT = "nz.co.garlerex.android.movie.abc.feature.filter.cinemas.SelectionListActivity.KEY_SINGLE_SELECTED_INDEX";

    private static final String KEY_ITEMS = "SelectionListActivity.KEY_ITEMS";

    private static final String KEY_SELECTED_ITEM_INDEX = "SelectionListActivity.KEY_SELECTED_ITEM_INDEX";
    private static final String KEY_TITLE = "SelectionListActivity.KEY_TITLE";
    private static final String KEY_CLOSE_ON_SELECT = "SelectionListActivity.KEY_CLOSE_ON_SELECT";

    /**
     * Overload that closes the screen as soon as an item is tapped.
     */
    public static void open(Activity activity, int requestCode, @NonNull String title, @NonNull List<String> items, int initialSelectedIndex) {
        open(activity, requestCode, title, items, initialSelectedIndex, true);
    }

    /**
     * Packs the arguments into extras, converting the item list to a String[], and starts this
     * activity for a result under requestCode.
     */
    public static void open(Activity activity, int requestCode, @NonNull String title, @NonNull List<String> items, int initialSelectedIndex, boolean closeOnSelect) {
        Intent intent = new Intent(activity, SingleSelectionListActivity.class);

        intent.putExtra(KEY_ITEMS, items.toArray(new String[items.size()]));
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_SELECTED_ITEM_INDEX, initialSelectedIndex);
        intent.putExtra(KEY_CLOSE_ON_SELECT, closeOnSelect);
        activity.startActivityForResult(intent, requestCode);
    }

    @BindView(android.R.id.list) ListView mListView;
    @BindView(R.id.toolbar) Toolbar mToolbar;
    /**
     * Position last chosen; it starts at the initial index from the intent and is the value
     * updateSelectionResult reports.
     */
    int mSingleSelectedItemIndex;
    @Inject private UiFlowSettings mUiFlowSettings;

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Injection comes first, because the next lines read mUiFlowSettings.
        Injection.getInjector().injectMembers(this);
        setRequestedOrientation(mUiFlowSettings.getRotationEnabled() ?
                ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setEnterTransition();
        // The theme is set before super.onCreate so that views inflated afterwards use it.
        setTheme(mUiFlowSettings.getThemeId());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_base_activity_defualt_toolbar);
        ButterKnife.bind(this);
        initActionBar();

        // Rows use a custom single-choice layout whose text view is android.R.id.text1, filled
        // from the item strings.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(
                this,
                R.layout.list_item_single_choice_override, android.R.id.text1, getItems());

        // In single choice mode the list keeps one checked row, so checking a row unchecks any
        // other.
        mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        mListView.setAdapter(adapter);

        // Without the extra, the first row is checked. Only clicks set a result, so leaving
        // without a tap returns the default canceled result even though a row looks checked.
        mSingleSelectedItemIndex = getInitialSelectedIndex();
        mListView.setItemChecked(mSingleSelectedItemIndex, true);

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The result is written before any finish so that the caller receives this
                // position.
                mSingleSelectedItemIndex = position;
                updateSelectionResult();
                if (shouldCloseOnSelect()) {
                    finishWithTransition();
                }

            }
        });
    }

    private void initActionBar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setBackgroundDrawable(new android.graphics.drawable.ColorDrawable(android.graphics.Color.TRANSPARENT));
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setTitle(getDialogTitle());
    }

    /**
     * Overwrites the pending result; for example, tapping the third row sends 2 under
     * KEY_SINGLE_SELECTION_RESULT.
     */
    final void updateSelectionResult() {
        Intent intent = new Intent();
        intent.putExtra(KEY_SINGLE_SELECTION_RESULT, mSingleSelectedItemIndex);
        setResult(RESULT_OK, intent);
    }

    private String[] getItems() {
        return getIntent().getStringArrayExtra(KEY_ITEMS);
    }

    private String getDialogTitle() {
        return getIntent().getStringExtra(KEY_TITLE);
    }

    /**
     * Returns 0, the first row, when the extra is missing.
     */
    private Integer getInitialSelectedIndex() {
        return getIntent().getIntExtra(KEY_SELECTED_ITEM_INDEX, 0);
    }

    /**
     * Defaults to true, matching the shorter open overload.
     */
    final boolean shouldCloseOnSelect() {
        return getIntent().getBooleanExtra(KEY_CLOSE_ON_SELECT, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow closes the screen with the exit animation, like back; other items go to the
        // default handling.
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
     * The exit animation is applied straight after finish so that it plays for this close.
     */
    final void finishWithTransition() {
        finish();
        setExitTransition();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, with any result already set by a click, and
        // the exit animation follows.
        super.onBackPressed();
        setExitTransition();
    }

    private void setEnterTransition() {
        overridePendingTransition(R.anim.slide_in_up, android.R.anim.fade_out);
    }

    private void setExitTransition() {
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_out_down);
    }
}
