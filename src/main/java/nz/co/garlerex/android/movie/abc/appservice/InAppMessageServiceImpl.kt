/*
 * Loads in-app messages from local storage or the mobile API, refreshes storage with API results
 * and filters by the requested types. Calls that use the same key share one promise held by
 * PromiseManager. Progress goes from Started to Running once the network replies, then to
 * Finished. Dismissals are written straight to storage.
 */
package nz.co.garlerex.android.movie.abc.appservice

import com.android.volley.VolleyError
import com.google.inject.Inject

import nz.co.garlerex.android.movie.abc.appservice.mappers.InAppMessageMapper
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UpgradeSettings
import nz.co.garlerex.android.movie.abc.db.messages.InAppMessageStorage
import nz.co.garlerex.android.movie.abc.models.InAppMessage
import nz.co.garlerex.android.movie.abc.models.InAppMessageType
import nz.co.garlerex.android.movie.abc.promises.AndroidDeferredObject2
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState
import nz.co.garlerex.android.movie.mobileApi.models.GetInAppMessagesRequest
import nz.co.garlerex.android.movie.mobileApi.models.InAppMessageEntity
import nz.co.garlerex.android.movie.mobileApi.service.MobileApi

import org.jdeferred.Promise
import org.jdeferred.FailCallback
import org.jdeferred.android.AndroidDoneCallback
import org.jdeferred.android.AndroidExecutionScope

class InAppMessageServiceImpl @Inject
constructor(private val mobileApi: MobileApi,
            internal val storage: InAppMessageStorage,
            internal val mapper: InAppMessageMapper,
            private val upgradeSettings: UpgradeSettings,
            private val promiseManager: PromiseManager) : InAppMessageService {

    override fun list(fromStorage: Boolean, vararg messageType: InAppMessageType): Promise<List<InAppMessage>, VolleyError, TaskSuccessState> {
        // The request carries the current app version, and its query string also forms part of the
        // cache key.
        val request = GetInAppMessagesRequest(upgradeSettings.currentVersion)
        val queryString = request.toUrlQueryString()
        // The cache key depends on the app version query and messageType, not on fromStorage,
        // so only callers asking for the same types share one in-flight promise.
        val key = "messages_" + queryString + "_" + messageType.joinToString(",")


        // On a key match the shared promise comes back unchanged, so this call's fromStorage flag
        // has no effect; types are joined in order, so the same types given in another order make
        // a different key.
        if (promiseManager.contains(key))
            return promiseManager.get<List<InAppMessage>, VolleyError, TaskSuccessState>(key)
        else {
            val deferred = AndroidDeferredObject2<List<InAppMessage>, VolleyError, TaskSuccessState>()

            deferred.notify(TaskSuccessState.Started)

            // load from storage if it exists
            if (fromStorage) {
                // An empty messageType array matches nothing, so this path falls through to the
                // network, which then resolves an empty list.
                val messages = storage.load().filter { messageType.contains(it.type) }
                if (messages.isNotEmpty()) {
                    // notify that we finished
                    deferred.notify(TaskSuccessState.Finished)
                    // resolve to the calling promise
                    deferred.resolve(messages)
                    // A storage hit returns before promiseManager.add, so it is not shared with
                    // later callers.
                    return deferred.promise()
                }
            }


            // If the API call fails, the deferred is rejected with the VolleyError and no Finished
            // notification is sent.
            mobileApi.getInAppMessages(request).
                    then(object : AndroidDoneCallback<List<InAppMessageEntity>> {
                        override fun getExecutionScope(): AndroidExecutionScope {
                            // Mapping and storage writes run on a background thread, not the UI
                            // thread.
                            return AndroidExecutionScope.BACKGROUND
                        }

                        override fun onDone(result: List<InAppMessageEntity>) {

                            deferred.notify(TaskSuccessState.Running)

                            val messages = mapper.mapList(result)

                            // Stored messages are replaced in full by the fresh list before it is
                            // read back.
                            storage.clear(true)
                            storage.store(messages)

                            // The result comes from storage as just written, not from the mapper
                            // output, and is filtered by type the same way as the storage path.
                            val messagesToReturn = storage.load().filter { messageType.contains(it.type) }

                            deferred.notify(TaskSuccessState.Finished)
                            deferred.resolve(messagesToReturn)

                        }
                    }).fail(FailCallback { e -> deferred.reject(e) })

            // Only the network path is registered, so later calls with the same key reuse this
            // promise.
            promiseManager.add(key, deferred.promise())
            return deferred.promise()
        }

    }


    override fun markDismissed(message: InAppMessage): Promise<Void, VolleyError, TaskSuccessState> {
        val deferred = AndroidDeferredObject2<Void, VolleyError, TaskSuccessState>()
        // Only storage is updated, and the promise resolves at once with null, with no progress
        // notifications and no rejection.
        storage.markDismissed(message)
        deferred.resolve(null)
        return deferred.promise()
    }
}
