/*
 * Hosts the cinema picker layout in an activity whose theme and allowed rotation come from
 * UiFlowSettings. It slides up when it opens and slides down when it finishes.
 */
package nz.co.garlerex.android.movie.abc.feature.filter.cinemas;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.google.inject.Inject;

import nz.co.garlerex.android.movie.abc.R;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;

import android.support.v7.app.AppCompatActivity;

public class CinemaPickerActivity extends AppCompatActivity {

    @Inject
    private UiFlowSettings uiFlowSettings;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Injection must come first, because initializeUIFlow reads uiFlowSettings.
        Injection.getInjector().injectMembers(this);

        // The theme is applied before super.onCreate and setContentView, so the views are created
        // with it.
        initializeUIFlow();

        super.onCreate(savedInstanceState);

        setTitle("");

        setContentView(R.layout.activity_cinema_picker);
    }

    @Override
    public void finish() {
        super.finish();

        // Calling overridePendingTransition right after finish sets the animation for this exit.
        setExitTransition();
    }

    private void initializeUIFlow() {
        setTheme(uiFlowSettings.getThemeId());
        // When rotation is enabled the activity follows the sensor; otherwise it is locked to
        // portrait.
        setRequestedOrientation(uiFlowSettings.getRotationEnabled() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setEnterTransition();
    }

    private void setEnterTransition() {
        overridePendingTransition(R.anim.slide_up, android.R.anim.fade_out);
    }

    private void setExitTransition() {
        overridePendingTransition(android.R.anim.fade_in, R.anim.slide_down);
    }
}
