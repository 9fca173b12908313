/*
 * Produces a DeviceRegistration; NotificationInfoCollectionService fills it from push settings and
 * picks the platform.
 */
package nz.co.garlerex.android.movie.abc.appservice;

import unnamed.DeviceRegistration;

public interface INotificationInfoCollectionService {
    DeviceRegistration CollectNotificationInfo();
}
