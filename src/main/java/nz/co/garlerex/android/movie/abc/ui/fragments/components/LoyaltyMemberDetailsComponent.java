/*
 * Shows the signed-in loyalty member's name, level, points balance, points expiring this month,
 * extra balance types, optional gift card, messages and rewards rows, and a tappable membership
 * barcode. onCreateView picks a half-size or full-page layout from the arguments, and the
 * full-page choice also depends on the configured barcode format. After the activity is created
 * the fragment registers on the bus, fills its views with an animated points count, then asks the
 * service to reload overdue details. A finished login notification refills the views without
 * animation. The bus registration and any running points animation are torn down in onDestroyView.
 */
package nz.co.garlerex.android.movie.abc.ui.fragments.components;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Stack;

import nz.co.garlerex.android.framework.service.responses.ConfirmOrderResponse.MemberBalance;
import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.LoyaltySettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.formatting.CurrencyDisplayFormatting;
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState;
import nz.co.garlerex.android.movie.abc.service.tasks.notifications.LoginLoyaltyMemberNotification;
import nz.co.garlerex.android.movie.abc.ui.activities.BarcodeActivity;
import nz.co.garlerex.android.movie.abc.ui.fragments.content.HomeContentFragment;
import nz.co.garlerex.android.movie.abc.ui.utils.RotationManager;
import nz.co.garlerex.android.movie.abc.ui.views.SimpleMembershipCardView;

import unnamed.StringUtils;
import com.google.zxing.BarcodeFormat;
import com.squareup.otto.Subscribe;
import com.google.inject.Inject;
import unnamed.LoyaltyBalance;
import unnamed.MemberProfile;
import unnamed.SessionItemLists;
import org.joda.time.DateTime;

import static android.view.View.inflate;
import static java.lang.String.format;
import static nz.co.garlerex.android.movie.abc.utils.MemberBalanceUtils.getDefaultMemberBalance;

/**
 * Create instances through newInstance, because onCreateView reads the arguments bundle without a
 * null check.
 */
public class LoyaltyMemberDetailsComponent extends Fragment {

    /**
     * Argument key: true selects the compact layout, false or absent selects a full-page layout.
     */
    private static final String HALF_SIZE_LAYOUT = "half_size_layout";

    /**
     * Caps how many non-default balances are listed under the points total; the default balance is
     * the main figure instead.
     */
    private static final int MAXIMUM_NON_DEFAULT_BALANCE_TYPES_TO_DISPLAY = 3;

    /**
     * Switches gating each section; all start true, and each one that is false hides or skips its
     * section.
     */
    private static boolean SHOW_POINTS = true;
    private static boolean SHOW_REWARDS = true;
    private static boolean SHOW_MESSAGES = true;
    private static boolean SHOW_GIFT_CARD_BALANCE = true;

    /**
     * Length of the count-up from zero to the default balance.
     */
    private static int POINTS_ANIMATION_DURATION_MS = 750;

    /**
     * The injected fields are filled by injectMembers in onCreate, so they are null before
     * onCreate runs.
     */
    @Inject
    INavigationController navigationController;

    @Inject
    private UiFlowSettings uiFlowSettings;
    @Inject
    private LoyaltyService mLoyaltyService;
    @Inject
    private RotationManager mRotationManager;
    @Inject
    private CurrencyDisplayFormatting currencyDisplayFormatting;
    @Inject
    private BusInterface bus;
    @Inject
    LoyaltySettings mLoyaltySettings;

    /**
     * Set in onCreateView; only a full-page layout may show the gift card row.
     */
    private boolean mUsingFullPageLayout;

    /**
     * Kept so a running count-up can be canceled when the points are refilled or the view is
     * destroyed.
     */
    ValueAnimator mPointsAnimation;

