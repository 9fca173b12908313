/*
 * Maps menu options to content fragment classes and makes a new fragment instance on each request
 * by reflection. The table is filled once in the constructor. getFragment looks up the class,
 * calls its public no-argument constructor and checks that the object is a VistaContentFragment. A
 * missing mapping returns null. A reflection failure, a constructor that throws, or an object of
 * the wrong type also returns null, after the exception is logged to both Logger and ErrorLogger.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments;

import java.util.HashMap;
import java.util.Map;

import nz.co.garlerex.android.movie.abc.MenuOption;
import nz.co.garlerex.android.movie.abc.feature.concessions.CinemaForFoodWizardContentFragment;
import nz.co.garlerex.android.movie.abc.feature.loyaltymessage.LoyaltyMessageContentFragment;
import nz.co.garlerex.android.movie.abc.feature.loyaltyrewards.LoyaltyRewardsContentFragment;
import nz.co.garlerex.android.movie.abc.feature.signup.LoyaltyChangePasswordFragment;
import nz.co.garlerex.android.movie.abc.feature.signup.LoyaltyEditDetailsFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.AboutContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.CardWalletContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.CinemaContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.FilmContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.HomeContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.LoyaltyLoginContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.LoyaltyMemberContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.PurchasesContentFragment;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.VistaContentFragment;

import unnamed.ErrorLogger;
import unnamed.Logger;

public class VistaContentFragmentFactory {

    /**
     * Values are typed Class<?>, so nothing checks at compile time that they are fragments;
     * getFragment checks this at runtime instead.
     */
    private final Map<MenuOption, Class<?>> fragmentMap = new HashMap<>();

    /**
     * Any MenuOption not put here makes getFragment return null. To add a screen, put its class
     * here, and it must have a public no-argument constructor.
     */
    public VistaContentFragmentFactory() {
        fragmentMap.put(MenuOption.Home, HomeContentFragment.class);
        fragmentMap.put(MenuOption.Cinemas, CinemaContentFragment.class);
        fragmentMap.put(MenuOption.Films, FilmContentFragment.class);
        fragmentMap.put(MenuOption.About, AboutContentFragment.class);
        fragmentMap.put(MenuOption.Purchases, PurchasesContentFragment.class);
        fragmentMap.put(MenuOption.LoyaltyRewards, LoyaltyRewardsContentFragment.class);
        fragmentMap.put(MenuOption.LoyaltyMessages, LoyaltyMessageContentFragment.class);
        fragmentMap.put(MenuOption.Login, LoyaltyLoginContentFragment.class);
        fragmentMap.put(MenuOption.LoyaltyMember, LoyaltyMemberContentFragment.class);
        fragmentMap.put(MenuOption.MemberDetails, LoyaltyEditDetailsFragment.class);
        fragmentMap.put(MenuOption.ChangePassword, LoyaltyChangePasswordFragment.class);
        fragmentMap.put(MenuOption.CardWallet, CardWalletContentFragment.class);
        fragmentMap.put(MenuOption.FoodAndDrink,
                        CinemaForFoodWizardContentFragment.class);
    }

    /** Gets the VISTA content fragment associated with the menu option passed
     *
     * @param fragmentType the menu option to get the fragment for
     * @return The VISTA content fragment for the corresponding option, or null if there is none.
     */
    public VistaContentFragment getFragment(MenuOption fragmentType) {
        if (fragmentMap == null || fragmentMap.isEmpty()) {
            return null;
        }

        // A HashMap allows a null key, so a null fragmentType finds no class and returns null
        // rather than throwing.
        final Class<?> fragmentClass = fragmentMap.get(fragmentType);
        if (fragmentClass == null) {
            return null;
        }

        VistaContentFragment fragment = null;
        try {
            // getConstructor finds only a public no-argument constructor. If there is none it
            // throws NoSuchMethodException, and a constructor that throws surfaces as
            // InvocationTargetException; both are handled by the catch below.
            final Object obj = fragmentClass.getConstructor().newInstance();

            // Throwing here sends a wrong type through the same logging path as the reflection
            // errors, instead of returning the object.
            if (!(obj instanceof VistaContentFragment)) {
                throw new ClassCastException("This should be a fragment, and it should be an " +
                                             "instance of VistaContentFragment");
            }

            fragment = (VistaContentFragment) obj;
        } catch (Exception e) {
            Logger.error("vista", "fragmentMapper: ", e);
            ErrorLogger.log(e);
        }

        return fragment;
    }
}
