package nz.co.garlerex.android.movie.abc.ui.fragments.content;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltyHomeOption;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ICollapsingToolbarManager.ICollapsingToolbarFragment;
import nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar.ToolbarScrollMode;
import nz.co.garlerex.android.movie.abc.feature.login.LoginState;
import nz.co.garlerex.android.movie.abc.feature.login.LoginStateController;
import nz.co.garlerex.android.movie.abc.feature.title.ITitleManager;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions;
import nz.co.garlerex.android.movie.abc.interfaces.IFilterableActions.IFiltersReadyListener;
import nz.co.garlerex.android.movie.abc.models.FilterPageType;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.GetAnonymousMemberMessagesNotification;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.LoginLoyaltyMemberNotification;
import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.components.LoyaltyMemberDetailsComponent;
import nz.co.garlerex.android.movie.abc.ui.homepage.AdvertPagerComponent;
import nz.co.garlerex.android.movie.abc.ui.homepage.FilmCarouselComponent;
import nz.co.garlerex.android.movie.abc.ui.utils.RotationManager;

import com.squareup.otto.Subscribe;
import com.google.inject.Inject;

/**
 * Home screen whose layout and child components depend on the loyalty home option and on whether a
 * loyalty member is logged in.
 */
public class HomeContentFragment extends VistaContentFragment
        implements ICollapsingToolbarFragment, IFilterableActions {


    @Inject
    private VistaApplication vistaApplication;
    @Inject
    private RotationManager mRotationManager;
    @Inject
    private UiFlowSettings uiFlowSettings;
    @Inject
    private ITitleManager titleManager;
    @Inject
    private LoyaltyService mLoyaltyService;
    @Inject
    private LoginStateController mLoginStateController;
    @Inject
    private LoyaltySettings mLoyaltySettings;
    @Inject
    INavigationController navigationController;

    private Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View homeView;
        // The TOPHALF option needs its own layout; every other option, including FULL, uses the
        // standard layout, so both layouts must contain the containers used in onActivityCreated.
        boolean loyaltyTopHalf = mLoyaltySettings.getLoyaltyHome() == LoyaltyHomeOption.TOPHALF;

        if (loyaltyTopHalf) {
            homeView = inflater.inflate(R.layout.fragment_content_home, container, false);
        } else {
            homeView = inflater.inflate(R.layout.fragment_content_home_standard, container, false);
        }

        // Runs before binding, and finds the button itself, so it works without the binder and is
        // reused statically.
        initHomepageButton(this.uiFlowSettings, this.getActivity(), homeView);
        // The home screen is always forced to portrait, whatever the rotation setting.
        mRotationManager.setRequestedOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The unbinder is released in onDestroyView; binding again without unbinding would leave
        // the old view referenced.
        this.unbinder = ButterKnife.bind(this, homeView);
        return homeView;

    }


    @Override
    public void onResume() {
        super.onResume();
        this.titleManager.displayTitle(R.string.home);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }


    /**
     * The menu is inflated only when there are unread messages, so with a count of zero no message
     * badge appears at all. The count is read each time the menu is rebuilt.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        final int unreadMessageCount = mLoyaltyService.getUnreadMessageCount();

        if (unreadMessageCount > 0) {
            inflater.inflate(R.menu.menu_home, menu);
            MenuItem loyaltyMessageCount = menu.findItem(R.id.menu_loyalty_message_count);
            // The badge is a custom action view, so clicks go to its own listener rather than to
            // onOptionsItemSelected.
            View actionView = loyaltyMessageCount.getActionView();
            actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    navigationController.showLoyaltyMessagesTopLevel();
                }
            });

            TextView messageCountTextView = (TextView) actionView.findViewById(R.id.message_count_text_view);

            // Shows the raw count, for example 3 unread gives "3".
            messageCountTextView.setText(String.valueOf(unreadMessageCount));
        }
    }

    @Subscribe
    public void onLoginLoyaltyMemberNotification(LoginLoyaltyMemberNotification notification) {
        // Only the Finished state refreshes the badge; other states fall through the switch with
        // no effect.
        switch (notification.getState().state) {
            case Finished:
                updateUnreadMessagesIcon();
        }
    }


    @Subscribe
    public void onGetAnonymousMemberMessagesNotification(GetAnonymousMemberMessagesNotification notification) {
        switch (notification.getState().state) {
            case Finished:
                updateUnreadMessagesIcon();
        }
    }


    /**
     * Rebuilding the options menu calls onCreateOptionsMenu again, which re-reads the unread
     * count. A notification that arrives while detached has no activity and is ignored.
     */
    private void updateUnreadMessagesIcon() {
        if (this.getActivity() != null) {
            this.getActivity().invalidateOptionsMenu();
        }
    }


    /**
     * Sets the label and target of the homepage button from the ticketing flow. NONE behaves like
     * CINEMAS. A layout without the button, or any other flow value, leaves the button untouched.
     */
    public static void initHomepageButton(UiFlowSettings uiFlowSettings, final Context context, View btnParent) {
        Button homeButton = (Button) btnParent.findViewById(R.id.homepage_find_button);

        if (homeButton != null) {
            switch (uiFlowSettings.getTicketingFlow()) {
                case NONE:
                case CINEMAS:
                    homeButton.setText(R.string.cinemas_title);
                    homeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            openMainActivity(context, "nz.co.garlerex.android.movie.abc.ACTION_SHOW_CINEMAS");
                        }
                    });
                    break;
                case MOVIES:
                    homeButton.setText(R.string.mainnav_movies_title);
                    homeButton.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            openMainActivity(context, "nz.co.garlerex.android.movie.abc.ACTION_SHOW_MOVIES");
                        }
                    });
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Opens MainActivity with a custom action string that selects the screen to show.
     */
    static void openMainActivity(Context context, String action) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setAction(action);
        context.startActivity(intent);
    }


    @Override
    public void onActivityCreated(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Child fragments are added only on first creation; after a restore the child manager
        // already holds them, and adding them again would duplicate them.
        if (savedInstanceState == null) {
            Fragment topHalfComponent, bottomHalfComponent;
            FragmentTransaction fragmentTransaction;
            fragmentTransaction = getChildFragmentManager().beginTransaction();

            boolean loyaltyEnabled = mLoyaltySettings.getLoyaltyEnabled();
            boolean loggedIn = mLoginStateController.getCurrent() == LoginState.LOGGED_IN;

            // Loyalty content appears only when loyalty is enabled and the user is logged in;
            // otherwise the advert pager and film carousel are shown.
            if (loyaltyEnabled && loggedIn) {
                LoyaltyHomeOption loyaltyHome = mLoyaltySettings.getLoyaltyHome();

                switch (loyaltyHome) {
                    case FULL:
                        // FULL fills a single container with the full member details and returns
                        // early, so the half containers are never filled.
                        fragmentTransaction.replace(R.id.loyalty_member_home, LoyaltyMemberDetailsComponent.newInstance(false));
                        fragmentTransaction.commit();

                        return;

                    case TOPHALF:
                        // The true argument asks for the compact details used in half of the
                        // screen.
                        topHalfComponent = LoyaltyMemberDetailsComponent.newInstance(true);
                        bottomHalfComponent = FilmCarouselComponent.newInstance();
                        break;


                    case BOTTOMHALF:
                        topHalfComponent = new AdvertPagerComponent();
                        bottomHalfComponent = LoyaltyMemberDetailsComponent.newInstance(true);
                        break;

                    default:
                        topHalfComponent = new AdvertPagerComponent();
                        bottomHalfComponent = FilmCarouselComponent.newInstance();
                        break;
                }
            } else {
                topHalfComponent = new AdvertPagerComponent();
                bottomHalfComponent = FilmCarouselComponent.newInstance();
            }


            // The two containers take whichever pair was chosen above, so each branch must set
            // both components.
            fragmentTransaction.replace(R.id.advert_pager_component, topHalfComponent);
            fragmentTransaction.replace(R.id.featured_films_component, bottomHalfComponent);
            fragmentTransaction.commit();
        }
    }


    @Override
    public boolean saveScrollStateOnPause() {
        return false;
    }

    @Override
    public boolean restoreScrollStateOnResume() {
        return false;
    }

    @Override
    public ToolbarScrollMode getToolbarScrollMode() {
        return ToolbarScrollMode.Default;
    }

    @Override
    public void setFiltersReadyListener(IFiltersReadyListener listener) {
        //noop
    }

    @Override
    public View.OnClickListener getOnClickListenerForFab() {
        // The floating button opens the filter settings for all filter pages.
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                navigationController.showFilterSettings(getFilterPageType());
            }
        };
    }

    @Override
    public FilterPageType getFilterPageType() {
        return FilterPageType.All;
    }
}
