/*
 * Builds the settings screen: the activity injects its UI settings, applies orientation and theme,
 * then hosts a preference fragment that builds four notification switches in code. The switches
 * persist to the default shared preferences under their keys. Sound, vibrate and light depend on
 * the main notification switch. Changing the main switch marks the push status as unsynced through
 * UserNotificationSettings.
 */
package nz.co.garlerex.android.movie.abc.ui.activities;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.MenuItem;

import nz.co.garlerex.android.movie.abc.dataprovider.settings.SharedPreferencesUserSettings;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings;
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection;
import nz.co.garlerex.android.movie.abc.feature.login.UserNotificationSettings;

import android.support.v7.app.AppCompatActivity;
import com.google.inject.Inject;

/**
 * The app settings opened from the menu: the push notification preferences, stored in the default
 * shared preferences where SharedPreferencesUserSettings reads them.
 */
public class SettingsActivity extends AppCompatActivity {

    /**
     * Read before super.onCreate for the orientation and theme, so it must be injected first.
     */
    @Inject
    private UiFlowSettings mUiFlowSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate, so injection comes first.
        Injection.getInjector().injectMembers(this);
        // Rotation follows the sensor when the setting allows it; otherwise the screen is locked
        // to portrait.
        setRequestedOrientation(mUiFlowSettings.getRotationEnabled() ? ActivityInfo.SCREEN_ORIENTATION_SENSOR :
                ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setTheme(mUiFlowSettings.getThemeId());
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would put a second copy over the first.
        if (savedInstanceState == null) {
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new NotificationSettingsFragment())
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow closes this screen instead of navigating to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The notification switches. Turning notifications on or off marks the push status as not yet
     * synced, so the next sync sends it to the server.
     */
    public static class NotificationSettingsFragment extends PreferenceFragment {

        /**
         * These keys name the persisted values, so renaming one makes the switch lose its stored
         * state.
         */
        static final String KEY_LIGHT = "vista_pref_notification_light_enabled";
        static final String KEY_SOUND = "vista_pref_notification_sound_enabled";
        static final String KEY_VIBRATION = "vista_pref_notification_vibrate_enabled";

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            Context context = getActivity();
            PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(context);
            setPreferenceScreen(screen);

            SwitchPreference enabled = addSwitch(screen, SharedPreferencesUserSettings.PREF_NOTIFICATION_ENABLED, "Notifications");
            addSwitch(screen, KEY_SOUND, "Sound");
            addSwitch(screen, KEY_VIBRATION, "Vibrate");
            addSwitch(screen, KEY_LIGHT, "Light");
            // Dependencies are set only after every switch is on the screen, so the main key can
            // be found. Each dependent switch is disabled while notifications are off.
            for (String key : new String[]{KEY_SOUND, KEY_VIBRATION, KEY_LIGHT}) {
                screen.findPreference(key).setDependency(SharedPreferencesUserSettings.PREF_NOTIFICATION_ENABLED);
            }

            enabled.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
                @Override
                public boolean onPreferenceChange(Preference preference, Object newValue) {
                    // The injector is queried when the switch changes, not when the fragment is
                    // created.
                    Injection.getInjector().getInstance(UserNotificationSettings.class).setPushStatusSynced(false);
                    // Returning true lets the preference store the new value. False would reject
                    // the change.
                    return true;
                }
            });
        }

        private SwitchPreference addSwitch(PreferenceScreen screen, String key, CharSequence title) {
            SwitchPreference preference = new SwitchPreference(screen.getContext());
            preference.setKey(key);
            preference.setTitle(title);
            // The defaults match SharedPreferencesUserSettings: every notification option is on.
            preference.setDefaultValue(true);
            // Persistence writes the value under the key as soon as the switch changes.
            preference.setPersistent(true);
            screen.addPreference(preference);
            return preference;
        }
    }
}
