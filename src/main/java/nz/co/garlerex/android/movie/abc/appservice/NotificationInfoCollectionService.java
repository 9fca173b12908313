/*
 * Builds a DeviceRegistration for the FoodReady notification type. It fills in a fixed application
 * id and the push registration token, then chooses SMS or Android as the platform depending on
 * whether push can be delivered. Each call creates a new object.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import nz.co.garlerex.android.movie.abc.feature.login.UserNotificationSettings;
import nz.co.garlerex.android.movie.abc.feature.pushnotification.PushService;

import unnamed.DeviceRegistration;
import com.google.inject.Inject;

public class NotificationInfoCollectionService implements INotificationInfoCollectionService {

    private static final String NOTIFICATION_INFO_TYPE = "FoodReady";
    private static final String NOTIFICATION_INFO_ANDROID = "Android";
    private static final String NOTIFICATION_INFO_SMS = "SMS";

    private final PushService pushService;
    private final UserNotificationSettings userNotificationSettings;

    @Inject
    public NotificationInfoCollectionService(
            final PushService pushService,
            UserNotificationSettings userNotificationSettings) {
        this.pushService = pushService;
        this.userNotificationSettings = userNotificationSettings;
    }

    @Override
    public DeviceRegistration CollectNotificationInfo() {
        DeviceRegistration deviceRegistration = new DeviceRegistration();
        deviceRegistration.Type = NOTIFICATION_INFO_TYPE;
        deviceRegistration.ApplicationId = "com.example.cinemaapp";

        //local logic to check if device is eligible for push notifications
        deviceRegistration.DeviceToken = pushService.getRegistrationId();
        // The platform becomes SMS if the token is empty, push is not enabled by the system, or
        // push is not enabled in the user settings; it is Android only when all three checks pass.
        // An empty token short-circuits, so the settings are not read. getRegistrationId must not
        // return null, because isEmpty is called on it directly.
        if (deviceRegistration.DeviceToken.isEmpty()
                || !userNotificationSettings.isPushEnabledBySystem()
                || !userNotificationSettings.isPushEnabled()) {
            deviceRegistration.Platform = NOTIFICATION_INFO_SMS;
        } else {
            deviceRegistration.Platform = NOTIFICATION_INFO_ANDROID;
        }

        return deviceRegistration;
    }
}
