/*
 * Builds and renders the rows of the slide-out navigation menu from injected services and
 * settings. getMenuItems lazily assembles an ordered list of MenuItem entries, which the
 * BaseAdapter overrides read. getView turns each entry into a row: a basket summary, a loyalty
 * member card, a blank trailing row, or a standard icon-and-title row. Otto bus handlers respond
 * to order, loyalty, ticket or settings changes by dropping the cached list or just redrawing, so
 * the next getCount or getView sees current state. The currency formatter is a second lazy cache,
 * guarded by its own lock and cleared on settings updates.
 */
package nz.co.garlerex.android.movie.abc.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.MenuOption;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.CinemaService;
import nz.co.garlerex.android.movie.abc.appservice.FeeService;
import nz.co.garlerex.android.movie.abc.appservice.FilmService;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.data.IBasketManager;
import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.dataprovider.data.SessionData;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.FoodAndDrinkMode;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.events.BasketShouldUpdateEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedInEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.LoyaltyMemberLoggedOutEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.OrderStateChangedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.OrderStateResetEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.SettingsUpdatedEvent;
import nz.co.garlerex.android.movie.abc.eventbus.events.TicketSelectionChanged;
import nz.co.garlerex.android.movie.abc.feature.application.StringResources;
import nz.co.garlerex.android.movie.abc.feature.concessions.SelectedConcessions;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.models.OrderPricing;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.CreateAnonymousMemberNotification;
import nz.co.garlerex.android.movie.abc.ui.views.BasketViewHolder;

import com.google.common.base.Preconditions;
import unnamed.StringUtils;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.MemberProfile;

/**
 * Adapter class used for menu slide out items
 */
public class MenuAdapter extends BaseAdapter {

    /**
     * The injected fields are filled by injectMembers in the constructor, so none of them are
     * usable before it returns.
     */
    @Inject
    private SelectedConcessions selectedConcessions;

    @Inject
    private FilmService mFilmService;

    @Inject
    private CinemaService mCinemaService;

    @Inject
    private LoyaltyService mLoyaltyService;

    @Inject
    private SessionData mSessionData;

    @Inject
    private OrderState mOrderState;

    @Inject
    private IBasketManager basketManager;

    @Inject
    private OrderPricing orderPricing;

    @Inject
    private FeeService feeService;

    @Inject
    private StringResources stringResources;

    @Inject
    private AppSettings mSettings;

    private Activity mActivity;
    /**
     * Cached row list; null means getMenuItems must rebuild it, which reloadMenu relies on.
     */
    private List<MenuItem> mMenuItems;
    /**
     * Guards creating and clearing mCurrencyDisplayFormatter, which happen in
     * getCurrencyDisplayFormatter and onSettingsUpdatedEvent.
     */
    private final Object currencyFormatterLock = new Object();
    private CurrencyDisplayFormatting mCurrencyDisplayFormatter;

    public MenuAdapter(Activity activity) {
        Preconditions.checkNotNull(activity);
        mActivity = activity;

        // Runs after mActivity is set and before any adapter method, since getMenuItems and
        // getView read the injected settings and services.
        Injection.getInjector().injectMembers(this);
    }

