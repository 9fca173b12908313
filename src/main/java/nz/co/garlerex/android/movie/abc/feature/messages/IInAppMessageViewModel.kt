/*
 * Contract for an in-app message view model: bind a message, read its display fields, and trigger
 * action or dismiss, which come out as button and message event streams.
 */
package nz.co.garlerex.android.movie.abc.feature.messages

import io.reactivex.Observable
import nz.co.garlerex.android.movie.abc.feature.IColorProviderViewModel
import nz.co.garlerex.android.movie.abc.models.InAppMessage
import nz.co.garlerex.android.movie.abc.models.InAppMessageButton

interface IInAppMessageViewModel : IColorProviderViewModel {
    val actionEvent: Observable<InAppMessageButton>
    val dismissEvent: Observable<InAppMessage>
    val title: String?
    val message: String
    val actionLabel: String?
    val dismissible: Boolean

    fun bind(message: InAppMessage)
    fun action()
    fun dismiss()
}
