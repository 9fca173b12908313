/*
 * Inflates every layout file under src/main/res/layout with the app's theme and, for each one
 * whose root carries a data binding tag, binds it. Problems are gathered into a list instead of
 * failing at once, so a single run reports every broken layout. RunningApp is started before the
 * application context is used and is stopped in the finally block before the final assertion runs.
 */
package nz.co.garlerex.android.movie.abc;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Every layout of res/layout inflates with the app's theme, and each layout that a
 * binding class reads (its root tagged layout/<name>_0) binds, every view of the types the class expects.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class LayoutsTest {

    @Test
    public void everyLayoutInflatesAndEveryBindingLayoutBinds() throws Exception {
        // Started before RuntimeEnvironment.getApplication() is used; the finally block stops it
        // even if a file read or a field lookup throws out of the loop.
        RunningApp app = RunningApp.start();
        List<String> failures = new ArrayList<>();
        try {
            // Wrapping the application in R.style.Theme_Light_NoActionBar lets theme attributes
            // referenced by the layouts resolve as they do in the app.
            ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.Theme_Light_NoActionBar);
            LayoutInflater inflater = LayoutInflater.from(context);
            // The path is relative to the working directory, so the test expects to run from the
            // module directory.
            File[] files = new File("src/main/res/layout").listFiles();
            for (File file : files) {
                // For example, movie_row.xml becomes movie_row, which is the name of its generated
                // R.layout field.
                String name = file.getName().replace(".xml", "");
                String xml = new String(java.nio.file.Files.readAllBytes(file.toPath()), java.nio.charset.StandardCharsets.UTF_8);
                if (xml.contains("<fragment")) {
                    continue; // a fragment tag needs its activity: these inflate in the activity's own test
                }
                // This lookup is outside the inner try, so a layout file with no matching R.layout
                // field throws out of the test instead of being added to failures.
                Field field = R.layout.class.getField(name);
                try {
                    boolean merge = xml.contains("<merge");
                    // A merge root can only be inflated with attachToRoot true. In that case
                    // inflate returns the throwaway FrameLayout, whose tag is null, so merge
                    // layouts skip the binding check. Other layouts use the parent only for layout
                    // params and are not attached.
                    View view = inflater.inflate(field.getInt(null), new FrameLayout(context), merge);
                    Object tag = view.getTag();
                    // Data binding tags the root of a binding layout as layout/<name>_0, and only
                    // those views are passed to bind.
                    if (tag instanceof String && ((String) tag).startsWith("layout/")) {
                        ViewDataBinding binding = DataBindingUtil.bind(view);
                        if (binding == null) {
                            failures.add(name + ": no binding");
                        }
                    }
                } catch (RuntimeException e) {
                    // Follows getCause to the innermost exception, for example the error wrapped
                    // inside an InflateException. Its first stack frame is recorded with it.
                    Throwable cause = e;
                    while (cause.getCause() != null) {
                        cause = cause.getCause();
                    }
                    failures.add(name + ": " + cause + " at " + cause.getStackTrace()[0]);
                }
            }
        } finally {
            app.stop();
        }
        // The message lists one failure per line, so the count check shows every broken layout at
        // once.
        assertEquals(String.join("\n", failures), 0, failures.size());
    }
}
