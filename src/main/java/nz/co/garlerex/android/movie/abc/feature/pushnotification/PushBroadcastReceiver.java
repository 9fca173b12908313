package nz.co.garlerex.android.movie.abc.feature.pushnotification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * PushBroadcastReceiver receives push broadcasts and starts a service to process the message.
 */
public class PushBroadcastReceiver extends WakefulBroadcastReceiver {
    /**
     * Get the push broadcast and pump it to an intent service to deal with in the background.
     *
     * @param context application context.
     * @param intent  push notification intent.
     */
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Explicitly specify that PushIntentService will handle the intent.
        final ComponentName service = new ComponentName(context.getPackageName(),
                                                        PushIntentService.class.getName());


        // setComponent changes the received intent itself and returns it, so the intent is sent
        // straight to PushIntentService.
        Intent wakeful = intent.setComponent(service);

        // Holds a wake lock until the service finishes, so the device stays awake while the push
        // is processed.
        startWakefulService(context, wakeful);

        setResultCode(Activity.RESULT_OK);
    }

}
