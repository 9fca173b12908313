/*
 * Custom toolbar overlay with a search field, back and clear buttons, and a container of result
 * rows. It forwards user actions to a SearchViewListener, which SearchManagerImpl sets on the
 * current view. At creation and on each window attach it joins the app-wide SearchManagerImpl,
 * which pushes hint, text, menu item visibility and open state into it; on window detach it leaves
 * again. Text set from code is marked with a flag, so only typing reaches onQueryTextChanged. open
 * and close show or hide the bar, move focus and the keyboard, and keep the menu item hidden while
 * the bar is open.
 */
package nz.co.garlerex.android.movie.abc.search.searchview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Locale;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.search.SearchManagerImpl;

/**
 * The search bar laid over the toolbar (layout activity_purchase_flow): a back button, the search
 * field and a clear button, with the history and suggestion rows under them. It stays hidden until
 * the search opens. It joins the app's search manager when it is created, and the screens drive it
 * through ISearchManager; the activity only adds the toolbar's search item with
 * {@link #addSearchMenuItem(Menu)}.
 */
public class SearchView extends LinearLayout {

    /**
     * What the user does in the view; the search manager listens.
     */
    public interface SearchViewListener {

        void onQueryTextChanged(String text);

        void onQuerySubmitted(String text);

        void onSearchItemClick(SearchItem item);

        void onEditTextClick();

        void onCloseClick();

        void onSearchMenuItemClick();
    }

    /**
     * Used for both the fade-in and the fade-out.
     */
    private static final long ANIMATION_DURATION_MS = 200;

    private EditText editText;
    private ImageButton clearButton;
    private LinearLayout itemsContainer;

    private SearchViewListener listener;
    private SearchManagerImpl searchManager;
    private MenuItem menuItem;
    private boolean menuItemVisible;
    private boolean open;
    // Set while the text is changed from code, so the change is not reported as typed.
    private boolean settingText;

    public SearchView(Context context) {
        super(context);
        init();
    }

    public SearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        ViewCompat.setElevation(this, dp(8));
        // Touches on the open bar must not reach the toolbar and list under it.
        setClickable(true);
        // Starts hidden. The manager opens it in attachView if the search is already open.
        setVisibility(GONE);

        inflate(getContext(), R.layout.search_view, this);

