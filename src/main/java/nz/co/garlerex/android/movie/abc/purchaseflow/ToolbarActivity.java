package nz.co.garlerex.android.movie.abc.purchaseflow;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSettingsNotification;

import com.google.inject.Inject;

/**
 * Base activity with a support toolbar taken from the layout (ids {@code toolbar} and
 * {@code toolbar_text}). Subclasses inject their members (this class's fields included) and call
 * {@link #createToolBar(Bundle)} after setting their layout.
 */
public abstract class ToolbarActivity extends AppCompatActivity {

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
     * The Logout option of the menu: logs the loyalty member out. Override to do more.
     */
    protected void onToolbarLogoutSelected() {
        if (loyaltyService != null) {
            loyaltyService.logoutLoyaltyMember();
        }
    }

    /**
     * Called by the application with each settings notification while this activity is current.
     * Intentional no-op; override as desired.
     */
    public void onGetSetting(final GetSettingsNotification getSettingsNotification) {
    }
}
