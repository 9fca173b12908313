package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarManagerProvider;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.feature.login.ChangesLoginState;
import nz.co.garlerex.android.movie.abc.feature.login.LoginState;
import nz.co.garlerex.android.movie.abc.feature.login.LoginStateController;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.LoyaltyLoginComponent;

import com.google.inject.Inject;

/**
 * Content fragment that hosts the loyalty login component and reports a login attempt state while
 * shown.
 */
public class LoyaltyLoginContentFragment extends VistaContentFragment implements ChangesLoginState {
    public static final String TAG = "tag_Loyalty_Login_Content_Fragment";

    @Inject
    private LoyaltyMemberStorage mLoyaltyMemberStorage;

    @Inject
    private LoginStateController mLoginStateController;
    @Inject
    private ITitleManager titleManager;
    @Inject
    private ICollapsingToolbarManagerProvider collapsingToolbarManagerProvider;

    private ICollapsingToolbarManager collapsingToolbarManager;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState == null) {
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
            // The tag is the public TAG constant, so other code can look the login component up by
            // it.
            fragmentTransaction.replace(R.id.primary_content_container, LoyaltyLoginComponent.newInstance(), TAG);
            fragmentTransaction.commit();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The toolbar manager is taken in onCreate so it is ready before onResume uses it.
        collapsingToolbarManager = collapsingToolbarManagerProvider.getCollapsingToolbarManagerForCurrentActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login is shown full screen, with the toolbar scroll mode set on every resume.
        collapsingToolbarManager.setToolbarScrollMode(ToolbarScrollMode.FullScreen);
        titleManager.displayTitle(R.string.loyalty_member_login_title);
    }

    @Override
    public LoginState getNewState() {
        return LoginState.LOGIN_ATTEMPT;
    }


    /**
     * Leaving before a member is logged in moves the login state from LOGIN_ATTEMPT back to
     * NOT_LOGGED_IN, so the state does not stay in an attempt.
     */
    @Override
    public boolean onBackPressed() {
        if (!mLoyaltyMemberStorage.isMemberLoggedIn()) {
            mLoginStateController.setCurrent(LoginState.NOT_LOGGED_IN);
        }
        return super.onBackPressed();
    }
}
