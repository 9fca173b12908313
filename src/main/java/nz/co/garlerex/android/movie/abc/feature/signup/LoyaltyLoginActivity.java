/*
 * Runs the loyalty login screen. onCreate restores its tag bookkeeping, clears the back stack,
 * installs a LoyaltyLoginContentFragment as root content and registers with the injected login
 * controller, which then calls back into showFragmentEnableBack, popBackStack and onLoginResult.
 * Pushed fragments are tracked by tag: mCurrentContentFragmentTag names the top one and
 * mapFromCurrentTagToPreviousTag links each pushed tag to the tag below it, and both survive
 * recreation through the saved-instance Bundle. A back press goes to the top fragment first, then
 * pops the stack, and finishes the activity only when neither handled it. The controller
 * registration lasts from onCreate to onDestroy.
 */
package nz.co.garlerex.android.movie.abc.feature.signup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.MenuOption;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UserSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.events.ActivityResultEvent;
import nz.co.garlerex.android.movie.abc.feature.login.AnonymousMemberController;
import nz.co.garlerex.android.movie.abc.feature.login.LoginCompletedEvent;
import nz.co.garlerex.android.movie.abc.feature.login.LoginStateController;
import nz.co.garlerex.android.movie.abc.interfaces.IOrderTimeOutAction;
import nz.co.garlerex.android.movie.abc.purchaseflow.CollapsingToolbarMenuDrawerActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.LoyaltyLoginContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;
import nz.co.garlerex.android.movie.abc.utils.showcaseview.ICoachMarksPresenter;
import nz.co.garlerex.android.movie.abc.utils.showcaseview.ShowcaseView;
import nz.co.garlerex.android.movie.abc.utils.showcaseview.ShowcaseViewUtils;

import com.google.inject.Inject;

public class LoyaltyLoginActivity extends CollapsingToolbarMenuDrawerActivity implements IOrderTimeOutAction, ICoachMarksPresenter {
    /**
     * Result codes passed to both setResult and ActivityResultEvent by onLoginResult.
     */
    public static final int LOGIN_SUCCESS_RESULT_CODE = 1;
    public static final int LOGIN_FAILURE_RESULT_CODE = 0;
    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreate for the three
     * tag-tracking fields.
     */
    private static final String STATE_ROOT_FRAGMENT_TAG = "mRootFragmentTag";
    private static final String STATE_CURRENT_CONTENT_FRAGMENT_TAG = "mCurrentContentFragmentTag";
    private static final String STATE_MAP_CURRENT_TAG_TO_PREVIOUS_TAG = "mapFromCurrentTagToPreviousTag";

    /**
     * Extra read by isToolbarMenuDrawerToggleEnabled; when it is absent the toggle counts as
     * disabled.
     */
    private static final String EXTRA_TOOLBAR_MENU_DRAWER_TOGGLE_ENABLED = "nz.co.garlerex.android.movie.abc.TOOLBAR_MENU_DRAWER_TOGGLE_ENABLED";

    /**
     * The injected fields are filled by injectMembers in onCreate, so they are null before that
     * call.
     */
    @Inject
    private AnonymousMemberController anonymousMemberService;

    @Inject
    private ILoyaltyLoginController loyaltyLoginController;

    @Inject
    private LoginStateController loginStateController;

    @Inject
    private UserSettings userSettings;

    /**
     * Fallback tag used whenever the back stack top has no name or the stack is empty.
     */
    private String mRootFragmentTag;
    private String mCurrentContentFragmentTag;

    /**
     * Maps a pushed fragment's tag to the tag that was current when it was pushed; popBackStack
     * removes the entry again.
     */
    private Map<String, String> mapFromCurrentTagToPreviousTag = new HashMap<>();

    private ShowcaseView menuCoachMarksView;

