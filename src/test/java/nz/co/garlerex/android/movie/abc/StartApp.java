package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;

import ticketserver.TicketingServer;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app as its user starts it (README "Start"): starts the stubs/ ticketing server on a free
 * port, stores the settings that point the app at it, lets Robolectric build the application and
 * the launcher activity from the manifest, then prints the visible texts of the first screen and
 * draws it to target/start-app/first-screen.png. Run: mvn -B test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {
    private static final String PACKAGE = "nz.co.garlerex.android.movie.abc";

    @Test
    public void start() throws Exception {
        TicketingServer server = new TicketingServer(0).start();
        try {
            storeSettings(server.baseUrl());
            // The application is built here, on first use, with the settings already stored.
            Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(PACKAGE);
            assertNotNull("The manifest names no launcher activity", launch);
            Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
            for (int i = 0; i < 50; i++) { // let the server's answers arrive and be shown
                Thread.sleep(100);
                shadowOf(Looper.getMainLooper()).idle();
            }
            View root = activity.getWindow().getDecorView();
            System.out.println("First screen (" + launcher.getSimpleName() + ", server " + server.baseUrl() + "):");
            printTexts(root);
            drawPng(root, Paths.get("target/start-app/first-screen.png"));
        } finally {
            server.stop();
        }
    }

    /**
     * Stores, as VistaSettings' first start of this version would, the bundled res/raw/settings.json
     * in the default SharedPreferences, with the server addresses pointing at the stub server.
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

    private static void printTexts(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void drawPng(View root, Path file) {
        try {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            Files.createDirectories(file.getParent());
            try (FileOutputStream out = new FileOutputStream(file.toFile())) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the first screen: " + file.toAbsolutePath());
        } catch (Throwable t) {
            System.out.println("No picture of the first screen (native graphics): " + t);
        }
    }
}