        ImageButton backButton = (ImageButton) findViewById(R.id.search_view_back);
        backButton.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.abc_ic_ab_back_material));
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back button closes the search through the manager, which also clears its
                // text.
                if (listener != null) {
                    listener.onCloseClick();
                }
            }
        });

        clearButton = (ImageButton) findViewById(R.id.search_view_clear);
        clearButton.setImageDrawable(AppCompatResources.getDrawable(getContext(), R.drawable.abc_ic_clear_material));
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cleared as if the user had deleted the text, so the screens hear of it.
                editText.setText("");
                // Focus goes back to the field so typing can continue after clearing.
                editText.requestFocus();
            }
        });

        itemsContainer = (LinearLayout) findViewById(R.id.search_view_items);

        editText = (EditText) findViewById(R.id.searchEditText_input);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs for every change, including changes from code, so the clear button always
                // matches the field.
                updateClearButton();
                // settingText is true only inside setText, so text pushed by the manager is not
                // reported back to it.
                if (!settingText && listener != null) {
                    listener.onQueryTextChanged(s.toString());
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Covers keyboards that send a hardware Enter key instead of the search action.
                // Only the key-down event counts.
                boolean enterPressed = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN;
                if (actionId == EditorInfo.IME_ACTION_SEARCH || enterPressed) {
                    hideKeyboard();
                    if (listener != null) {
                        listener.onQuerySubmitted(editText.getText().toString());
                    }
                    // Returning true consumes the action, so the field does not handle it further.
                    return true;
                }
                return false;
            }
        });
        editText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onEditTextClick();
                }
            }
        });

        // In the layout editor there is no injector, so searchManager stays null and every use of
        // it is guarded.
        if (!isInEditMode()) {
            searchManager = Injection.getInjector().getInstance(SearchManagerImpl.class);
            // Joining at creation makes this view current and gives it the shared state before it
            // is attached to a window.
            searchManager.attachView(this);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (searchManager != null) {
            // Does nothing when the view is still current. Otherwise, as when its activity returns
            // to the front, the view becomes current again and takes the shared state.
            searchManager.attachView(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (searchManager != null) {
            // If this was the current view, the manager marks the search closed. The listener is
            // also cleared, so a detached view reports nothing.
            searchManager.detachView(this);
        }
        super.onDetachedFromWindow();
    }

    public void setListener(SearchViewListener listener) {
        this.listener = listener;
    }

    /**
     * Adds the toolbar's search item to the activity's menu, shown while the search manager has it
     * enabled; tapping it opens the search.
     */
    public MenuItem addSearchMenuItem(Menu menu) {
        menuItem = menu.add(Menu.NONE, R.id.action_search, Menu.NONE, R.string.search_menu_title);
        menuItem.setIcon(AppCompatResources.getDrawable(getContext(), R.drawable.abc_ic_search_api_material));
        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        menuItem.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                if (listener != null) {
                    listener.onSearchMenuItemClick();
                }
                // Returns true even when there is no listener, so the click does not go on to the
                // activity's menu handling.
                return true;
            }
        });
        // The menu can be built after the manager has set visibility, so the stored flag and open
        // state are applied here as well.
        menuItem.setVisible(menuItemVisible && !open);
        return menuItem;
    }

    public void setMenuItemVisible(boolean visible) {
        menuItemVisible = visible;
        if (menuItem != null) {
            // The item stays hidden while the bar is open; close reapplies menuItemVisible.
            menuItem.setVisible(visible && !open);
        }
    }

    public String getText() {
        return editText.getText().toString();
    }

    /**
     * Sets the field's text without reporting it as typed.
     */
    public void setText(String text) {
        String newText = text == null ? "" : text;
        // The same text returns early, leaving the cursor where the user put it.
        if (newText.equals(getText())) {
            return;
        }
        settingText = true;
        try {
            editText.setText(newText);
            editText.setSelection(newText.length());
        } finally {
            settingText = false;
        }
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }

    public boolean isOpen() {
        return open;
    }

    public void open(boolean animate) {
        open = true;
        // Stops any running fade, so it cannot leave the newly opened bar at the wrong alpha.
        animate().cancel();
        setVisibility(VISIBLE);
        if (animate) {
            setAlpha(0f);
            animate().alpha(1f).setDuration(ANIMATION_DURATION_MS).start();
        } else {
            setAlpha(1f);
        }
        if (menuItem != null) {
            menuItem.setVisible(false);
        }
        editText.requestFocus();
        showKeyboard();
    }

    public void close(boolean animate) {
        open = false;
        animate().cancel();
        hideItems();
        hideKeyboard();
        editText.clearFocus();
        // Fades only when the bar is visible. A bar that is already hidden is set GONE at once.
        if (animate && getVisibility() == VISIBLE) {
            animate().alpha(0f).setDuration(ANIMATION_DURATION_MS).withEndAction(new Runnable() {
                @Override
                public void run() {
                    // Checks open so that a bar reopened during the fade is not hidden when the
                    // fade ends.
                    if (!open) {
                        setVisibility(GONE);
                    }
                }
            }).start();
        } else {
            setVisibility(GONE);
        }
        if (menuItem != null) {
            menuItem.setVisible(menuItemVisible);
        }
    }

    /**
     * Shows these rows under the field, in their order; an empty list hides the rows.
     */
    public void showItems(List<SearchItem> items) {
        // Old rows are removed first, so each call replaces the rows.
        itemsContainer.removeAllViews();
        if (items == null || items.isEmpty()) {
            itemsContainer.setVisibility(GONE);
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            final SearchItem item = items.get(i);
            itemsContainer.addView(createItemView(item));
            // A divider follows each row marked last, except the final row. With two history rows
            // (the second marked last) and three suggestions (the third marked last), one divider
            // goes between the groups and none goes at the bottom.
            if (item.isLast() && i < items.size() - 1) {
                itemsContainer.addView(createDivider());
            }
        }
        itemsContainer.setVisibility(VISIBLE);
    }

    public void hideItems() {
        itemsContainer.removeAllViews();
        itemsContainer.setVisibility(GONE);
    }

    private View createItemView(final SearchItem item) {
        TextView row = new TextView(getContext());
        row.setId(R.id.search_view_item);
        row.setMinHeight(dp(48));
        row.setGravity(Gravity.CENTER_VERTICAL);
        row.setPadding(dp(16), 0, dp(16), 0);
        row.setCompoundDrawablePadding(dp(24));
        row.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        row.setMaxLines(1);
        // Bold is placed on the first match of the item's query, not of the current field text.
        row.setText(highlight(item.getText(), item.getQuery()));
        // Past searches get the platform history icon, and suggestions get the search icon.
        int icon = item.getType() == SearchItem.Type.HISTORIC
                ? android.R.drawable.ic_menu_recent_history : R.drawable.abc_ic_search_api_material;
        row.setCompoundDrawablesWithIntrinsicBounds(AppCompatResources.getDrawable(getContext(), icon), null, null, null);
        TypedValue background = new TypedValue();
        // The pressed background comes from the theme when the theme defines one; otherwise the
        // row has no background.
        if (getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)) {
            row.setBackgroundResource(background.resourceId);
        }
        row.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSearchItemClick(item);
                }
            }
        });
        return row;
    }

    private View createDivider() {
        View divider = new View(getContext());
        divider.setBackgroundColor(0x1f000000);
        // Half a dp, but at least one pixel. At density 1, dp(1) is 1 and halving gives 0, so 1
        // pixel is used; at density 3, 3 / 2 gives 1.
        divider.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, Math.max(1, dp(1) / 2)));
        return divider;
    }

    /**
     * Sets the typed part of the row's text in bold.
     */
    private static CharSequence highlight(String text, String query) {
        if (text == null) {
            return "";
        }
        SpannableString spannable = new SpannableString(text);
        if (query != null && !query.trim().isEmpty()) {
            String trimmed = query.trim();
            // Matching ignores case using the default locale. The query " ava " trims to "ava",
            // matches "Avatar" at 0 and bolds characters 0 to 3.
            int start = text.toLowerCase(Locale.getDefault()).indexOf(trimmed.toLowerCase(Locale.getDefault()));
            // Lowercasing can change a string's length, so the match is checked against the
            // original text's length before the span is set.
            if (start >= 0 && start + trimmed.length() <= text.length()) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + trimmed.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }

    private void updateClearButton() {
        // INVISIBLE rather than GONE keeps the button's space, so the field does not change width
        // as text comes and goes.
        clearButton.setVisibility(editText.length() > 0 ? VISIBLE : INVISIBLE);
    }

    private void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    private int dp(int value) {
        // Converts dp to pixels using the display density and rounds the result: dp(48) gives 96
        // at density 2.0 and 72 at density 1.5.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics()));
    }
}