    /**
     * The request code is also stored as an extra so onLoginResult can echo it in its bus events;
     * for example launch(a, 5, ...) leads to events carrying requestCode 5.
     */
    public static void launch(Activity activity, int requestCode, boolean toolbarMenuDrawerToggleEnabled, boolean showLoyaltyMemberPageOnSignIn) {
        final Intent intent = new Intent(activity, LoyaltyLoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // this is used to indicate the activity in parent activity result
        intent.putExtra("requestCode", requestCode);

        // this is used if we wish to show the loyalty member page after a sign in
        intent.putExtra("showLoyaltyMemberPageOnSignIn", showLoyaltyMemberPageOnSignIn);

        intent.putExtra(EXTRA_TOOLBAR_MENU_DRAWER_TOGGLE_ENABLED, toolbarMenuDrawerToggleEnabled);

        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Injection.getInjector().injectMembers(this);
        setContentView(2131427364);

        // Restores the tags before the drawer and fragments are set up, so a recreated activity
        // keeps its push history.
        if (savedInstanceState != null) {
            mCurrentContentFragmentTag = savedInstanceState.getString(STATE_CURRENT_CONTENT_FRAGMENT_TAG);
            mRootFragmentTag = savedInstanceState.getString((STATE_ROOT_FRAGMENT_TAG));
            mapFromCurrentTagToPreviousTag = (HashMap) savedInstanceState.getSerializable(STATE_MAP_CURRENT_TAG_TO_PREVIOUS_TAG);
        }

        createCollapsingToolbarMenuDrawer(savedInstanceState);

        setSelectedMenuOption(MenuOption.Login);

        final LoyaltyLoginContentFragment fragment = new LoyaltyLoginContentFragment();

        final FragmentManager fragmentManager = getSupportFragmentManager();
        // Clear the back stack
        fragmentManager.popBackStack(0, FragmentManager.POP_BACK_STACK_INCLUSIVE);

        // The root fragment is replaced without addToBackStack, so it never becomes a back stack
        // entry and a back press with an empty stack finishes the activity.
        fragmentManager.beginTransaction()
                .replace(R.id.fragmentContainer, fragment, "tag_Loyalty_Login_Content_Fragment")
                .commit();

        // If a login success arrived while no activity was registered, registering delivers it at
        // once, so onLoginResult can finish this activity right away.
        loyaltyLoginController.registerActivity(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putString(STATE_CURRENT_CONTENT_FRAGMENT_TAG, mCurrentContentFragmentTag);
        outState.putString(STATE_ROOT_FRAGMENT_TAG, mRootFragmentTag);
        outState.putSerializable(STATE_MAP_CURRENT_TAG_TO_PREVIOUS_TAG, (HashMap) mapFromCurrentTagToPreviousTag);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();

        final Fragment visibleFragment = getVisibleFragment();
        // The visible fragment may be null when none is found.
        handleResumeOnFragment(visibleFragment);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ShowcaseViewUtils.refreshCoachMarks(this, userSettings);
    }

    @Override
    protected void onPause() {
        super.onPause();

        final Fragment visibleFragment = getVisibleFragment();
        handlePauseOnFragment(visibleFragment);
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called; the fragment stack decides first and finish runs only
        // as the fallback.
        final boolean processedBackPress = popBackStack();
        if (!processedBackPress) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Clear reference to controller to prevent leaking this activity
        loyaltyLoginController.unregisterActivity();
    }

    /**
     * Records the previous tag before overwriting the current one: with current "A", pushing "B"
     * gives map {B: A} and current "B". The back stack entry is named with the tag, so
     * getFragmentTagAtTopOfBackStack can find the fragment again. handleResumeOnFragment is called
     * directly instead of waiting for onResumeFragments.
     */
    public void showFragmentEnableBack(VistaContentFragment fragment, String pushedFragmentTag) {
        mapFromCurrentTagToPreviousTag.put(pushedFragmentTag, mCurrentContentFragmentTag);
        mCurrentContentFragmentTag = pushedFragmentTag;

        final FragmentManager fragmentManager = getSupportFragmentManager();

        fragmentManager.beginTransaction()
                .setCustomAnimations(2130771992, 2130771999, 2130771998, 2130771995)
                .replace(R.id.fragmentContainer, fragment, pushedFragmentTag)
                .addToBackStack(pushedFragmentTag)
                .commit();

        updateLoginState(fragment);

        handleResumeOnFragment(fragment);
    }

    /**
     * Tells the login state controller about the push, then ensures an anonymous member exists.
     */
    private void updateLoginState(VistaContentFragment fragment) {
        loginStateController.onFragmentPushed(fragment);

        // Create the anonymous member if not logged in when fragment is pushed
        anonymousMemberService.createAnonymousMemberIfNotLoggedIn();
    }

    /**
     * Returns true only when the top fragment consumed the back press or a back stack entry was
     * popped; it returns false when the stack is empty or no fragment carries the top tag.
     * Example: with stack [A, B] and current B, the pop removes B from the map and current becomes
     * A; if the pop empties the stack, current falls back to mRootFragmentTag.
     */
    public boolean popBackStack() {

        final FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.getBackStackEntryCount() > 0) {

            final Fragment fragment = getFragmentAtTopOfBackStack();
            if (fragment == null) {
                return false;
            }

            // Handle back press on fragment
            if (fragment instanceof VistaContentFragment) {
                final VistaContentFragment contentFragment = (VistaContentFragment) fragment;

                final boolean backPressHandled = contentFragment.onBackPressed();
                if (backPressHandled) {
                    return true;
                }
            }

            // The immediate pop is synchronous, so the tag lookup below already sees the new top
            // entry.
            final boolean processedBackPress = fragmentManager.popBackStackImmediate();

            // Remove the current content fragment from map
            mapFromCurrentTagToPreviousTag.remove(mCurrentContentFragmentTag);

            // Update current content fragment from head of back stack
            mCurrentContentFragmentTag = getFragmentTagAtTopOfBackStack();

            if (mCurrentContentFragmentTag == null) {
                // The fragment at head of back stack was not tagged so use root content fragment
                mCurrentContentFragmentTag = mRootFragmentTag;
            }

            return processedBackPress;
        }
        return false;
    }

    /**
     * Reads the name of the last entry (index count - 1); the result is null only when the back
     * stack is empty.
     */
    private String getFragmentTagAtTopOfBackStack() {
        String fragmentTag = null;
        final FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 0) {
            final FragmentManager.BackStackEntry entry = fragmentManager.getBackStackEntryAt(fragmentManager.getBackStackEntryCount() - 1);
            fragmentTag = entry.getName();
            if (fragmentTag == null) {
                // The fragment at head of back stack was not tagged so use root content fragment
                fragmentTag = mRootFragmentTag;
            }
        }
        return fragmentTag;
    }

