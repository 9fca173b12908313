/*
 * Base activity that adds a navigation drawer to the toolbar. Subclasses call createMenuDrawer
 * once their layout is in place; it builds the drawer toggle, fills the drawer list from a
 * MenuAdapter registered on the inherited bus, and starts listening to fragment back-stack
 * changes. Tapping a row closes the drawer and, after the platform's short animation time, passes
 * the chosen MenuOption to a per-option hook; most hooks ask the injected navigation controller
 * for a screen and then finish this activity. currentMenuSelection is the shared state that keeps
 * the checked row in step across resume and selection.
 */
package nz.co.garlerex.android.movie.abc.purchaseflow;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;

import nz.co.garlerex.android.movie.abc.MenuOption;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.adapters.MenuAdapter;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.ui.activities.AboutActivity;

import com.google.inject.Inject;

public abstract class MenuDrawerActivity extends ToolbarActivity {
    private DrawerLayout drawerLayout;
    private ListView drawerList;
    private ActionBarDrawerToggle toolbarMenuDrawerToggle;
    private FragmentManager.OnBackStackChangedListener onBackStackChangedListener;
    protected MenuOption currentMenuSelection;

    @Inject
    protected INavigationController navigationController;

    protected boolean isDrawerOpen;

    MenuAdapter drawerAdapter;

    @Override
    protected void onCreate(final Bundle state) {
        super.onCreate(state);

        // Injection runs here, before any drawer hook can fire, so navigationController is set by
        // the time a selection reaches it.
        Injection.getInjector().injectMembers(this);
    }

