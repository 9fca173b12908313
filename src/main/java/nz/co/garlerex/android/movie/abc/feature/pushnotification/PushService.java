/*
 * Contract for registering the device with GCM, reading or clearing its stored registration id,
 * and handling intents launched from a push.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import android.content.Intent;

public interface PushService {
    void registerPushNotificationIfNotPreviouslyRegistered();

    String getRegistrationId();

    void clearRegistrationId();

    boolean isPushNotification(Intent intent);

    public void processPush(Intent intent);
}
