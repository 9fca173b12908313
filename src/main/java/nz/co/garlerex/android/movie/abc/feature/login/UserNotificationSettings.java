package nz.co.garlerex.android.movie.abc.feature.login;

import android.content.Context;

/**
 * Local notification preferences, plus a flag recording whether the push state has reached the
 * backend.
 */
public interface UserNotificationSettings {
    boolean isPushEnabled();

    void checkPushEnabledBySystem(Context context);

    boolean isPushEnabledBySystem();

    boolean isPushSoundEnabled();

    boolean isPushVibrationEnabled();

    boolean isPushLightEnabled();

    /**
     * Local push status synced status
     *
     * @return true when the status is marked as synced with the remote push status
     */
    boolean isPushStatusSynced();

    /**
     * False forces the next sync to send. True is set only after the backend update finishes.
     */
    void setPushStatusSynced(boolean hasPushStatusBeenSyncedToRemote);
}
