package nz.co.garlerex.android.movie.abc.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import java.util.List;

import nz.co.garlerex.android.movie.abc.MenuOption;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LocationSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.login.AnonymousMemberController;
import nz.co.garlerex.android.movie.abc.feature.login.LoginStateController;
import nz.co.garlerex.android.movie.abc.feature.login.SyncMemberPushStatusService;
import nz.co.garlerex.android.movie.abc.feature.upgrades.UpgradeCheckController;
import nz.co.garlerex.android.movie.abc.feature.upgrades.UpgradeDialogView;
import nz.co.garlerex.android.movie.abc.interfaces.ITouchEnabler;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetSettingsNotification;
import nz.co.garlerex.android.movie.abc.ui.fragments.VistaContentFragmentFactory;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.HomeContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;

import nz.co.garlerex.android.movie.abc.purchaseflow.ToolbarActivity;
import com.google.inject.Inject;
import com.squareup.otto.Subscribe;

/**
 * Base activity that hosts the main content fragments and handles their
 * navigation and back stack.
 */
public abstract class VistaActivity extends ToolbarActivity implements ITouchEnabler {

	/**
	 * Keys for the navigation state saved in onSaveInstanceState and read back in onCreate; both
	 * sides must use the same key.
	 */
	private static final String STATE_BACK_ENABLED = "backEnabled";
	private static final String STATE_CURRENT_CONTENT_FRAGMENT_TAG = "mCurrentContentFragmentTag";
	private static final String STATE_ROOT_FRAGMENT_TAG = "mRootFragmentTag";

	@Inject
	private BusInterface mBus;
	@Inject
	private UiFlowSettings mUiFlowSettings;
	@Inject
	private VistaApplication vistaApplication;
	@Inject
	private UpgradeCheckController mUpgradeCheckController;
	@Inject
	private SyncMemberPushStatusService mSyncMemberPushStatusService;
	@Inject
	private AnonymousMemberController mAnonymousMemberService;
	@Inject
	private LoginStateController mLoginStateController;

	private String mCurrentContentFragmentTag; //the currently displayed main fragment
	private String mRootFragmentTag; //the fragment shown when the back stack was last cleared

    private boolean mBackEnabled = true;

	//force upgrade required to use the app
	private UpgradeDialogView mForceUpgradeView;

    @Inject
    private LoyaltyService mLoyaltyService;
    @Inject
    private LocationSettings mLocationSettings;
    @Inject
    private OrderState orderState;

	@Override
	public void onCreate(Bundle savedInstanceState) {
        // Injection has to run before setTheme reads mUiFlowSettings, and setTheme has to run
        // before super.onCreate so the theme is in place when views are inflated.
        Injection.getInjector().injectMembers(this);
		setTheme(mUiFlowSettings.getThemeId());

		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			mCurrentContentFragmentTag = savedInstanceState.getString(
					STATE_CURRENT_CONTENT_FRAGMENT_TAG);
			mRootFragmentTag = savedInstanceState.getString(STATE_ROOT_FRAGMENT_TAG);
			// Defaults to true when the key is absent, so back stays enabled when restoring a
			// bundle that never stored this flag.
			mBackEnabled = savedInstanceState.getBoolean(STATE_BACK_ENABLED, true);
		}

		mForceUpgradeView = new UpgradeDialogView(this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString(STATE_CURRENT_CONTENT_FRAGMENT_TAG, mCurrentContentFragmentTag);
		outState.putString(STATE_ROOT_FRAGMENT_TAG, mRootFragmentTag);
		outState.putBoolean(STATE_BACK_ENABLED, mBackEnabled);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Registered only while resumed and unregistered in onPause, so settings notifications
		// reach this activity only while it is in the foreground.
		mBus.register(this);

        mUpgradeCheckController.checkAndUpdate(mForceUpgradeView);
	}

