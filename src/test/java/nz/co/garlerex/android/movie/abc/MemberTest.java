/*
 * Drives the logged-in member screens against the stub ticketing server that RunningApp starts.
 * Each test logs in through the drawer's Login row, opens a member screen from the drawer or the
 * options menu, and checks both what the screen shows and what the server recorded. The app field
 * is rebuilt before each test and stopped after it, so every test gets a fresh server and freshly
 * reset app singletons. Robolectric only records the activities a screen starts, so a test must
 * call open after each action that starts one before it can use that screen. Requests are matched
 * as "METHOD path" strings from the server's log.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import nz.co.garlerex.android.movie.abc.adapters.MenuAdapter;
import nz.co.garlerex.android.movie.abc.appservice.LoyaltyService;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.login.UserNotificationSettings;
import nz.co.garlerex.android.movie.abc.feature.signup.LoyaltyLoginActivity;
import nz.co.garlerex.android.movie.abc.ui.activities.BarcodeActivity;
import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;
import nz.co.garlerex.android.movie.abc.ui.activities.SettingsActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The member area, from the launcher's drawer once Jo has logged in: the member page
 * with its card, edit details and notification settings; change password; rewards; messages; the
 * card wallet.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MemberTest {
    /**
     * The start of each loyalty entry in the server's request log. Appending an endpoint such as
     * "member/update" gives the exact string to look for.
     */
    private static final String LOYALTY = "POST /WSVistaWebClient/RESTLoyalty.svc/";

    /**
     * Set anew by startServer for each test. Holds the server whose requests() log and stored
     * member records the assertions read.
     */
    private RunningApp app;

    @Before
    public void startServer() throws Exception {
        // start resets the app's cached statics and writes settings that point at a new server.
        // Under @LazyApplication(ON) the application is only built after this, on its first use.
        app = RunningApp.start();
    }

    @After
    public void stopServer() {
        // Stopping the server here lets the next test's start run its own server with empty state.
        app.stop();
    }

    @Test
    public void memberPageShowsTheCardAndSavesEditedDetails() throws Exception {
        Activity page = logInAsJo();
        ListView drawer = page.findViewById(R.id.leftDrawer);
        // The member row is found through the adapter's index rather than a fixed position.
        // getView(row, null, drawer) inflates that single row so its name and tier texts can be
        // read.
        int row = ((MenuAdapter) drawer.getAdapter()).getIndex(MenuOption.LoyaltyMember);
        assertEquals(List.of("Jo Member", "Gold"), RunningApp.visibleTexts(drawer.getAdapter().getView(row, null, drawer)));
        RunningApp.choose(page, MenuOption.LoyaltyMember);
        // The drawer option starts a new MainActivity, which open builds from the recorded intent.
        Activity member = open(page, MainActivity.class);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(member.getWindow().getDecorView())
                .containsAll(List.of("Jo Member", "Gold", "320 points", "Card: 9001000100010001"))));

        // the card's barcode, drawn on the page, opens full screen when tapped
        ImageView card = (ImageView) ((ViewGroup) member.findViewById(R.id.barcodeOuterContainer)).getChildAt(0);
        // A positive height shows the barcode view was laid out, and a non-null drawable shows an
        // image was set on it.
        assertTrue(card.getHeight() > 0 && card.getDrawable() != null);
        card.performClick();
        Activity barcode = open(member, BarcodeActivity.class);
        View fullScreen = ((ViewGroup) barcode.findViewById(R.id.barcodeImageLayout)).getChildAt(0);
        // The full-screen copy must be laid out taller than the inline barcode and must also carry
        // an image.
        assertTrue(fullScreen.getHeight() > card.getHeight() && ((ImageView) fullScreen).getDrawable() != null);

        // edit details: an emptied first name is refused and nothing is sent
        shadowOf(member).clickMenuItem(R.id.main_menu_update_details);
        // the form is ready once the sign-up data (cinemas, genres) has come
        assertTrue(RunningApp.waitFor(() -> member.findViewById(R.id.profile_save) != null && member.findViewById(R.id.profile_save).isEnabled()));
        TextView firstName = member.findViewById(R.id.profile_first_name);
        firstName.setText("");
        // Counting the requests first means the later subList holds only the requests this save
        // sent.
        int before = app.server.requests().size();
        RunningApp.click(member.getWindow().getDecorView(), "Save details");
        // A condition that is never true makes waitFor simply run the looper for one second. This
        // gives any request time to go out before the test asserts that none did.
        RunningApp.waitFor(() -> false, 1);
        assertEquals(member.getString(R.string.validation_first_name_missing), String.valueOf(firstName.getError()));
        // member/update is the request a save would send, so its absence shows the validation
        // error stopped the save.
        assertFalse(app.server.requests().subList(before, app.server.requests().size()).contains(LOYALTY + "member/update"));
        // a changed name and phone are sent
        firstName.setText("Joanna");
        ((TextView) member.findViewById(R.id.profile_mobile_number)).setText("021 555 0101");
        RunningApp.click(member.getWindow().getDecorView(), "Save details");
        // The server stores JSON elements, so String.valueOf of a string field keeps its quotes.
        // That is why the expected text is "\"Joanna\"".
        assertTrue(RunningApp.waitFor(() -> "\"Joanna\"".equals(String.valueOf(app.server.member("M0001").get("FirstName")))));
        assertEquals("\"021 555 0101\"", String.valueOf(app.server.member("M0001").get("MobilePhone")));
        // A successful save starts a MainActivity for the home page, and the test continues on
        // that page.
        Activity home = open(member, MainActivity.class);

        // notification settings: turning them off is stored
        shadowOf(home).clickMenuItem(R.id.main_menu_settings);
        Activity settings = open(home, SettingsActivity.class);
        tapRow(settings.findViewById(android.R.id.list), "Notifications");
        UserNotificationSettings notifications = Injection.getInjector().getInstance(UserNotificationSettings.class);
        // Turning notifications off must leave push both disabled and not yet synced, so neither
        // flag may be true.
        assertFalse(notifications.isPushEnabled() || notifications.isPushStatusSynced());
        settings.finish();
        // the member page, opened once its details are due a reload, shows the new name and syncs the setting
        LoyaltyService loyalty = Injection.getInjector().getInstance(LoyaltyService.class);
        // The test waits until the loyalty service reports its details as stale. Reopening the
        // member page then fetches them from the server instead of showing the cached name.
        assertTrue(RunningApp.waitFor(loyalty::shouldReloadLoyaltyDetails));
        RunningApp.choose(home, MenuOption.LoyaltyMember);
        Activity reopened = open(home, MainActivity.class);
        // Both conditions must hold together: the push setting was sent on this open, and the
        // reloaded name shows.
        assertTrue(RunningApp.waitFor(() -> notifications.isPushStatusSynced()
                && RunningApp.visibleTexts(reopened.getWindow().getDecorView()).contains("Joanna Member")));
    }

    /** Each page opened syncs the push status (the push token is empty here) in a member update of its own. */
    @Test
    public void changePasswordRefusesAMismatchThenSendsTheNewPassword() throws Exception {
        Activity member = logInAsJo();
        // Two seconds of looper let the login's follow-up requests finish, so the count taken next
        // leaves them out.
        RunningApp.waitFor(() -> false, 2);
        int opened = app.server.requests().size();
        shadowOf(member).clickMenuItem(R.id.main_menu_change_password);
        // Opening change password sends its own member/update, which is the push-status sync,
        // followed by member/validate. Both must appear after the menu tap.
        assertTrue(RunningApp.waitFor(() -> app.server.requests().subList(opened, app.server.requests().size())
                .containsAll(List.of(LOYALTY + "member/update", LOYALTY + "member/validate"))));
        RunningApp.waitFor(() -> false, 1);
        String changed = member.getString(R.string.password_change_success);
        // The success toast must not already be the latest toast. Otherwise the later wait for it
        // would pass without any new change.
        assertNotEquals(changed, String.valueOf(ShadowToast.getTextOfLatestToast()));
        ((TextView) member.findViewById(R.id.changePasswordOldPassword)).setText("secret1");
        ((TextView) member.findViewById(R.id.changePasswordNewPassword)).setText("secret2");
        TextView confirm = member.findViewById(R.id.changePasswordConfirmPassword);
        // The confirmation differs from the new password, which must be refused.
        confirm.setText("secret3");
        int before = app.server.requests().size();
        RunningApp.click(member.getWindow().getDecorView(), "Change password");
        RunningApp.waitFor(() -> false, 1);
        assertEquals(member.getString(R.string.confirm_password_error), String.valueOf(confirm.getError()));
        // No member/update after the click shows the mismatch was caught before anything was sent.
        assertFalse(app.server.requests().subList(before, app.server.requests().size()).contains(LOYALTY + "member/update"));

        confirm.setText("secret2");
        RunningApp.click(member.getWindow().getDecorView(), "Change password");
        // With matching fields, success is detected through the toast text, and then the server's
        // stored password is checked.
        assertTrue(RunningApp.waitFor(() -> changed.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("\"secret2\"", String.valueOf(app.server.member("M0001").get("Password")));
    }

    @Test
    public void aPasswordChangeThatFinishesWhileTheAppIsAwayIsStillStored() throws Exception {
        Activity member = logInAsJo();
        shadowOf(member).clickMenuItem(R.id.main_menu_change_password);
        RunningApp.waitFor(() -> false, 2);
        ((TextView) member.findViewById(R.id.changePasswordOldPassword)).setText("secret1");
        ((TextView) member.findViewById(R.id.changePasswordNewPassword)).setText("secret2");
        ((TextView) member.findViewById(R.id.changePasswordConfirmPassword)).setText("secret2");
        RunningApp.click(member.getWindow().getDecorView(), "Change password");
        // the user switches away before the server answers, and comes back once it has
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(member);
        assertTrue(RunningApp.waitFor(() -> "\"secret2\"".equals(String.valueOf(app.server.member("M0001").get("Password")))));
        // One more second of looper lets the answer's handling run while the activity is still
        // paused.
        RunningApp.waitFor(() -> false, 1);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(member);
        // Local storage must hold the new password. This shows a result that arrives while the
        // screen is paused is still applied.
        assertEquals("later logins use the new password", "secret2",
                Injection.getInjector().getInstance(LoyaltyMemberStorage.class).getStoredPassword());
    }

    @Test
    public void rewardsListTheMembersItemsAndShowOnesExpiry() throws Exception {
        Activity page = logInAsJo();
        RunningApp.choose(page, MenuOption.LoyaltyRewards);
        Activity rewards = open(page, MainActivity.class);
        // Each reward row shows its name next to its cost text, "Free" for one reward and "100
        // points" for the other.
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(rewards.getWindow().getDecorView())
                .containsAll(List.of("Free Adult ticket", "Free", "Popcorn for points", "100 points"))));

        tapRow(rewards.findViewById(android.R.id.list), "Free Adult ticket");
        // Formatting the expiry string with an empty argument gives its fixed prefix. Any visible
        // text that starts with that prefix is the expiry line, whatever date follows.
        String expiry = rewards.getString(R.string.loyalty_reward_details_expiry_date, "");
        assertTrue(RunningApp.waitFor(() -> {
            List<String> texts = RunningApp.visibleTexts(rewards.getWindow().getDecorView());
            return texts.contains("One Adult ticket on us, for your birthday month.") && texts.stream().anyMatch(t -> t.startsWith(expiry));
        }));
    }

    @Test
    public void messagesAreReadAndAnsweredByChoice() throws Exception {
        Activity page = logInAsJo();
        // The member page shows the unread count as its own text, "3", beside the Messages label.
        assertTrue("the member page counts the unread messages", RunningApp.waitFor(() ->
                RunningApp.visibleTexts(page.getWindow().getDecorView()).containsAll(List.of("3", "Messages"))));
        RunningApp.choose(page, MenuOption.LoyaltyMessages);
        Activity messages = open(page, MainActivity.class);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(messages.getWindow().getDecorView())
                .containsAll(List.of("Your favourite genre", "Films a month", "Your next visit"))));

        int before = app.server.requests().size();
        // The request count is taken before the tap so the two requests the open causes can be
        // found in the sublist.
        tapRow(messages.findViewById(android.R.id.list), "Your favourite genre");
        // Reading is checked on the server's stored member: the first message gains a
        // MessageReadDate.
        assertTrue(RunningApp.waitFor(() -> app.server.member("M0001").getAsJsonArray("MessageList").get(0).getAsJsonObject().has("MessageReadDate")));
        assertTrue(app.server.requests().subList(before, app.server.requests().size()).containsAll(
                List.of(LOYALTY + "member/messages/markasread", LOYALTY + "member/activity/add")));
        // The server's first recorded activity is the open itself, with the text "Message Opened".
        assertEquals("Message Opened", app.server.activities.get(0).get("Text").getAsString());

        // Picking an answer row and then pressing OK sends the reply, which the server stores as
        // that message's MessageResponse.
        tapRow(messages.findViewById(R.id.fragment_list_loyalty_message_detail_response_list), "Comedy");
        RunningApp.click(messages.getWindow().getDecorView(), messages.getString(R.string.ok));
        assertTrue(RunningApp.waitFor(() -> messages.getString(R.string.message_response_sent).equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        assertEquals("Comedy", app.server.member("M0001").getAsJsonArray("MessageList").get(0).getAsJsonObject().get("MessageResponse").getAsString());
    }

    @Test
    public void aTapOnAMessagesTitleChoosesNoAnswer() throws Exception {
        Activity page = logInAsJo();
        RunningApp.choose(page, MenuOption.LoyaltyMessages);
        Activity messages = open(page, MainActivity.class);
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(messages.getWindow().getDecorView()).contains("Your favourite genre")));
        tapRow(messages.findViewById(android.R.id.list), "Your favourite genre");
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(messages.getWindow().getDecorView()).contains("Comedy")));
        // the user taps the message's title at the top of the answers
        View title = messages.findViewById(R.id.view_list_loyalty_message_title);
        // The tap goes to the response list at the centre of the title view. The point is computed
        // from the title's bounds relative to its parent, so the title must be laid out inside the
        // list's coordinates.
        PurchaseSteps.tap(messages.findViewById(R.id.fragment_list_loyalty_message_detail_response_list),
                title.getLeft() + title.getWidth() / 2, title.getTop() + title.getHeight() / 2);
        RunningApp.waitFor(() -> false, 1);
        // The reply button stays disabled, which shows that tapping the title selected no answer.
        assertFalse("no answer is chosen to reply with", messages.findViewById(R.id.message_detail_reply_button).isEnabled());
    }

    @Test
    public void cardWalletListsTheSavedCardsAndDeletesOne() throws Exception {
        Activity page = logInAsJo();
        RunningApp.choose(page, MenuOption.CardWallet);
        Activity wallet = open(page, MainActivity.class);
        // Both saved cards show as masked numbers, each with its expiry line.
        assertTrue(RunningApp.waitFor(() -> RunningApp.visibleTexts(wallet.getWindow().getDecorView())
                .containsAll(List.of("************1111", "Expires Dec/2028", "************4444", "Expires Jun/2029"))));

        // findViewById returns the first delete button in the view tree. The checks that follow
        // show it belongs to the card ending 1111.
        View delete = wallet.findViewById(R.id.delete_card);
        assertTrue("the delete button can be seen and tapped", delete.getHeight() > 0);
        delete.performClick();
        assertTrue(RunningApp.waitFor(() -> !RunningApp.visibleTexts(wallet.getWindow().getDecorView()).contains("************1111")));
        // The deletion goes to the ticketing wallet endpoint, not to the loyalty one.
        assertTrue(app.server.requests().contains("DELETE /WSVistaWebClient/RESTTicketing.svc/wallet"));
        assertTrue(RunningApp.visibleTexts(wallet.getWindow().getDecorView()).contains("************4444"));
        // The server's member keeps exactly one card, the one the screen still lists.
        assertEquals(1, app.server.member("M0001").getAsJsonArray("Cards").size());
    }

    /** From the launcher, the drawer's Login row; returns the member page the login opens. */
    private Activity logInAsJo() throws Exception {
        // This waits, without failing, up to 30 s for the launcher's own POST to member before the
        // test uses the drawer.
        Activity main = app.launch().get();
        RunningApp.waitFor(() -> app.server.requests().contains(LOYALTY + "member"));
        RunningApp.choose(main, MenuOption.Login);
        Activity login = open(main, LoyaltyLoginActivity.class);
        RunningApp.submitLogin(login, "jo@example.org", "secret1");
        // The login activity finishing is the sign that the login succeeded.
        assertTrue("the login finishes", RunningApp.waitFor(login::isFinishing));
        // A successful login starts a MainActivity, which is returned as the member page.
        return open(login, MainActivity.class);
    }

    /** Taps the list's row that shows the text. */
    private static void tapRow(ListView list, String text) {
        // Only the rows the ListView currently has as children are searched, which means the rows
        // laid out on screen. A row scrolled off screen is not found and ends in the
        // AssertionError.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (RunningApp.visibleTexts(list.getChildAt(i)).contains(text)) {
                // The child index becomes an adapter position by adding the first visible
                // position. For example, first visible 3 and child 2 give position 5.
                int position = list.getFirstVisiblePosition() + i;
                list.performItemClick(list.getChildAt(i), position, list.getItemIdAtPosition(position));
                return;
            }
        }
        throw new AssertionError("no row shows " + text);
    }

    /** Builds and shows the activity of that class that the screen started (the last, once one has). */
    private static <T extends Activity> T open(Activity from, Class<T> cls) throws InterruptedException {
        // A one-element array lets the lambda hand the matching intent out of waitFor.
        Intent[] started = new Intent[1];
        RunningApp.waitFor(() -> {
            // Each pass drains every recorded start, so intents for other classes are consumed and
            // dropped. If several match, the last one wins.
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                if (cls.getName().equals(i.getComponent().getClassName())) {
                    started[0] = i;
                }
            }
            return started[0] != null;
        });
        // After 30 s with no match, waitFor returns false and this reports which class was
        // expected.
        assertNotNull("no " + cls.getSimpleName() + " started", started[0]);
        // setup takes the new activity through create, start and resume, so its views are ready to
        // use.
        return Robolectric.buildActivity(cls, started[0]).setup().get();
    }
}
