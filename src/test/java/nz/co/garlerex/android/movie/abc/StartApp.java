/*
 * Starts the server and app through RunningApp, shows the launcher activity's first screen as
 * printed texts and a PNG, and stops the server in a finally block even when a step throws. NATIVE
 * graphics mode lets Bitmap and Canvas draw real pixels, and the qualifiers set the 360 by 640 dp
 * screen the picture is drawn from.
 */
package nz.co.garlerex.android.movie.abc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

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

    @Test
    public void start() throws Exception {
        RunningApp app = RunningApp.start();
        try {
            Activity activity = app.launch().get();
            // The condition never holds, so the call returns only when its limit of 5 runs out,
            // and its result is ignored: a fixed pause.
            RunningApp.waitFor(() -> false, 5); // let the server's answers arrive and be shown
            View root = activity.getWindow().getDecorView();
            System.out.println("First screen (" + activity.getClass().getSimpleName() + ", server " + app.server.baseUrl() + "):");
            for (String text : RunningApp.visibleTexts(root)) {
                System.out.println("  " + text);
            }
            drawPng(root, Paths.get("target/start-app/first-screen.png"));
        } finally {
            app.stop();
        }
    }

    private static void drawPng(View root, Path file) {
        try {
            // The bitmap takes the root's laid-out size; a width or height of zero makes
            // createBitmap throw, which the catch below reports instead of failing the test.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            Files.createDirectories(file.getParent());
            try (FileOutputStream out = new FileOutputStream(file.toFile())) {
                // PNG is lossless, so the quality argument 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Picture of the first screen: " + file.toAbsolutePath());
        } catch (Throwable t) {
            System.out.println("No picture of the first screen (native graphics): " + t);
        }
    }
}
