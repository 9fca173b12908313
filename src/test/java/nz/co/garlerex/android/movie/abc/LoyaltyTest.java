/*
 * Drives the loyalty login, logout and sign-up screens under Robolectric against app.server,
 * checking both what the screens show and the requests the server recorded. Each test reaches the
 * login screen through openLogin: it launches the main activity, taps the drawer's login row and
 * builds LoyaltyLoginActivity from the intent that was started. Robolectric records started
 * activities instead of running them, so nextStarted takes the wanted intent from the shadow's
 * queue and the test builds that activity itself. App-side state is read through the Injection
 * injector, and server-side state through requests() and memberOfSession.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.ArrayList;
import java.util.List;

import nz.co.garlerex.android.movie.abc.dataprovider.data.OrderState;
import nz.co.garlerex.android.movie.abc.db.loyalty.LoyaltyMemberStorage;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.signup.LoyaltyLoginActivity;
import nz.co.garlerex.android.movie.abc.ui.activities.MainActivity;
import unnamed.MemberProfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member logs in from the launcher's drawer, and logs out from the toolbar's menu; a wrong
 * password is refused. The sign-up form (reached from the login's join link) reports
 * exactly its empty and bad fields. A new member signs up in three steps (FULL) and is
 * logged in.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LoyaltyTest {
    private RunningApp app;

    @Before
    public void startServer() throws Exception {
        app = RunningApp.start();
    }

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void memberLogsInFromTheDrawerAndSeesTheirPage() throws Exception {
        Activity login = openLogin();
        RunningApp.submitLogin(login, "jo@example.org", "secret1");

        // The login finishing is the sign that validation succeeded. The member ID then held by
        // LoyaltyService must be the one the server returns for these credentials.
        assertTrue("the login finishes", RunningApp.waitFor(login::isFinishing));
        assertEquals("the app holds the member the server validated", "M0001",
                Injection.getInjector().getInstance(nz.co.garlerex.android.movie.abc.appservice.LoyaltyService.class).getLoyaltyMember().MemberId);
        // showLoyaltyMemberPageOnSignIn: the app opens the member page
        Intent memberPage = nextStarted(login, MainActivity.class);
        // The started intent is not launched by itself. Building MainActivity from it with setup()
        // runs create, start and resume, so the member page renders.
        Activity main = Robolectric.buildActivity(MainActivity.class, memberPage).setup().get();
        assertTrue("the member page shows the member and points", RunningApp.waitFor(() -> {
            // The list of visible texts is flattened with toString, so contains matches a
            // substring such as "320 points" inside any single text.
            String texts = RunningApp.visibleTexts(main.getWindow().getDecorView()).toString();
            return texts.contains("Jo Member") && texts.contains("320 points");
        }));
    }

    @Test
    public void memberLogsOutFromTheToolbarMenu() throws Exception {
        Activity login = openLogin();
        RunningApp.submitLogin(login, "jo@example.org", "secret1");
        assertTrue(RunningApp.waitFor(login::isFinishing));
        Activity main = Robolectric.buildActivity(MainActivity.class, nextStarted(login, MainActivity.class)).setup().get();
        assertTrue("the member page shows the member", RunningApp.waitFor(() ->
                RunningApp.visibleTexts(main.getWindow().getDecorView()).toString().contains("Jo Member")));
        // The same Menu instance is checked again after logout, so the visibility of its logout
        // item shows whether the menu was updated.
        Menu menu = ((Toolbar) main.findViewById(R.id.toolbar)).getMenu();
        assertTrue("the menu offers the member to log out", menu.findItem(R.id.main_menu_logout).isVisible());
        assertEquals("Log out", String.valueOf(menu.findItem(R.id.main_menu_logout).getTitle()));
        // the login's own calls (the anonymous member's push token cleared) are over
        app.settle();
        // Taken after settle, so the sublist below holds only the requests caused by logging out.
        int before = app.server.requests().size();

        assertTrue(menu.performIdentifierAction(R.id.main_menu_logout, 0));

        // Read after the tap. The wait passes once the server ties the order's current session to
        // the anonymous member, which means logout validated that member on the session the app
        // now uses.
        String anonymous = Injection.getInjector().getInstance(LoyaltyMemberStorage.class).getAnonymousLoyaltyMember().MemberId;
        OrderState order = Injection.getInjector().getInstance(OrderState.class);
        assertTrue("the app updates the anonymous member, then validates it on a new session", RunningApp.waitFor(() ->
                anonymous.equals(app.server.memberOfSession(order.getUserSessionId()))));
        List<String> sent = app.server.requests().subList(before, app.server.requests().size());
        // This checks order, not just presence. For example, [update, validate] gives 0 and 1 and
        // passes, while [validate, update] fails because no validate comes after the update.
        int update = sent.indexOf("POST /WSVistaWebClient/RESTLoyalty.svc/member/update");
        assertTrue(sent.toString(), update >= 0 && sent.lastIndexOf("POST /WSVistaWebClient/RESTLoyalty.svc/member/validate") > update);
        ListView drawer = main.findViewById(R.id.leftDrawer);
        List<String> rows = new ArrayList<>();
        // Rows come from the adapter rather than from the ListView's children, so rows that are
        // not laid out are counted as well.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            rows.addAll(RunningApp.visibleTexts(drawer.getAdapter().getView(i, null, drawer)));
        }
        assertTrue("the drawer offers the login again, without the member's rows " + rows,
                rows.contains("Member login") && !rows.contains("Rewards") && !rows.contains("Card wallet"));
        assertFalse("the menu no longer offers to log out", menu.findItem(R.id.main_menu_logout).isVisible());
    }

    @Test
    public void wrongPasswordIsRefusedAndTheMemberStaysLoggedOut() throws Exception {
        Activity login = openLogin();
        // Counted before submitting. The sublist below then proves the wrong password still
        // reached the server's validate, so the refusal comes from the server's answer.
        int before = app.server.requests().size();
        RunningApp.submitLogin(login, "jo@example.org", "wrong");

        String error = login.getString(R.string.cicm_login_error_message);
        assertTrue("the app shows the login error", RunningApp.waitFor(() ->
                error.equals(String.valueOf(ShadowToast.getTextOfLatestToast()))));
        List<String> sent = app.server.requests();
        assertTrue(sent.subList(before, sent.size()).contains("POST /WSVistaWebClient/RESTLoyalty.svc/member/validate"));
        // The server must not tie the current session to the member that the right password
        // yields, local storage must report logged out, and the login screen must stay open.
        String session = Injection.getInjector().getInstance(OrderState.class).getUserSessionId();
        assertNotEquals("M0001", app.server.memberOfSession(session));
        assertFalse(Injection.getInjector().getInstance(LoyaltyMemberStorage.class).isMemberLoggedIn());
        assertFalse(login.isFinishing());
    }

    @Test
    public void signUpFormReportsTheEmptyAndTheBadFieldAndSendsNothing() throws Exception {
        Activity login = openLogin();
        assertTrue(login.findViewById(R.id.loyalty_login_signup_button).performClick());
        // findViewById can return null until the form is in the view tree, hence the null check
        // before isEnabled.
        assertTrue("the sign-up form is ready once the clubs have come", RunningApp.waitFor(() -> {
            android.view.View next = login.findViewById(R.id.button_next);
            return next != null && next.isEnabled();
        }));
        int[] fields = {R.id.member_details_basic_first_name, R.id.member_details_basic_last_name,
                R.id.member_details_basic_username, R.id.member_details_basic_email,
                R.id.member_details_basic_password, R.id.member_details_basic_confirmation};
        // These are matched to fields by index: an empty first name, and an email with no at sign.
        // The rest are valid, so exactly two field errors are expected.
        String[] values = {"", "Member", "sam", "sam-at-example.org", "secret2", "secret2"};
        for (int i = 0; i < fields.length; i++) {
            ((TextView) login.findViewById(fields[i])).setText(values[i]);
        }
        int before = app.server.requests().size();

        assertTrue(login.findViewById(R.id.button_next).performClick());
        // The main looper is idled for a second and then the thread sleeps, giving both
        // main-thread and background work time to send any request before the count is compared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(500);

        for (int i = 0; i < fields.length; i++) {
            CharSequence error = ((TextView) login.findViewById(fields[i])).getError();
            if (fields[i] == R.id.member_details_basic_first_name) {
                assertEquals(login.getString(R.string.validation_first_name_required), String.valueOf(error));
            } else if (fields[i] == R.id.member_details_basic_email) {
                assertEquals(login.getString(R.string.validation_email_invalid), String.valueOf(error));
            } else {
                // A null error means the field was not flagged.
                assertEquals("no error on field " + i, null, error);
            }
        }
        // An unchanged request count shows the validation stopped the submission before any call
        // went out.
        assertEquals("nothing is sent", before, app.server.requests().size());
    }

    @Test
    public void newMemberSignsUpInFullAndIsLoggedIn() throws Exception {
        // as a server may serve it: sign-up in three steps
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("vista_signUpOption", "FULL").commit();
        // The sign-up option preference is written before openLogin, so the sign-up form reads
        // FULL when it is built.
        Activity login = openLogin();
        View screen = login.getWindow().getDecorView();
        RunningApp.click(screen, login.getString(R.string.loyalty_login_not_a_member));
        // The continue label appearing, together with an enabled button_next, marks step 1 as
        // ready.
        assertTrue(RunningApp.waitFor(() -> RunningApp.find(screen, login.getString(R.string.signup_error_continue)) != null
                && login.findViewById(R.id.button_next).isEnabled()));
        type(login, R.id.member_details_basic_first_name, "Sam");
        type(login, R.id.member_details_basic_last_name, "Newman");
        type(login, R.id.member_details_basic_email, "sam@example.org");
        type(login, R.id.member_details_basic_password, "secret2");
        type(login, R.id.member_details_basic_confirmation, "secret2");
        RunningApp.click(screen, login.getString(R.string.signup_error_continue));
        assertTrue("step 2, contact", RunningApp.waitFor(() -> login.findViewById(R.id.mobileNumber) != null));
        type(login, R.id.mobileNumber, "021555123");
        RunningApp.click(screen, login.getString(R.string.signup_btn_next));
        assertTrue("step 3, preferences", RunningApp.waitFor(() -> login.findViewById(R.id.signup_gender_spinner) != null));
        // Each selector opens an alert dialog. Item 0 is picked and the dialog is dismissed. The
        // values expected below (M, 101, [1]) are what the first entries of these lists yield.
        for (int spinner : new int[] {R.id.signup_gender_spinner, R.id.signup_preferred_cinema_spinner, R.id.signup_favorite_genres_dropdown}) {
            assertTrue(login.findViewById(spinner).performClick());
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }
        assertTrue(login.findViewById(R.id.signup_birthday_textbox).performClick());
        DatePickerDialog birthday = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so 4 is May; this is why 1990-05-17 is expected below.
        birthday.updateDate(1990, 4, 17);
        birthday.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the date listener run before the form is submitted.
        shadowOf(Looper.getMainLooper()).idle();
        RunningApp.click(screen, login.getString(R.string.signup_btn_submit));

        assertTrue("created and logged in", RunningApp.waitFor(login::isFinishing));
        String rl = "POST /WSVistaWebClient/RESTLoyalty.svc/member/";
        List<String> sent = app.server.requests();
        // For example, verify at 3, create at 5 and the last validate at 6 passes. A create or
        // validate sent before verification does not satisfy the check.
        int verify = sent.indexOf(rl + "VerifyNewMembershipDetails"), create = sent.lastIndexOf(rl + "create");
        assertTrue("verified, created, logged in", 0 <= verify && verify < create && create < sent.lastIndexOf(rl + "validate"));
        MemberProfile member = Injection.getInjector().getInstance(nz.co.garlerex.android.movie.abc.appservice.LoyaltyService.class).getLoyaltyMember();
        // Converting in UTC keeps the machine's time zone from moving the birth date to another
        // day.
        assertEquals("M 101 [1] 1990-05-17", member.Gender + " " + member.PreferredComplex + " "
                + Arrays.toString(member.PreferredGenres) + " " + member.DateOfBirth.toDateTime(org.joda.time.DateTimeZone.UTC).toLocalDate());
        Activity main = Robolectric.buildActivity(MainActivity.class, nextStarted(login, MainActivity.class)).setup().get();
        assertTrue("the member page shows the new member", RunningApp.waitFor(() ->
                RunningApp.visibleTexts(main.getWindow().getDecorView()).toString().contains("Sam Newman")));
    }

    /** From the launcher, the drawer's Login row: MainActivity → NavigationController → LoyaltyLoginActivity. */
    private Activity openLogin() throws Exception {
        // app.launch() returns the controller of the launcher's MainActivity.
        Activity main = app.launch().get();
        // the start's anonymous member is in place before the user logs in
        RunningApp.waitFor(() -> app.server.requests().contains("POST /WSVistaWebClient/RESTLoyalty.svc/member"));
        ListView drawer = main.findViewById(R.id.leftDrawer);
        String loginTitle = main.getString(R.string.menu_heading_loyalty_login);
        // Each row is built through the adapter, and the first row whose texts include the login
        // title is clicked with the adapter's item ID.
        for (int i = 0; i < drawer.getAdapter().getCount(); i++) {
            android.view.View row = drawer.getAdapter().getView(i, null, drawer);
            if (RunningApp.visibleTexts(row).contains(loginTitle)) {
                drawer.performItemClick(row, i, drawer.getAdapter().getItemId(i));
                break;
            }
        }
        // Idling lets the drawer click's navigation run, so the LoyaltyLoginActivity intent is
        // recorded before nextStarted looks for it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent intent = nextStarted(main, LoyaltyLoginActivity.class);
        Activity login = Robolectric.buildActivity(LoyaltyLoginActivity.class, intent).setup().get();
        // The login button exists only once the login layout is in place, so submitLogin can find
        // its fields.
        RunningApp.waitFor(() -> login.findViewById(R.id.loyalty_loggin_button) != null);
        return login;
    }

    private static void type(Activity screen, int field, String text) {
        ((TextView) screen.findViewById(field)).setText(text);
    }

    /**
     * Each getNextStartedActivity call removes the intent from the shadow's queue, so intents of
     * other classes are discarded as the loop passes them. Throws AssertionError when the queue
     * empties without a match.
     */
    private static Intent nextStarted(Activity from, Class<?> cls) {
        for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
            if (cls.getName().equals(i.getComponent().getClassName())) {
                return i;
            }
        }
        throw new AssertionError("no " + cls.getSimpleName() + " started");
    }
}
