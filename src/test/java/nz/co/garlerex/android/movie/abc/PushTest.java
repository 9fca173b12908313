/*
 * Simulates push delivery as the platform does it, and then the notification's tap. receive
 * broadcasts the messaging RECEIVE action to the app's package and runs the main looper so the
 * receiver starts PushIntentService. It then builds that service from the recorded start and runs
 * handleIntent, which posts the notification. The tests send the notification's content intent,
 * take the activity start it causes from the application, and hand it to the running launcher with
 * newIntent. The server's activities list shows what the app reported back.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import java.util.Arrays;

import nz.co.garlerex.android.movie.abc.feature.pushnotification.PushIntentService;
import nz.co.garlerex.android.movie.abc.feature.signup.LoyaltyLoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A push delivered as the host delivers it (the GCM broadcast → PushIntentService →
 * notification), and its notification's tap delivered to the running launcher activity.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class PushTest {
    /**
     * Recreated for each test by startServer and stopped by stopServer.
     */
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
    public void rewardPushOpensTheRewardsDetailsOnceTheMemberLogsIn() throws Exception {
        ActivityController<? extends Activity> main = app.launch();
        // settle waits until the server has heard nothing for a second, so the launcher's startup
        // requests are done before the push.
        app.settle();
        Context context = RuntimeEnvironment.getApplication();
        // No one is logged in yet, and the push names reward 501 as its action argument.
        receive(new Intent().putExtra("body", "A reward for you").putExtra("action", "recognition").putExtra("actionarg", "501")
                .putExtra("msgid", "7").putExtra("notificationid", "70"));
        // The notification is looked up by the msgid value: msgid "7" gives id 7 here, and msgid
        // "1" gives id 1 in the next test, even though notificationid differs.
        Notification notification = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
        assertEquals("A reward for you", String.valueOf(shadowOf(notification).getContentText()));

        notification.contentIntent.send();
        // The start caused by the content intent is recorded on the application's shadow and then
        // delivered to the launcher.
        main.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // logged out: the login page opens over the launcher activity, which stops beneath it
        Intent loginPage;
        // Starts are skipped until the login activity's start comes up.
        do {
            loginPage = shadowOf(main.get()).getNextStartedActivity();
        } while (!LoyaltyLoginActivity.class.getName().equals(loginPage.getComponent().getClassName()));
        // The launcher is paused, saves its state and stops, as Android does when the login page
        // covers it.
        main.pause().saveInstanceState(new Bundle()).stop();
        Activity login = Robolectric.buildActivity(LoyaltyLoginActivity.class, loginPage).setup().get();
        RunningApp.submitLogin(login, "jo@example.org", "secret1");
        assertTrue(RunningApp.waitFor(login::isFinishing));
        // The launcher comes back to the front after the login finishes, and only then must it act
        // on the pending reward.
        main.restart().start().resume();

        assertTrue("the reward's details page shows", RunningApp.waitFor(() -> RunningApp.visibleTexts(main.get().getWindow().getDecorView())
                .containsAll(Arrays.asList("Free Adult ticket", "One Adult ticket on us, for your birthday month."))));
        // The app reports success to the server as an activity whose ActionArg is the pushed
        // reward id.
        assertTrue("the server heard it succeeded", RunningApp.waitFor(() -> app.server.activities.stream().anyMatch(a ->
                "Recognition Succeeded".equals(a.get("Text").getAsString()) && "501".equals(a.get("ActionArg").getAsString()))));
    }

    @Test
    public void rewardPushForARewardTheMemberNoLongerHoldsShowsItsMessage() throws Exception {
        ActivityController<? extends Activity> main = app.launch();
        app.settle();
        RunningApp.choose(main.get(), MenuOption.Login);
        // The first start after choosing Login is taken to be the login page.
        Activity login = Robolectric.buildActivity(LoyaltyLoginActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        RunningApp.submitLogin(login, "jo@example.org", "secret1");
        assertTrue(RunningApp.waitFor(login::isFinishing));
        // Settling after the login lets its follow-up requests finish before the push arrives.
        app.settle();
        Context context = RuntimeEnvironment.getApplication();
        receive(new Intent().putExtra("body", "A reward for you").putExtra("action", "recognition").putExtra("actionarg", "503")
                .putExtra("msgid", "1").putExtra("notificationid", "71"));
        // Settling again lets the push handling's requests, such as the reward reload, complete.
        app.settle();

        // logged in: the member's rewards are reloaded, 503 is not among them, and the push's message shows instead
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1).contentIntent.send();
        // The tap on the notification reaches the running launcher in the same way as in the first
        // test.
        main.newIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // This text belongs to message 1, the message named by the push's msgid.
        assertTrue("the message shows", RunningApp.waitFor(() -> RunningApp.visibleTexts(main.get().getWindow().getDecorView())
                .contains("Which films should we tell you about first?")));
        // The failure report carries the reward id from actionarg and the message id from msgid.
        assertTrue("the server heard the reward failed, from its message", RunningApp.waitFor(() -> app.server.activities.stream().anyMatch(a ->
                "Recognition Failed".equals(a.get("Text").getAsString()) && "503".equals(a.get("ActionArg").getAsString())
                        && a.get("MessageId").getAsInt() == 1)));
    }

    @Test
    public void filmPushWithAnEmptyMessageIdShowsItsNotification() throws Exception {
        app.launch();
        app.settle();
        Context context = RuntimeEnvironment.getApplication();
        // This push has no notificationid extra, and its msgid is empty.
        receive(new Intent().putExtra("body", "The Long Voyage is on now").putExtra("action", "movie").putExtra("actionarg", "HO00000101")
                .putExtra("msgid", ""));
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification must still be posted. It is read through getAllNotifications
        // because there is no msgid number to look it up by.
        assertEquals(1, shadowOf(manager).size());
        assertEquals("The Long Voyage is on now", String.valueOf(shadowOf(shadowOf(manager).getAllNotifications().get(0)).getContentText()));
    }

    /** The push arrives as the messaging service delivers it: the receiver hands it to PushIntentService. */
    private static void receive(Intent push) {
        // Returns only after PushIntentService has handled the push, so the notification can be
        // read right away.
        Context context = RuntimeEnvironment.getApplication();
        // An ordered broadcast with the messaging RECEIVE action, limited to the app's package and
        // with no receiver permission.
        context.sendOrderedBroadcast(push.setAction("com.google.android.c2dm.intent.RECEIVE").setPackage(context.getPackageName()), null);
        // Running the looper delivers the broadcast. The receiver then starts the service, which
        // Robolectric records rather than runs.
        shadowOf(Looper.getMainLooper()).idle();
        // The service is built from that recorded start, and handleIntent runs its work at once,
        // on this thread.
        Robolectric.buildIntentService(PushIntentService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().handleIntent();
    }
}
