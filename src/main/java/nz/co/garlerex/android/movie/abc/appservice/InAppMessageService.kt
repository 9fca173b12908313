/*
 * Fetches in-app messages of the chosen types from storage or the API and records dismissals,
 * handing back jdeferred promises that also report progress states.
 */
package nz.co.garlerex.android.movie.abc.appservice

import com.android.volley.VolleyError

import nz.co.garlerex.android.movie.abc.models.InAppMessage
import nz.co.garlerex.android.movie.abc.models.InAppMessageType
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState

import org.jdeferred.Promise

interface InAppMessageService {
    fun list(fromStorage: Boolean, vararg messageType: InAppMessageType): Promise<List<InAppMessage>, VolleyError, TaskSuccessState>
    fun markDismissed(message: InAppMessage): Promise<Void, VolleyError, TaskSuccessState>
}
