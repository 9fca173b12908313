/*
 * Registers the device for GCM pushes and keeps the registration id in private shared preferences,
 * stamped with the app's version code. It also recognises intents that were opened from a push.
 * registerPushNotificationIfNotPreviouslyRegistered checks Play Services, then asks
 * getRegistrationId for a stored id. An empty id starts registerInBackground, which calls GCM off
 * the main thread, persists the id and then asks AnonymousMemberController to create an anonymous
 * member if needed. The stored version must match the installed one, so an app update makes the id
 * read as empty and triggers a fresh registration.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;

import nz.co.garlerex.android.movie.abc.VistaApplication;
import nz.co.garlerex.android.movie.abc.dataprovider.settings.DevSettings;
import nz.co.garlerex.android.movie.abc.eventbus.BusInterface;
import nz.co.garlerex.android.movie.abc.feature.application.INavigationController;
import nz.co.garlerex.android.movie.abc.feature.login.AnonymousMemberController;

import javax.inject.Inject;

public class PushServiceImpl implements PushService {
    private static final String TAG = "PushService";
    final DevSettings mDevSettings;
    /**
     * Set lazily, either by the registration check or by the background task if it is still null.
     */
    GoogleCloudMessaging mGcm;
    final VistaApplication mVistaApplication;
    final AnonymousMemberController anonymousMemberController;
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;
    private final INavigationController navigationController;
    private final PendingNotificationStorage mPendingNotificationStorage;
    /**
     * Keys inside the preferences file named after PushService; getRegistrationId compares the
     * version entry against the installed version code.
     */
    private static final String PROPERTY_REG_ID = "registration_id";
    private static final String PROPERTY_APP_VERSION = "appVersion";

    @Inject
    public PushServiceImpl(final VistaApplication vistaApplication,
                           final DevSettings devSettings,
                           INavigationController navigationController,
                           PendingNotificationStorage pendingNotificationStorage,
                           BusInterface bus,
                           AnonymousMemberController anonymousMemberController) {
        mVistaApplication = vistaApplication;
        mDevSettings = devSettings;
        this.navigationController = navigationController;
        mPendingNotificationStorage = pendingNotificationStorage;
        this.anonymousMemberController = anonymousMemberController;

        // Registering here subscribes this instance to bus events; because PushModule makes it an
        // eager singleton, this happens when the injector starts.
        bus.register(this);
    }

    /**
     * @return Application's version code from the {@code PackageManager}.
     */
    private static int getAppVersion(Context context) {
        // Looks up this app's own package, so NameNotFoundException is not expected and is
        // rethrown unchecked.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
    }

    /**
     * Checks if if the push notification id is yet to be persisted, then registers it with GCM and persists the registration id.
     */
    @Override
    public void registerPushNotificationIfNotPreviouslyRegistered() {
        // Check device for Play Services APK. If check succeeds, proceed with
        //  GCM registration.
        if (checkPlayServices()) {
            mGcm = GoogleCloudMessaging.getInstance(mVistaApplication);
            String regid = getRegistrationId();
            String message = "GCM registration id:" + regid;
            // Only an empty id triggers registration; getRegistrationId also returns empty after a
            // version change, e.g. stored 12 and installed 13.
            if (regid.isEmpty()) {
                registerInBackground();
            }
        }
    }

    /**
     * Check the device to make sure it has the Google Play Services APK. If
     * it doesn't, display a dialog that allows users to download the APK from
     * the Google Play Store or enable it in the device's system settings.
     */
    private boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(mVistaApplication);
        // Any non-success result returns false and skips registration. For a user-recoverable
        // error the resolution dialog is shown on the main activity first, and a failure to show
        // it is swallowed.
        if (resultCode != ConnectionResult.SUCCESS) {
            if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
                try {
                    GooglePlayServicesUtil.getErrorDialog(resultCode, navigationController.getMainActivity(),
                            PLAY_SERVICES_RESOLUTION_REQUEST).show();
                } catch (Exception e) {
                    String message = "Unable to access Google Play Service: " + e.getMessage();
                }
            } else {
                return false;
            }
            return false;
        }
        return true;
    }

    /**
     * Registers the application with GCM servers asynchronously.
     * <p/>
     * Stores the registration ID and the app versionCode in the application's
     * shared preferences.
     */
    private void registerInBackground() {
        new AsyncTask<Void, Void, String>() {
            @Override
            protected String doInBackground(Void... params) {
                String regid = null;
                try {
                    if (mGcm == null) {
                        mGcm = GoogleCloudMessaging.getInstance(mVistaApplication);
                    }
                    // Blocking network call, hence the background thread. On IOException the id
                    // stays null and nothing is stored, so the next check registers again.
                    regid = mGcm.register(mDevSettings.getGcmId());
                    String msg = "Device registered, registration ID=" + regid;

                    // Persist the regID - no need to register again.
                    storeRegistrationId(regid);
                } catch (IOException ex) {
                    String msg = "Error :" + ex.getMessage();
                }
                return regid;
            }

            @Override
            protected void onPostExecute(String regid) {
                // Runs on the main thread after doInBackground, whether registration succeeded or
                // not.
                anonymousMemberController.createAnonymousMemberIfNotLoggedIn ();
                super.onPostExecute(regid);
            }
        }.execute();
    }

    /**
     * Stores the registration ID and the app versionCode in the application's
     * {@code SharedPreferences}.
     */
    final void storeRegistrationId(String regId) {
        final SharedPreferences prefs = getGcmPreferences();
        int appVersion = getAppVersion(mVistaApplication);
        String message = "Saving regId on app version " + appVersion;
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PROPERTY_REG_ID, regId);
        editor.putInt(PROPERTY_APP_VERSION, appVersion);
        // commit writes synchronously; from registerInBackground this happens on the worker
        // thread.
        editor.commit();
    }

    @Override
    public String getRegistrationId() {
        final SharedPreferences prefs = getGcmPreferences();
        String registrationId = prefs.getString(PROPERTY_REG_ID, "");
        // With Integer.MIN_VALUE as the default, a missing version never matches a real version
        // code, so an id with no stored version counts as absent.
        if (registrationId.isEmpty()) {
            registrationId = "";
        } else if (prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE) != getAppVersion(mVistaApplication)) {
            registrationId = "";
        }
        return registrationId;
    }

    @Override
    public void clearRegistrationId() {
        // Stores an empty id stamped with the current version, so getRegistrationId returns empty
        // and the next registration check calls GCM again.
        storeRegistrationId("");
    }

    private SharedPreferences getGcmPreferences() {
        return mVistaApplication.getSharedPreferences(PushService.class.getSimpleName(), Context.MODE_PRIVATE);
    }

    @Override
    public boolean isPushNotification(Intent intent) {
        // Defaults to false, so intents without the flag are not treated as pushes.
        return intent.getBooleanExtra(PushConst.EXTRA_IS_PUSH_NOTIFICATION, false);
    }

    @Override
    public void processPush(Intent intent) {
        if (isPushNotification(intent)) {
            String action = intent.getStringExtra(PushConst.EXTRA_ACTION);
            String actionArg = intent.getStringExtra(PushConst.EXTRA_ACTION_ARG);
            String messageId = intent.getStringExtra(PushConst.EXTRA_MESSAGE_ID);
            processPush(action, actionArg, messageId);
        }
    }

    private void processPush(String action, String actionArg, String messageId) {
        // Any push-launched intent clears every stored pending notification, whatever its action,
        // argument or message id.
        mPendingNotificationStorage.removeAll();
    }
}
