/*
 * Starts PushIntentService directly with a hand-built intent carrying the C2DM RECEIVE action and
 * fixed body, action and msgid extras.
 */
package nz.co.garlerex.android.movie.abc.feature.pushnotification

import android.annotation.TargetApi
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle

class PushIntentServiceUtils {
    companion object {
        @TargetApi(Build.VERSION_CODES.M)
        fun sendPushIntent(context: Context) {
            val extras = Bundle()
            extras.putString("body", "Hi")
            extras.putString("action", "launch")
            extras.putString("msgid", "0")

            val intent = Intent().apply {
                // The explicit component makes this service the only target, whatever the action
                // string.
                component = ComponentName(context, PushIntentService::class.java)
                action = "com.google.android.c2dm.intent.RECEIVE"
                putExtras(extras)
            }
            context.startService(intent)
        }
    }
}