	@Override
	protected void onPause() {
		super.onPause();

		mBus.unregister(this);

		// Dismissed on pause because onResume runs the upgrade check again and may show the dialog
		// anew.
		mForceUpgradeView.dismiss();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

    /**
     * Displays the appropriate fragment given the selected menu option
     *
     * @param menuOption MenuOption of desired fragment
     */
    public void showFragmentForMenu(MenuOption menuOption) {
        showFragmentForMenu(menuOption, false);
    }

    public void showFragmentForMenu(MenuOption menuOption, boolean forceShow) {
        VistaContentFragment newFragment = null;
        switch (menuOption) {
            case Basket:
                // Basket must be routed elsewhere before this method is reached; arriving here is
                // treated as a programming error.
                throw new IllegalStateException("Flow should not end up here.  MainActivity is handling MenuOption.Basket.");
            default:
                // store the selected menu option in the application object
                vistaApplication.setSelectedMenuOption(menuOption);

                // abort if we're attempting to navigate to the same fragment
                if (!forceShow && menuOption.toString().equals(mCurrentContentFragmentTag)) {
                    break;
                }

                VistaContentFragmentFactory factory = new VistaContentFragmentFactory();
                newFragment = factory.getFragment(menuOption);

                // A null fragment means the option is not fragment based; only Settings opens an
                // activity, and any other such option silently does nothing.
                if (newFragment == null) {
                    // We might want to start an activity for this option
                    switch (menuOption) {
                        case Settings:
                            Intent intent = new Intent(this, SettingsActivity.class);
                            startActivity(intent);
                            break;
                    }
                } else {
                    // Yes, we have a new fragment. Show it..
                    showFragment(newFragment, menuOption.toString());
                }
                break;
        }
    }

	/**
	 * Displays the given fragment without backstack
	 *
	 * @param newFragment new fragment to display
	 * @param tag         tag for new fragment
	 */
	public void showFragment(VistaContentFragment newFragment, String tag) {
		// The new fragment becomes both current and root, because every earlier back stack entry
		// is discarded below.
		mCurrentContentFragmentTag = tag;
		mRootFragmentTag = tag;

		FragmentManager fragmentManager = getSupportFragmentManager();
		// Popping from entry 0 inclusive empties the whole back stack, so back from here cannot
		// return to an earlier screen.
		fragmentManager.popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        View mainContentView = findViewById(R.id.main_content);
        if(mainContentView != null){
            // clear any views left in the container
            ((ViewGroup)mainContentView).removeAllViews();
        }

        fragmentManager.beginTransaction()
                .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
                .replace(R.id.main_content, newFragment, tag)
                .commit();

        // Runs straight after commit, which is asynchronous, so the fragment may not be attached
        // yet when these hooks run.
        onFragmentChanged(newFragment);
	}

	/**
	 * Displays the given fragment, adding the current fragment to the backstack
	 *
	 * @param newFragment new fragment
	 * @param tag         new fragment's tag
	 */
	public void showFragmentEnableBack(VistaContentFragment newFragment, String tag) {
		FragmentManager fragmentManager = getSupportFragmentManager();

		Fragment currentFragment = fragmentManager.findFragmentById(R.id.main_content);
		// The outgoing fragment's tag becomes the back stack entry name; popBackStack later uses
		// that name to find the fragment it returns to.
		String currentFragmentTag = currentFragment != null ? currentFragment.getTag() : null;

		mCurrentContentFragmentTag = tag;

		FragmentTransaction transaction = fragmentManager.beginTransaction()
				.setCustomAnimations(
						R.anim.slide_right_in,
						R.anim.slide_right_clear,
						R.anim.slide_left_in,
						R.anim.slide_left_clear
				)
				.replace(R.id.main_content, newFragment, tag);

		// If the current fragment has no tag, nothing is added to the back stack, so back cannot
		// return to it.
		if (!TextUtils.isEmpty(currentFragmentTag)) {
			transaction.addToBackStack(currentFragmentTag);
		}

		// This allows state loss, as the member details rows do: a page pushed from a bus
		// notification (a login completed over this activity) may come after the state has been
		// saved; it is then lost only if the activity is recreated.
		transaction.commitAllowingStateLoss();

        onFragmentChanged(newFragment);
	}

    protected void onFragmentChanged(VistaContentFragment fragment) {
        // Runs on every forward navigation. It also makes sure there is an anonymous member when
        // nobody is logged in and syncs the member's push status.
        mLoginStateController.onFragmentPushed(fragment);
        mAnonymousMemberService.createAnonymousMemberIfNotLoggedIn();
        mSyncMemberPushStatusService.syncIfNeeded(mLoyaltyService.getCurrentLoyaltyMember());
    }

    /**
     * Hook for subclasses; it receives the fragment found by tag and may receive null if that
     * lookup failed.
     */
    protected void onBackToPreviousFragment(Fragment fragment) {}

	/**
	 * Lets the current fragment handle back first, then pops the back stack.
	 *
	 * @return true if the fragment handled back or the back stack was popped; false otherwise
	 */
	public boolean popBackStack() {
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment currentFragment = fragmentManager.findFragmentById(R.id.main_content);
		// The visible fragment gets the first chance to consume back; only when it declines is the
		// back stack popped.
		boolean backHandled = (currentFragment != null)
				&& (currentFragment instanceof VistaContentFragment)
				&& ((VistaContentFragment) currentFragment).onBackPressed();

		if (!backHandled) {
			int backStackCount = fragmentManager.getBackStackEntryCount();
			if (backStackCount > 0) {

				FragmentManager.BackStackEntry backStackEntry = fragmentManager.getBackStackEntryAt(backStackCount - 1);
				String backFragmentTag = backStackEntry.getName();
				// The top entry and its fragment are read before popping, because the entry no
				// longer exists afterwards.
				Fragment backFragment = fragmentManager.findFragmentByTag(backFragmentTag);
				// popBackStackImmediate runs synchronously, so the current tag is updated only
				// once the pop has actually happened.
				backHandled = fragmentManager.popBackStackImmediate();
				if (backHandled) {
					mCurrentContentFragmentTag = backFragmentTag;
                    onBackToPreviousFragment(backFragment);
				}
			}
		}

		return backHandled;
	}

	private Fragment getVisibleFragment(){
		FragmentManager fragmentManager = getSupportFragmentManager();
		Fragment visibleFragment = fragmentManager.findFragmentById(R.id.main_content);
		// The fragment in the main container comes first; otherwise the first fragment with a
		// visible hint is used, and the result is null if there is none.
		if (visibleFragment != null && visibleFragment.getUserVisibleHint()){
			return visibleFragment;
		}
		List<Fragment> fragments = fragmentManager.getFragments();
		if(fragments != null && !fragments.isEmpty()) {
			for (Fragment fragment : fragments) {
				if (fragment != null && fragment.getUserVisibleHint()) {
					return fragment;
				}
			}
		}
		return null;
	}

	@Override
	public void onBackPressed() {
		// While back is disabled, for example during setTouchEnabled(false), the key is ignored.
		if (!isBackEnabled()) {
			return;
		}

		if (!popBackStack()) {
			// When nothing is left to pop, back first returns to Home and only leaves the activity
			// from Home.
			if (!(getVisibleFragment() instanceof HomeContentFragment)) {
				showFragmentForMenu(MenuOption.Home);
			} else {
				super.onBackPressed();
			}
		}
	}

	/**
	 * Enables and disables all touch events in the activity.
	 */
	@Override
	public void setTouchEnabled(boolean enabled) {
		// Disabling touch also disables back, so a blocked screen cannot be left with the back
		// key.
		setWindowTouchEnabled(enabled, enabled);
	}


	public void setWindowTouchEnabled(boolean touchEnabled, boolean backEnabled) {
		if (touchEnabled) {
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		} else {
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
					WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
		}

		setBackEnabled(backEnabled);
	}

	public boolean isBackEnabled() {
		return mBackEnabled;
	}

	public void setBackEnabled(boolean backEnabled) {
		mBackEnabled = backEnabled;
	}

	@Subscribe
	public void onGetSetting(final GetSettingsNotification getSettingsNotification) {
		// A network failure still continues the upgrade check through proceedCheckAndUpdate; other
		// states are ignored.
		switch (getSettingsNotification.getState().state) {
			case Finished:
				mUpgradeCheckController.checkAndUpdate(mForceUpgradeView);
				break;
			case FailedNetworkError:
				mUpgradeCheckController.proceedCheckAndUpdate(mForceUpgradeView);
				break;
		}
	}
}