    /**
     * Returns -1 when the list has not been built yet, when option is null, or when no row has
     * that option; it reads the cache directly and never builds the list.
     */
    public int getIndex(MenuOption option) {
        if (mMenuItems != null && option != null) {
            for (int i = 0; i < mMenuItems.size(); i++) {
                if (mMenuItems.get(i).option == option) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * Rows keep a fixed order and conditional ones are skipped. With loyalty enabled and a member
     * logged in, basket shown, home not hidden, food and drink enabled, messages allowed with a
     * current member, and card wallet on, the list is Basket, LoyaltyMember, Home, Films, Cinemas,
     * FoodAndDrink, LoyaltyRewards, LoyaltyMessages, Purchases, CardWallet, EmptyRow (11 rows).
     * With every condition off it is Films, Cinemas, Purchases, EmptyRow (4 rows).
     */
    private List<MenuItem> getMenuItems() {
        if (mMenuItems != null) {
            return mMenuItems;
        }

        final boolean loyaltyEnabled = mSettings.getLoyaltyEnabled();
        // Read once per rebuild, so a login or logout only shows in the menu after reloadMenu
        // clears the cache.
        final boolean loyaltyMemberLoggedIn = mLoyaltyService.getLoyaltyMember() != null;

        mMenuItems = new ArrayList<>();

        if (basketManager.shouldShowBasket()) {
            // Title and icon ids are 0 because getView draws the basket row through
            // BasketViewHolder and never reads them.
            mMenuItems.add(new MenuItem(this, MenuOption.Basket, 0, 0));
        }

        if (loyaltyEnabled) {
            if (loyaltyMemberLoggedIn) {
                // Both loyalty branches pass the same icon id; for the LoyaltyMember row, getView
                // reads only the icon, not the title.
                mMenuItems.add(new MenuItem(this, MenuOption.LoyaltyMember, 2131690053, 2131230977));
            } else {
                // show login option
                mMenuItems.add(new MenuItem(this, MenuOption.Login, 2131690054, 2131230977));
            }
        }

        if (!mSettings.hideHomeButton()) {
            mMenuItems.add(new MenuItem(this, MenuOption.Home, 2131690052, 2131230976));
        }

        mMenuItems.add(new MenuItem(this, MenuOption.Films, 2131690058, 2131230975));
        mMenuItems.add(new MenuItem(this, MenuOption.Cinemas, 2131690050, 2131230974));

        if (mSettings.getFoodAndDrinkMode() != FoodAndDrinkMode.FOODANDDRINKDISABLED) {
            mMenuItems.add(new MenuItem(this, MenuOption.FoodAndDrink, 2131690051, 2131230920));
        }

        // The rewards row uses the constructor with an int fifth argument, which gives it a
        // divider above and a section heading, so it opens a loyalty section.
        if (loyaltyEnabled) {
            if (loyaltyMemberLoggedIn) {
                // rewards item starts the loyalty section
                mMenuItems.add(new MenuItem(this, MenuOption.LoyaltyRewards, 2131690063, 2131230918, 2131690047));
            }

            // if not hiding messages
            if (!mSettings.getLoyaltyHideMessages() && mLoyaltyService.getCurrentLoyaltyMember() != null) {
                // This row depends on getCurrentLoyaltyMember, a separate call from the
                // getLoyaltyMember check behind loyaltyMemberLoggedIn.
                mMenuItems.add(new MenuItem(this, MenuOption.LoyaltyMessages, 2131690056, 2131230978));
            }
        }

        mMenuItems.add(new MenuItem(this, MenuOption.Purchases, 2131690062, 2131230982));

        if (loyaltyEnabled && loyaltyMemberLoggedIn && mSettings.getCardWalletEnabled()) {
            mMenuItems.add(new MenuItem(this, MenuOption.CardWallet, 2131690049, 2131230973));
        }

        // EmptyRow is added last on every build; isEnabled makes it unselectable and getView gives
        // it its own layout.
        mMenuItems.add(new MenuItem(this, MenuOption.EmptyRow, -1, -1));

        return mMenuItems;
    }

    @Override
    public int getCount() {
        return getMenuItems().size();
    }

    @Override
    public MenuItem getItem(int position) {
        // A position at or past the end yields null instead of an exception.
        return position >= getMenuItems().size() ? null : getMenuItems().get(position);
    }

    @Override
    public long getItemId(int position) {
        MenuItem item = getItem(position);
        // The id comes from the option rather than the position, so a row keeps its id when
        // conditional rows before it appear or disappear, which is what hasStableIds declares.
        return item != null ? item.option.getValue() : 0;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the four distinct values getItemViewType returns (0 to 3), because ListView
        // recycles views only among rows of the same type.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        MenuItem item = getItem(position);
        final int result;
        // Only Basket rows reuse convertView in getView, and giving them their own type ensures a
        // recycled view passed back for them came from a Basket row.
        switch (item.option) {
            case Basket:
                result = 0;
                break;
            case LoyaltyMember:
                result = 1;
                break;
            case EmptyRow:
                result = 2;
                break;
            default:
                result = 3;
                break;
        }
        return result;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItem(position).option != MenuOption.EmptyRow;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = mActivity.getLayoutInflater();
        View row = null;
        MenuItem item = getItem(position);
        TextView txtNav;
        ImageView imgIcon;

        // Inflate the view, depending on the type of menu item
        switch (item.option) {
            case Basket: {
                // basket
                final BasketViewHolder viewHolder;
                // A recycled view of this type is a basket row, so its tag holds the
                // BasketViewHolder stored when it was created below.
                if (convertView == null) {
                    viewHolder = BasketViewHolder.newInstance(inflater, parent);
                    // Tagging the root view lets the recycled path get the holder back without
                    // rebuilding it.
                    viewHolder.getView().setTag(viewHolder);
                } else {
                    viewHolder = (BasketViewHolder) convertView.getTag();
                }

                // Runs for both new and recycled rows, so the holder is refreshed from the current
                // order, session and pricing state each time the row is drawn.
                viewHolder.updateViews(mActivity, mOrderState, mCinemaService,
                        selectedConcessions, mFilmService, mSessionData,
                        getCurrencyDisplayFormatter(), orderPricing, feeService,
                        mSettings, stringResources);
                row = viewHolder.getView();
            }
            break;
            // This case and the ones below inflate a new layout on every call and ignore
            // convertView.
            case LoyaltyMember: {
                // loyalty member
                row = mActivity.getLayoutInflater().inflate(2131427587, parent, false);

                // set the member's key details (name, level or club)
                MemberProfile member = mLoyaltyService.getLoyaltyMember();
                TextView txtLoyaltyMemberName = (TextView) row.findViewById(R.id.loyaltyMemberName);
                txtLoyaltyMemberName.setText(member.FullName);
                TextView txtLoyaltyMemberTier = (TextView) row.findViewById(R.id.loyaltyMemberTier);
                // The tier line shows the member level name and falls back to the club name when
                // the level name is empty.
                if(!StringUtils.isEmpty(member.MemberLevelName)){
                txtLoyaltyMemberTier.setText(member.MemberLevelName);
                }
                else{
                    txtLoyaltyMemberTier.setText(member.ClubName);
                }

                // set the member icon image to use
                ImageView imageViewMemberIcon = (ImageView) row.findViewById(2131296940);
                imageViewMemberIcon.setImageResource(item.iconResId);
            }
            break;
            case EmptyRow: {
                // empty row
                row = mActivity.getLayoutInflater().inflate(2131427586, parent, false);
            }
            break;
            case Undefined: {
                // no view for an undefined option
            }
            break;
            default: {
                // standard options
                row = mActivity.getLayoutInflater().inflate(2131427588, parent, false);

                // The content description is the title's full resource name rather than its
                // displayed text, so it stays the same whatever language the title is shown in.
                txtNav = (TextView) row.findViewById(R.id.textViewNav);
                txtNav.setText(mActivity.getString(item.titleResId));
                // use the title's resource name as the content description
                txtNav.setContentDescription(mActivity.getResources().getResourceName(item.titleResId));

                imgIcon = (ImageView) row.findViewById(R.id.imageIconNav);
                imgIcon.setImageResource(item.iconResId);

                // add section heading if item specifies
                final TextView txtSectionHeading = (TextView) row.findViewById(R.id.sectionHeading);
                // A section id of 0 means no heading; in the rows built here only LoyaltyRewards
                // sets one, and that same constructor also turns its divider on.
                if (item.getSectionTextId() != 0) {
                    txtSectionHeading.setVisibility(View.VISIBLE);
                    txtSectionHeading.setText(mActivity.getString(item.getSectionTextId()));
                } else {
                    txtSectionHeading.setVisibility(View.GONE);
                }

                // show divider line if item specifies
                final View viewDivider = row.findViewById(R.id.dividerNav);
                if (item.isShowDividerAbove()) {
                    viewDivider.setVisibility(View.VISIBLE);
                } else {
                    viewDivider.setVisibility(View.GONE);
                }
            }
            break;
        }
        return row;
    }

    /**
     * Each handler either clears the cached list through reloadMenu, so the conditional rows are
     * re-evaluated, or only redraws the existing rows.
     */
    @Subscribe
    public void onOrderStateResetEvent(OrderStateResetEvent event) {
        reloadMenu();
    }

    @Subscribe
    public void onOrderStateChangedEvent(OrderStateChangedEvent event) {
        // Order changes keep the same rows and only redraw them, which reruns the basket row's
        // updateViews with the new state.
        notifyDataSetChanged();
    }

    @Subscribe
    public void onSettingsUpdatedEvent(SettingsUpdatedEvent event) {
        // Cleared under the lock so the next basket draw creates a new formatter after the
        // settings change; the menu is then rebuilt because settings decide which rows appear.
        synchronized (currencyFormatterLock) {
            mCurrencyDisplayFormatter = null;
        }
        reloadMenu();
    }

    /**
     * Clearing the cache before notifying makes the resulting getCount call rebuild the list from
     * current state.
     */
    private void reloadMenu() {
        mMenuItems = null;
        notifyDataSetChanged();
    }

    @Subscribe
    public void onLoyaltyMemberLoggedInEvent(LoyaltyMemberLoggedInEvent event) {
        reloadMenu();
    }

    @Subscribe
    public void onLoyaltyMemberLoggedOutEvent(LoyaltyMemberLoggedOutEvent event) {
        reloadMenu();
    }

    @Subscribe
    public void onCreateAnonymousMemberNotification(CreateAnonymousMemberNotification notification) {
        reloadMenu();
    }

    @Subscribe
    public void onTicketSelectionChanged(TicketSelectionChanged ticketSelectionChanged) {
        // Rebuilds only when the ticket count moves to or from zero, for example 0 to 2 or 3 to 0;
        // a change from 2 to 3 keeps the cached rows.
        if (ticketSelectionChanged.getOldCount() == 0 || ticketSelectionChanged.getNewCount() == 0) {
            reloadMenu();
        }
    }

    @Subscribe
    public void on(BasketShouldUpdateEvent event) {
        reloadMenu();
    }

    /**
     * Creates the formatter on first use, whether after construction or after a settings update,
     * and returns the same instance until it is cleared.
     */
    private CurrencyDisplayFormatting getCurrencyDisplayFormatter() {
        synchronized (currencyFormatterLock) {
            if (mCurrencyDisplayFormatter == null) {
                mCurrencyDisplayFormatter = new CurrencyDisplayFormatting("");
            }
            return mCurrencyDisplayFormatter;
        }
    }

}
