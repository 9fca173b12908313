/*
 * Gives every activity built on it a support toolbar and the shared options menu. Subclasses set
 * their layout and then call createToolBar, which looks up the toolbar views and installs the
 * toolbar as the action bar. The menu is inflated once. Each time it is prepared, its logout item
 * is shown or hidden from the loyalty member, and onResume and logout force that by invalidating
 * it.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.feedback.FeedbackNavigatorImpl;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSettingsNotification;
import nz.co.garlerex.android.movie.abc.ui.activities.AboutActivity;
import nz.co.garlerex.android.movie.abc.ui.activities.SettingsActivity;

import com.google.inject.Inject;

/**
 * Base activity with a support toolbar taken from the layout (ids {@code toolbar} and
 * {@code toolbar_text}) and its options menu ({@code main_menu}: settings, about, leave feedback
 * and, while a member is logged in, log out). Subclasses inject their members (this class's fields
 * included) and call {@link #createToolBar(Bundle)} after setting their layout.
 */
public abstract class ToolbarActivity extends AppCompatActivity {

    /**
     * The field is protected so subclasses can use the bus; this class itself never touches it.
     */
    @Inject
    protected BusInterface bus;

    @Inject
    private LoyaltyService loyaltyService;

    private Toolbar toolbar;
    private TextView toolbarTextView;

    /**
     * Finds the toolbar of the current layout and makes it the support action bar. A layout
     * without a toolbar leaves both getters returning null.
     */
    protected void createToolBar(final Bundle savedInstanceState) {
        // Both lookups search the content view, so this must follow setContentView; called
        // earlier, they find nothing.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbarTextView = (TextView) findViewById(R.id.toolbar_text);

        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    public TextView getToolbarTextView() {
        return toolbarTextView;
    }

    /**
     * The member may have logged in or out on another screen since the menu was prepared.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Invalidating makes Android call onPrepareOptionsMenu again, which re-checks the
        // logged-in member.
        invalidateOptionsMenu();
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning the superclass result, true for activities, lets the inflated menu be
        // displayed.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(final Menu menu) {
        // The item shows only while getLoyaltyMember returns someone; a null member hides logout.
        // This relies on main_menu containing main_menu_logout, or findItem gives null.
        menu.findItem(R.id.main_menu_logout).setVisible(loyaltyService.getLoyaltyMember() != null);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_menu_logout:
                onToolbarLogoutSelected();
                // Returning true marks the selection as handled; unknown items go to the
                // superclass.
                return true;
            case R.id.main_menu_settings:
                startActivity(new Intent(this, SettingsActivity.class));
                return true;
            case R.id.main_menu_about:
                AboutActivity.open(this);
                return true;
            case R.id.main_menu_leave_feedback:
                // A new navigator, bound to this activity, is built for each selection.
                new FeedbackNavigatorImpl(this).giveFeedback();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The Logout option of the menu: logs the loyalty member out. Override to do more.
     */
    protected void onToolbarLogoutSelected() {
        if (loyaltyService != null) {
            loyaltyService.logoutLoyaltyMember();
        }
        // Invalidated so the next preparation of the menu hides the logout item now that no member
        // is logged in.
        invalidateOptionsMenu();
    }

    /**
     * Called by the application with each settings notification while this activity is current.
     * Intentional no-op; override as desired.
     */
    public void onGetSetting(final GetSettingsNotification getSettingsNotification) {
    }
}