    /**
     * Returns the first non-null fragment in the manager's list whose user-visible hint is set, or
     * null if there is none.
     */
    private Fragment getVisibleFragment() {
        final FragmentManager fragmentManager = getSupportFragmentManager();
        final List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null && !fragments.isEmpty()) {
            for (final Fragment fragment : fragments) {
                if (fragment != null && fragment.getUserVisibleHint()) {
                    return fragment;
                }
            }
        }
        return null;
    }

    /**
     * Resolves the top back stack tag through findFragmentByTag; the result is null if the stack
     * is empty or no fragment has that tag.
     */
    private Fragment getFragmentAtTopOfBackStack() {
        Fragment fragment = null;

        final String fragmentTagAtTopOfBackstack = getFragmentTagAtTopOfBackStack();
        if (fragmentTagAtTopOfBackstack != null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            fragment = fragmentManager.findFragmentByTag(fragmentTagAtTopOfBackstack);
        }

        return fragment;
    }

    /**
     * The request code defaults to 0 when the activity was not started through launch. Both bus
     * events are posted before setResult and finish, with the same empty Intent. On success with
     * showLoyaltyMemberPageOnSignIn set, the member page is requested before the activity
     * finishes.
     */
    public void onLoginResult(boolean success) {
        final Intent intent = new Intent();

        final int requestCode = getIntent().getIntExtra("requestCode", 0);

        final int resultCode = success ? LOGIN_SUCCESS_RESULT_CODE : LOGIN_FAILURE_RESULT_CODE;

        bus.post(new ActivityResultEvent(requestCode, resultCode, intent));
        bus.post(new LoginCompletedEvent(requestCode));

        setResult(resultCode, intent);

        if (success && getIntent().getBooleanExtra("showLoyaltyMemberPageOnSignIn", false)) {
            navigationController.showLoyaltyMember();
        }

        finish();
    }

    @Override
    protected boolean isToolbarMenuDrawerToggleEnabled() {

        // Checks for a null intent first; a missing extra reads as false.
        final boolean isEnabled = (getIntent() != null) && getIntent().getBooleanExtra(EXTRA_TOOLBAR_MENU_DRAWER_TOGGLE_ENABLED, false);

        if (isEnabled) {
            // Hamburger icon shows only when no fragment has been pushed onto the back stack
            return getSupportFragmentManager().getBackStackEntryCount() == 0;
        }

        return false;
    }

    @Override
    public View getMenuIcon() {
        // The home icon is returned only when the drawer toggle is shown, so menu coach marks get
        // no anchor once a fragment has been pushed.
        return isToolbarMenuDrawerToggleEnabled() ? ShowcaseViewUtils.getHomeIconFromToolbar(getToolbar()) : null;
    }

    /**
     * This screen has no filter icon or filter coach marks, so these return null and the setter
     * ignores its argument.
     */
    @Override
    public Integer getFilterIcon() {
        return null;
    }

    @Override
    public ShowcaseView getFilterCoachMarks() {
        return null;
    }

    @Override
    public void setFilterCoachMarks(ShowcaseView coachMarksView) {

    }

    @Override
    public ShowcaseView getMenuCoachMarks() {
        return menuCoachMarksView;
    }

    /**
     * Kept only so getMenuCoachMarks can return the same view later.
     */
    @Override
    public void setMenuCoachMarks(ShowcaseView coachMarksView) {
        menuCoachMarksView = coachMarksView;
    }

    @Override
    public Activity getCoachMarksPresenterActivity() {
        return this;
    }

    /**
     * Opens home before finishing, so the abandoned login does not return to the previous screen.
     */
    @Override
    public void handleOrderTimeOut() {
        navigationController.showHome();
        finish();
    }
}