    /**
     * Click handlers for the messages and rewards rows, which route through the navigation
     * controller.
     */
    private View.OnClickListener mMessagesOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            navigationController.showLoyaltyMessages();
        }
    };

    private View.OnClickListener mRewardsOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            navigationController.showLoyaltyRewards();
        }
    };

    /**
     * Defaults to the full-page layout.
     */
    public static Fragment newInstance() {
        return newInstance(false);
    }

    public static Fragment newInstance(boolean halfSizeLayout) {
        final Bundle args = new Bundle();
        args.putBoolean(HALF_SIZE_LAYOUT, halfSizeLayout);

        final Fragment fragment = new LoyaltyMemberDetailsComponent();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Converts the balance to whole cents by multiplying by 100 and rounding, e.g. 12.5 gives 1250
     * and 3.456 gives 345.6, rounded to 346, before formatting.
     */
    public static String getFormattedGiftCardBalance(CurrencyDisplayFormatting currencyDisplayFormatting, double giftCardBalance) {
        return currencyDisplayFormatting.formatCurrency(null, (int) Math.round((giftCardBalance * 100)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before onCreateView, which uses the injected settings and rotation manager.
        Injection.getInjector().injectMembers(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final Bundle args = getArguments();
        final int resourceId;
        // The half-size flag selects the compact layout; otherwise QR codes get their own
        // full-page layout and every other barcode format gets the standard one.
        if (args.getBoolean(HALF_SIZE_LAYOUT, false)) {
            mUsingFullPageLayout = false;
            resourceId = R.layout.fragment_loyalty_member_details_component;
        } else {
            mUsingFullPageLayout = true;
            final BarcodeFormat barcodeFormat = mLoyaltySettings.getLoyaltyBarcodeFormat();
            if (barcodeFormat == BarcodeFormat.QR_CODE) {
                resourceId = R.layout.fragment_loyalty_member_details_full_qr_code;
            } else {
                resourceId = R.layout.fragment_loyalty_member_details_full;
            }
        }
        final View view = inflater.inflate(resourceId, container, false);

        HomeContentFragment.initHomepageButton(uiFlowSettings, getActivity(), view);
        // Locks this screen to portrait.
        mRotationManager.setRequestedOrientation(getActivity(), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onActivityCreated, so no login notifications reach this
        // fragment once its view is gone.
        bus.unregister(this);

        // Update listeners are removed before cancel, because cancel runs onAnimationEnd; removing
        // them first stops any further points text being written to the destroyed view.
        if (mPointsAnimation != null) {
            mPointsAnimation.removeAllUpdateListeners();
            mPointsAnimation.cancel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Registering before the reload below means any notification posted from then on reaches
        // this fragment.
        bus.register(this);
        // Shows the member data already held by the service, with the count-up, before any reload
        // completes.
        updateViews(true);
        mLoyaltyService.reloadLoyaltyDetailsIfOverdue();
    }

    /**
     * Does nothing when no member is loaded or the view is gone, because every init step looks up
     * views in getView().
     */
    private void updateViews(boolean animatePoints) {
        final MemberProfile loyaltyMember = mLoyaltyService.getLoyaltyMember();
        if (loyaltyMember != null && getView() != null) {
            initMemberNameAndLevel(loyaltyMember);
            initPointsExpiryView(loyaltyMember);
            initPointsView(loyaltyMember, animatePoints);
            initLoyaltyItemRows(loyaltyMember);
            initBarcodeView(loyaltyMember);
        }
    }

    private void initMemberNameAndLevel(MemberProfile loyaltyMember) {
        final View view = getView();
        final TextView memberNameView = (TextView) view.findViewById(R.id.memberName);
        memberNameView.setText(loyaltyMember.FullName);
        final TextView memberLevelView = (TextView) view.findViewById(R.id.memberLevel);
        memberLevelView.setVisibility(View.VISIBLE); // We may have set this to gone previously
        // The member level name is preferred over the club name; if both are null or empty the row
        // is hidden.
        if (!StringUtils.isNullOrEmpty(loyaltyMember.MemberLevelName)) {
            memberLevelView.setText(loyaltyMember.MemberLevelName);
        } else if (!StringUtils.isNullOrEmpty(loyaltyMember.ClubName)) {
            memberLevelView.setText(loyaltyMember.ClubName);
        } else {
            memberLevelView.setVisibility(View.GONE);
        }
    }

    /**
     * Totals the default balance type's points that expire in the current calendar month. For
     * example, with default type 5 and entries of type 5 for 20 and 30 points plus type 7 for 10
     * points, all expiring this month, the total is 50.
     */
    private void initPointsExpiryView(MemberProfile loyaltyMember) {

        double pointsExpiring = 0;
        if (loyaltyMember.ExpiryPointsList != null) {
            final DateTime now = new DateTime();
            // Without a default balance nothing is counted, so the reminder stays hidden.
            MemberBalance defaultMemberBalance = getDefaultMemberBalance(loyaltyMember.BalanceList);
            if (defaultMemberBalance != null) {
                for (LoyaltyBalance expiringPoints : loyaltyMember.ExpiryPointsList) {
                    // The entry's numeric type id is turned into a string to match the default
                    // balance's string id.
                    if (defaultMemberBalance.getBalanceTypeID().equals(String.valueOf(expiringPoints.BalanceTypeId))) {
                        // Entries without an expiry date are skipped, and the year must match too,
                        // so the same month next year is not counted.
                        if (expiringPoints.ExpireOn != null && expiringPoints.ExpireOn.getYear() == now.getYear() &&
                                expiringPoints.ExpireOn.getMonthOfYear() == now.getMonthOfYear()) {
                            pointsExpiring += expiringPoints.PointsExpiring;
                        }
                    }
                }
            }
        }

        final View view = getView();
        final TextView pointsExpiryReminder = (TextView) view.findViewById(R.id.pointsExpiryReminder);
        final TextView pointsExpiryDate = (TextView) view.findViewById(R.id.pointsExpiryDate);
        // A zero total hides both the reminder label and the amount.
        if (pointsExpiring > 0) {
            pointsExpiryReminder.setVisibility(View.VISIBLE);
            pointsExpiryDate.setVisibility(View.VISIBLE);
            pointsExpiryDate.setText(mLoyaltySettings.getFormattedPoints(pointsExpiring));
        } else {
            pointsExpiryReminder.setVisibility(View.GONE);
            pointsExpiryDate.setVisibility(View.GONE);
        }
    }

    private void initPointsView(MemberProfile loyaltyMember, boolean animatePoints) {
        final View view = getView();
        final TextView pointsTextView = (TextView) view.findViewById(R.id.points);
        final ViewGroup pointsDetailsView = (ViewGroup) view.findViewById(R.id.points_details);

        // The points area is hidden when the flag is off or the member has no balances at all.
        if (!SHOW_POINTS || loyaltyMember.BalanceList == null || loyaltyMember.BalanceList.length == 0) {
            pointsTextView.setVisibility(View.GONE);
            pointsDetailsView.setVisibility(View.GONE);
            return;
        }

        pointsTextView.setVisibility(View.VISIBLE);

        // Cleared each call so repeated refreshes do not stack rows. It is kept INVISIBLE, holding
        // its space, until the count-up finishes.
        pointsDetailsView.removeAllViews();
        pointsDetailsView.setVisibility(View.INVISIBLE);

        final MemberBalance defaultMemberBalance = getDefaultMemberBalance(loyaltyMember.BalanceList);

        double pointsToAnimate = 0;

        // Without a default balance the main figure is 0.
        if (defaultMemberBalance != null) {
            pointsToAnimate = defaultMemberBalance.getPointsRemaining();
        }

        int detailsDisplayed = 0;

        // Walks the list in order, skipping the default and stopping after three. For example,
        // default, A, B, C, D shows A, B and C and drops D.
        for (MemberBalance balance : loyaltyMember.BalanceList) {

            if (detailsDisplayed >= MAXIMUM_NON_DEFAULT_BALANCE_TYPES_TO_DISPLAY) {
                break;
            }

            if (balance.isDefault()) {
                continue;
            }

            // Inflated with no parent, then added to the details container below.
            final TextView detailsTextView = (TextView) inflate(getContext(), R.layout.view_points_details_item, null);

            detailsTextView.setText(format(
                "%s %s",
                mLoyaltySettings.getFormattedPoints(balance.getPointsRemaining()),
                balance.getName()
            ));
            pointsDetailsView.addView(detailsTextView);

            detailsDisplayed++;
        }

        // Final so the animation listener can read it when the count-up ends.
        final boolean showPointDetails = detailsDisplayed > 0;
        if (!showPointDetails) {
            pointsDetailsView.setVisibility(View.GONE);
        }

        if (animatePoints) {

            // Cancels a previous count-up. Its cancel callback runs onAnimationEnd while the field
            // still refers to the old animator.
            if (mPointsAnimation != null) {
                mPointsAnimation.cancel();
            }

            // Counts from 0 up to the default balance; each frame's value is passed through the
            // points formatter.
            mPointsAnimation = ValueAnimator.ofFloat(0, (float) pointsToAnimate);
            mPointsAnimation.setDuration(POINTS_ANIMATION_DURATION_MS);
            mPointsAnimation.setInterpolator(new DecelerateInterpolator());
            mPointsAnimation.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        final float value = (Float) valueAnimator.getAnimatedValue();
                        final String formatted = mLoyaltySettings.getFormattedPoints(value);
                        // Each frame writes the formatted value followed by the localized points
                        // label.
                        pointsTextView.setText(formatted + " " + getResources().getString(R.string.points));
                    }
                }
            );
            mPointsAnimation.addListener(
                new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Do nothing
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {
                        // Runs on both finish and cancel; it stops frame updates and then reveals
                        // the extra balance rows, if there are any.
                        mPointsAnimation.removeAllUpdateListeners();
                        if (showPointDetails) {
                            pointsDetailsView.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {
                        // A cancel is handled like an end, so the detail rows still appear.
                        onAnimationEnd(animator);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {
                        //Do nothing
                    }
                }
            );
            mPointsAnimation.start();
        } else {
            // Without animation the final figure is set at once, as on the notification refresh.
            pointsTextView.setText(mLoyaltySettings.getFormattedPoints(pointsToAnimate) + " " + getResources().getString(R.string.points));
            if (showPointDetails) {
                pointsDetailsView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fills the layout's optional row containers. They are pushed in the order points_row, top,
     * bottom, so each pop returns the lowest free one: gift card goes first, then messages, then
     * rewards. For example, with all three containers, no gift card, 2 unread messages and 1
     * reward, messages fills the bottom row, rewards fills the top row, and points_row is left
     * empty and hidden.
     */
    private void initLoyaltyItemRows(MemberProfile loyaltyMember) {
        final View view = getView();
        final int[] fixedLoyaltyComponents = {R.id.points_row, R.id.loyalty_member_fixed_row_top, R.id.loyalty_member_fixed_row_bottom};
        final Stack<Integer> itemRowContainers = new Stack<>();

        // Add in the fixed loyalty rows
        for (int container : fixedLoyaltyComponents) {

            final View itemRowContainerView = view.findViewById(container);
            // The container view may not exist in every layout
            if (itemRowContainerView != null) {
                itemRowContainers.push(container);
                // Made visible again on each refresh because an earlier call may have hidden it.
                view.findViewById(container).setVisibility(View.VISIBLE);
            }
        }

        // Add in Gift Card Balance
        if (mUsingFullPageLayout && !itemRowContainers.isEmpty() && SHOW_GIFT_CARD_BALANCE && loyaltyMember.GiftCard && loyaltyMember.GiftCardBalance > 0d) {
            final Fragment giftCardBalance = buildGiftCardBalanceComponent(loyaltyMember.GiftCardBalance);
            insertFragmentAtPosition(giftCardBalance, itemRowContainers.pop());
        }

        // Add in Messages
        int unreadMessageCount = mLoyaltyService.getUnreadMessageCount();
        // Messages need a free container, at least one unread message, and must not be hidden by
        // the settings.
        if (!itemRowContainers.isEmpty() && SHOW_MESSAGES && !mLoyaltySettings.getLoyaltyHideMessages() && unreadMessageCount > 0) {
            insertFragmentAtPosition(buildMessagesComponent(unreadMessageCount), itemRowContainers.pop());
        }

        // Add in Rewards
        SessionItemLists items = mLoyaltyService.getLoyaltyMemberItems();
        // With no item lists the reward count is 0, so no rewards row is added.
        int rewardCount = items != null ? items.getLoyaltyRewards().size() : 0;
        if (!itemRowContainers.isEmpty() && SHOW_REWARDS && rewardCount > 0) {
            insertFragmentAtPosition(buildRewardsComponent(rewardCount), itemRowContainers.pop());
        }

        // Hide remaining item containers
        for (int container : itemRowContainers) {
            final View itemRowContainerView = view.findViewById(container);
            // The container view may not exist in every layout
            if (itemRowContainerView != null) {
                itemRowContainerView.setVisibility(View.GONE);
            }
        }

        // Hide bottom divider if the first two rows are left unused
        if (itemRowContainers.contains(R.id.points_row) && itemRowContainers.contains(R.id.loyalty_member_fixed_row_top)) {
            final View dividerView = view.findViewById(R.id.loyalty_member_fixed_divider_bottom);
            if (dividerView != null) {
                dividerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * replace swaps out any row already in the container, so a refresh does not stack fragments.
     * commitAllowingStateLoss lets the commit go through even after the state has been saved, e.g.
     * for a notification arriving late, but then the change is not kept in the saved state.
     */
    private void insertFragmentAtPosition(Fragment fragment, int container) {
        final FragmentManager childFragmentManager = getChildFragmentManager();
        final FragmentTransaction ft = childFragmentManager.beginTransaction();
        ft.replace(container, fragment);
        ft.commitAllowingStateLoss();
    }

    /**
     * The reward count is the row's main text, and a tap opens the rewards screen.
     */
    private Fragment buildRewardsComponent(int rewardCount) {
        LoyaltyItemRowComponent loyaltyItemRowComponent = LoyaltyItemRowComponent.newInstance(
            getResIdFromAttr(R.attr.loyaltyRewardsIcon),
            String.valueOf(rewardCount),
            getString(R.string.loyalty_row_subtitle_rewards)
        );
        loyaltyItemRowComponent.setOnClickListener(mRewardsOnClickListener);
        return loyaltyItemRowComponent;
    }

    /**
     * The unread count is the row's main text, and a tap opens the messages screen.
     */
    private Fragment buildMessagesComponent(int unreadMessageCount) {
        LoyaltyItemRowComponent loyaltyItemRowComponent = LoyaltyItemRowComponent.newInstance(
            getResIdFromAttr(R.attr.loyaltyMessageIcon),
            String.valueOf(unreadMessageCount),
            getString(R.string.loyalty_row_subtitle_messages)
        );
        loyaltyItemRowComponent.setOnClickListener(mMessagesOnClickListener);
        return loyaltyItemRowComponent;
    }

    /**
     * The gift card row gets the formatted balance as its text and no click listener.
     */
    private Fragment buildGiftCardBalanceComponent(double giftCardBalance) {
        return LoyaltyItemRowComponent.newInstance(
            getResIdFromAttr(R.attr.loyaltyGiftCardIcon),
            getFormattedGiftCardBalance(currencyDisplayFormatting, giftCardBalance),
            getString(R.string.loyalty_row_subtitle_gift_card),
            true
        );
    }

    /**
     * Old barcode views are removed first, so a refresh replaces the barcode rather than adding a
     * second one. The section is hidden when the card number is null or empty.
     */
    private void initBarcodeView(final MemberProfile loyaltyMember) {

        final View view = getView();
        final LinearLayout barcodeSection = (LinearLayout) view.findViewById(R.id.barcode_section);
        final LinearLayout barcodeContainer = (LinearLayout) view.findViewById(R.id.barcodeOuterContainer);

        // Not every layout has a barcode container, so we check to see if this exists
        if (barcodeContainer != null) {
            // Remove any existing barcode views
            if (barcodeContainer.getChildCount() > 0) {
                barcodeContainer.removeAllViews();
            }

            if (!StringUtils.isNullOrEmpty(loyaltyMember.CardNumber)) {
                final BarcodeFormat barcodeFormat = mLoyaltySettings.getLoyaltyBarcodeFormat();
                // Draws the card number in the configured barcode format and fills the container.
                final SimpleMembershipCardView simpleMembershipCardView = new SimpleMembershipCardView(getActivity(), loyaltyMember.CardNumber, barcodeFormat);
                simpleMembershipCardView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                barcodeContainer.addView(simpleMembershipCardView);
                ((TextView) view.findViewById(R.id.card_number_textview)).setText(
                    getString(R.string.display_membership_card_code, loyaltyMember.CardNumber)
                );

                // A tap opens BarcodeActivity with the same card number and format.
                simpleMembershipCardView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            BarcodeActivity.startNewInstance(getActivity(), loyaltyMember.CardNumber, barcodeFormat);
                        }
                    }
                );

                barcodeSection.setVisibility(View.VISIBLE);
            } else {
                barcodeSection.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        final View view = getView();
        if (view != null) {
            // Waits for the next layout pass, since view positions are only known after layout.
            view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removed first, so the check runs once per resume.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        // Hide the view if it was laid out above the top of the layout
                        final View viewBelow = view.findViewById(2131296644);
                        // A negative y means the view sits above the top of its parent, so it is
                        // hidden.
                        if (viewBelow.getY() < 0) {
                            viewBelow.setVisibility(View.GONE);
                        }
                    }
                }
            );
        }
    }

    /**
     * Resolves a theme attribute to a resource id. It returns 0 when there is no activity or the
     * attribute is unset.
     */
    private int getResIdFromAttr(final int attr) {
        int resId = 0;
        if (getActivity() != null) {
            final TypedArray a = getActivity().getTheme().obtainStyledAttributes(new int[]{attr});
            resId = a.getResourceId(0, 0);
            // Returns the TypedArray for reuse once the id has been read.
            a.recycle();
        }
        return resId;
    }

    @Subscribe
    public void onLoginLoyaltyMemberNotification(LoginLoyaltyMemberNotification notification) {
        final TaskSuccessState state = notification.getState().state;
        switch (state) {
            case Finished:
                updateViews(false);
                break;
            case Started:
            default:
                break;
        }
    }

}
