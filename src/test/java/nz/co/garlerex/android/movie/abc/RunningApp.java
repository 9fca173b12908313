package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSystemClock;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import nz.co.garlerex.android.movie.abc.adapters.MenuAdapter;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.SharedPreferencesUserSettings;
import ticketserver.TicketingServer;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program as its user starts it, for the tests and StartApp: the stubs/ ticketing server on a
 * free port, the app's settings pointing at it, the application and the manifest's launcher activity
 * built by Robolectric. Test classes using it carry @LazyApplication(ON), so that the settings are
 * stored before the application is created.
 */
final class RunningApp {
    static final String PACKAGE = "nz.co.garlerex.android.movie.abc";

    final TicketingServer server;

    private RunningApp(TicketingServer server) {
        this.server = server;
    }

    /** Starts the server and stores the settings; the application is built on its first use after this. */
    static RunningApp start() throws Exception {
        // A new process: the app's one injector (and its singletons, the bus among them) is built
        // afresh for this application, not kept from an earlier test in the same sandbox.
        java.lang.reflect.Field injector = nz.co.garlerex.android.movie.abc.dependencyinjection.Injection.class.getDeclaredField("sInjector");
        injector.setAccessible(true);
        injector.set(null, null);
        // and so is the database: ORMLite keeps its helper, open on the earlier test's files, in statics
        com.j256.ormlite.android.apptools.OpenHelperManager.setHelper(null);
        com.j256.ormlite.dao.DaoManager.clearCache();
        // and so are the user settings: the enum singleton caches the cinemas, attributes and sort order chosen
        for (java.lang.reflect.Field f : SharedPreferencesUserSettings.class.getDeclaredFields()) {
            if (!java.lang.reflect.Modifier.isStatic(f.getModifiers())) {
                f.setAccessible(true);
                f.set(SharedPreferencesUserSettings.INSTANCE, f.getType() == int.class ? (Object) 0 : null);
            }
        }
        // and so are the app settings' cached values: the theme read at an earlier test's start among them
        java.lang.reflect.Field cached = nz.co.garlerex.android.movie.abc.dataprovider.settings.VistaSettings.class.getDeclaredField("cachedSettingValues");
        cached.setAccessible(true);
        ((Map<?, ?>) cached.get(null)).clear();
        // and so is butterknife's click debouncing: an earlier test's click left it off when its looper
        // was dropped before the re-enabling post ran, and every later debounced click was ignored
        java.lang.reflect.Field debouncing = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debouncing.setAccessible(true);
        debouncing.set(null, true);
        RunningApp app = new RunningApp(new TicketingServer(0).start());
        storeSettings(app.server.baseUrl());
        return app;
    }

    void stop() {
        server.stop();
    }

    /** Builds and shows the launcher activity, as the launcher starts it. */
    ActivityController<? extends Activity> launch() throws Exception {
        // a device has an id; Robolectric's has none until one is set
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5f3a9c2e7b1d4e60");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(launcher, launch).setup();
    }

    /**
     * Runs the main looper, letting the server's answers arrive, until the condition holds (or 30 s pass).
     * The paused clock moves on with the wait, as a device's does: Picasso, for one, hands its decoded
     * images over 200 ms later by that clock.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        return waitFor(condition, 30);
    }

    static boolean waitFor(BooleanSupplier condition, int seconds) throws InterruptedException {
        for (int i = 0; i < seconds * 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
        return false;
    }

    /** Runs the main looper until the server has heard nothing for a second, as a user's pause lets the app's calls end. */
    void settle() throws InterruptedException {
        long[] last = {-1, 0};
        assertTrue(waitFor(() -> {
            int sent = server.requests().size();
            if (sent != last[0]) {
                last[0] = sent;
                last[1] = System.currentTimeMillis();
            }
            return System.currentTimeMillis() - last[1] > 1000;
        }));
    }

    /** Taps the drawer's row of the option; the drawer closes before the option opens. */
    static void choose(Activity activity, MenuOption option) {
        ListView drawer = activity.findViewById(R.id.leftDrawer);
        int row = ((MenuAdapter) drawer.getAdapter()).getIndex(option);
        assertTrue("the drawer has no " + option, row >= 0);
        drawer.performItemClick(null, row, row);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Fills the login page's user name and password and taps its login button. */
    static void submitLogin(Activity login, String user, String password) {
        ((TextView) login.findViewById(R.id.loyalty_login_username_edittext)).setText(user);
        ((TextView) login.findViewById(R.id.loyalty_login_password_edittext)).setText(password);
        assertTrue(login.findViewById(R.id.loyalty_loggin_button).performClick());
    }

    /** Clicks the view the user taps to choose the text: the nearest clickable view holding it. */
    static void click(View screen, String text) {
        View view = find(screen, text);
        assertNotNull("no view shows " + text, view);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts the user sees under the view. */
    static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    /**
     * Stores, as VistaSettings' first start of this version would, the bundled res/raw/settings.json in
     * the default SharedPreferences, with the server addresses pointing at the stub server.
     */
    private static void storeSettings(String baseUrl) throws Exception {
        Map<String, JsonElement> settings = new LinkedHashMap<>();
        for (Map.Entry<String, JsonElement> e : new JsonParser().parse(new String(Files.readAllBytes(
                Paths.get("src/main/res/raw/settings.json")), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonObject("Settings").entrySet()) {
            settings.put(e.getKey(), e.getValue());
        }
        settings.put("vista_hostUrl", new JsonPrimitive(baseUrl));
        settings.put("vista_odataUrl", new JsonPrimitive(baseUrl + "/odata"));
        settings.put("vista_cdnUrl", new JsonPrimitive(baseUrl + "/cdn"));
        settings.put("local_latestVersionHash", new JsonPrimitive("4.57.323".hashCode()));
        StringBuilder xml = new StringBuilder("<?xml version='1.0' encoding='utf-8' standalone='yes' ?>\n<map>\n");
        for (Map.Entry<String, JsonElement> e : settings.entrySet()) {
            JsonPrimitive value = e.getValue().getAsJsonPrimitive();
            String name = escape(e.getKey());
            if (value.isBoolean()) {
                xml.append("<boolean name=\"").append(name).append("\" value=\"").append(value.getAsBoolean()).append("\" />\n");
            } else if (value.isNumber()) {
                xml.append("<int name=\"").append(name).append("\" value=\"").append(value.getAsInt()).append("\" />\n");
            } else {
                xml.append("<string name=\"").append(name).append("\">").append(escape(value.getAsString())).append("</string>\n");
            }
        }
        // Robolectric puts the app's data directory here when it builds the application.
        Path prefs = RuntimeEnvironment.getTempDirectory().createIfNotExists(PACKAGE + "-dataDir").resolve("shared_prefs");
        Files.createDirectories(prefs);
        Files.write(prefs.resolve(PACKAGE + "_preferences.xml"), xml.append("</map>\n").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