    @Override
    protected void onPostCreate(final Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The toggle is only built in createMenuDrawer, so a subclass must call that during its
        // own onCreate, before this runs.
        toolbarMenuDrawerToggle.syncState();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // drawerAdapter is only set by createMenuDrawer; once it exists, resuming re-checks the
        // row for currentMenuSelection so the drawer matches the stored selection on return.
        if (drawerAdapter != null) {
            setSelectedMenuOption(currentMenuSelection);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Dropping the listener stops the fragment manager from calling
        // updateToolbarMenuDrawerToggle on a destroyed activity; the unregister below pairs with
        // the bus registration in createMenuDrawer.
        removeOnBackStackChangedListener();

        if (drawerAdapter != null) {
            bus.unregister(drawerAdapter);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        toolbarMenuDrawerToggle.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        boolean handled = true;

        // The toggle only consumes the event while its indicator is enabled; otherwise the home
        // item falls through to the switch.
        if (toolbarMenuDrawerToggle.isDrawerIndicatorEnabled() && toolbarMenuDrawerToggle.onOptionsItemSelected(item)) {

            /* Handled by Drawer Toggle */

        } else {
            switch (item.getItemId()) {
                case android.R.id.home: {
                    // With the indicator on, home goes to the Home hook; with it off, the toolbar
                    // shows an up arrow and home acts as Back.
                    if (toolbarMenuDrawerToggle.isDrawerIndicatorEnabled()) {
                        onMenuDrawerHomeSelected();
                    } else {
                        onBackPressed();
                    }
                    break;
                }
                default: {
                    handled = super.onOptionsItemSelected(item);
                }
            }
        }
        return handled;
    }

    protected void createMenuDrawer(Bundle savedInstanceState) {
        // The toolbar is created first so that getSupportActionBar returns it below; the content
        // view must already contain drawerLayout and leftDrawer.
        createToolBar(savedInstanceState);

        drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        drawerList = (ListView) findViewById(R.id.leftDrawer);

        final String drawerTitle = getString(R.string.navMenu_drawerTitle);

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // These strings are handed to the toggle as its accessibility descriptions for the open
        // and close actions.
        final int openDrawerContentDescResID = R.string.appInsights_NavigationDrawerOpen;
        final int closeDrawerContentDescResID = R.string.appInsights_NavigationDrawerClose;

        toolbarMenuDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, openDrawerContentDescResID, closeDrawerContentDescResID) {
            public void onDrawerStateChanged(final int newState) {

                // Subclasses hear about settling before the base toggle processes the new state.
                switch (newState) {
                    case DrawerLayout.STATE_SETTLING:
                        onMenuDrawerSettling();
                        break;
                }

                super.onDrawerStateChanged(newState);
            }

            public void onDrawerSlide(final View drawerView, final float slideOffset) {
                onMenuDrawerSlide(slideOffset);
            }

            public void onDrawerOpened(final View drawerView) {
                // The drawer icon is forced on while open, even on screens whose
                // isToolbarMenuDrawerToggleEnabled returns false; onDrawerClosed restores that
                // screen's setting.
                setDrawerIndicatorEnabled(true);

                isDrawerOpen = true;
                setSupportActionBarTitle(drawerTitle);
                // Rebuilding the options menu lets subclasses read isDrawerOpen when they decide
                // which items to show.
                invalidateOptionsMenu();

                final InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Any soft keyboard is hidden so it does not cover the opened drawer.
                inputMethodManager.hideSoftInputFromWindow(drawerView.getApplicationWindowToken(), 0);

                onMenuDrawerOpened();
            }

            public void onDrawerClosed(final View view) {
                setDrawerIndicatorEnabled(isToolbarMenuDrawerToggleEnabled());

                isDrawerOpen = false;
                // Restores the activity's own title, replacing the drawer title set on open.
                setSupportActionBarTitle(getTitle().toString());
                invalidateOptionsMenu();

                onMenuDrawerClosed();
            }
        };

        // The toggle serves as both the drawer listener and the toolbar indicator, so the
        // callbacks above fire on every drawer movement.
        drawerLayout.setDrawerListener(toolbarMenuDrawerToggle);
        toolbarMenuDrawerToggle.setDrawerIndicatorEnabled(isToolbarMenuDrawerToggleEnabled());

        drawerAdapter = new MenuAdapter(this);
        drawerList.setAdapter(drawerAdapter);
        drawerList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                onMenuDrawerSelection(drawerAdapter.getItem(position));
            }
        });

        if (drawerAdapter != null) {
            // Once registered, the adapter receives bus events until onDestroy unregisters it.
            bus.register(drawerAdapter);
        }

        // Re-checks the row for any selection a subclass set before the drawer existed.
        setSelectedMenuOption(currentMenuSelection);

        addOnBackStackChangedListener();
    }

    /* Convenience. */
    final void setSupportActionBarTitle(final String title) {

        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        }
    }

    protected void onMenuDrawerSelection(final nz.co.garlerex.android.movie.abc.adapters.MenuItem menuItem) {
        if (menuItem != null) {
            // The option is read now, so the delayed Runnable does not depend on the row still
            // being there.
            final MenuOption option = menuItem.option;
            drawerLayout.postDelayed(new Runnable() {

                @Override
                public void run() {
                    proceedMenuDrawerSelection(option);
                }
            }, getResources().getInteger(android.R.integer.config_shortAnimTime));
        }

        drawerLayout.closeDrawers();
    }

    final void proceedMenuDrawerSelection(final MenuOption menuOption) {
        // Logout keeps the previous option so the checked row can go back to it instead of staying
        // on Logout.
        final MenuOption previousOption = currentMenuSelection;
        currentMenuSelection = menuOption;

        switch (menuOption) {
            case Home:
                onMenuDrawerHomeSelected();
                break;

            case Films:
                onMenuDrawerFilmsSelected();
                break;

            case Cinemas:
                onMenuDrawerCinemasSelected();
                break;

            case FoodAndDrink:
                onMenuDrawerFoodAndDrinkSelected();
                break;

            case Purchases:
                onMenuDrawerPurchasesSelected();
                break;

            case CardWallet:
                onMenuDrawerCardWalletSelected();
                break;

            case LoyaltyRewards:
                onMenuDrawerLoyaltyRewardsSelected();
                break;

            case LoyaltyMessages:
                onMenuDrawerLoyaltyMessagesSelected();
                break;

            case LoyaltyMember:
                onMenuDrawerLoyaltyMemberSelected();
                break;

            case Basket:
                onMenuDrawerBasketSelected();
                break;

            case Login:
                onMenuDrawerLoginSelected();
                break;

            case Logout:
                setSelectedMenuOption(previousOption);
                onToolbarLogoutSelected();
                break;

            case About:
                onMenuDrawerAboutSelected();
                break;
        }
    }

    protected void setSelectedMenuOption(final MenuOption menuOption) {

        // getIndex returns INVALID_POSITION for an option the adapter does not list; in that case
        // neither the checked row nor currentMenuSelection changes. The adapter must already
        // exist, so createMenuDrawer must have run.
        final int position = drawerAdapter.getIndex(menuOption);

        if (position != AdapterView.INVALID_POSITION) {
            drawerList.setItemChecked(position, true);

            currentMenuSelection = menuOption;
            drawerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Subclasses return false to show an up arrow, which makes the home item call onBackPressed in
     * onOptionsItemSelected.
     */
    protected boolean isToolbarMenuDrawerToggleEnabled() {
        return true;
    }

    protected void updateToolbarMenuDrawerToggle() {
        // Runs on every back-stack change, so a screen's answer can change as fragments are pushed
        // or popped.
        toolbarMenuDrawerToggle.setDrawerIndicatorEnabled(isToolbarMenuDrawerToggleEnabled());
    }

    private void addOnBackStackChangedListener() {
        // The listener is kept in a field so that removeOnBackStackChangedListener can detach the
        // same instance.
        onBackStackChangedListener = new FragmentManager.OnBackStackChangedListener() {
            public void onBackStackChanged() {
                updateToolbarMenuDrawerToggle();
            }
        };
        getSupportFragmentManager().addOnBackStackChangedListener(onBackStackChangedListener);
    }

    private void removeOnBackStackChangedListener() {
        if (onBackStackChangedListener != null) {
            getSupportFragmentManager().removeOnBackStackChangedListener(onBackStackChangedListener);
        }
    }

    protected boolean isDrawerOpen() {
        // Set by the toggle callbacks on open and close, not read from the DrawerLayout, so it is
        // false until a first open completes.
        return isDrawerOpen;
    }

    protected void onMenuDrawerOpened() {

        /* Intentional no-op. Override as desired. */
    }

    protected void onMenuDrawerClosed() {

        /* Intentional no-op. Override as desired. */
    }

    protected void onMenuDrawerSlide(final float slideOffset) {

        /* Intentional no-op. Override as desired. */
    }

    protected void onMenuDrawerSettling() {

        /* Intentional no-op. Override as desired. */
    }

    protected void onMenuDrawerFoodAndDrinkSelected() {
        // Each of these navigation hooks finishes this activity after requesting the new screen,
        // so it does not stay beneath the destination.
        navigationController.showFoodWizard();
        finish();
    }

    protected void onMenuDrawerFilmsSelected() {
        navigationController.showMovieList();
        finish();
    }

    protected void onMenuDrawerCinemasSelected() {
        navigationController.showCinemaList();
        finish();
    }

    protected void onMenuDrawerLoginSelected() {
        navigationController.showLoginTopLevel(12345);
        finish();
    }

    protected void onMenuDrawerHomeSelected() {
        navigationController.showHome();
        finish();
    }

    protected void onMenuDrawerAboutSelected() {
        // About opens without finishing, so Back returns to this screen with the drawer as it was.
        AboutActivity.open(this);
    }

    protected void onMenuDrawerPurchasesSelected() {
        navigationController.showPurchases();
        finish();
    }

    protected void onMenuDrawerCardWalletSelected() {
        navigationController.showCardWallet();
        finish();
    }

    protected void onMenuDrawerLoyaltyRewardsSelected() {
        navigationController.showLoyaltyRewards();
        finish();
    }

    protected void onMenuDrawerLoyaltyMessagesSelected() {
        navigationController.showLoyaltyMessages();
        finish();
    }

    protected void onMenuDrawerLoyaltyMemberSelected() {
        navigationController.showLoyaltyMember();
        finish();
    }

    protected void onMenuDrawerBasketSelected() {

        /* Intentional no-op. Override as desired. */
    }
}
