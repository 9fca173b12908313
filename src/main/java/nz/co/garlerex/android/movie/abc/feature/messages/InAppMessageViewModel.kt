/*
 * Exposes one bound in-app message to data binding and turns user taps into events. bind must run
 * before any property, action or dismiss is used, since each reads the lateinit message;
 * notifyChange then refreshes every bound field. action and dismiss push onto PublishSubjects, so
 * only subscribers attached before the tap receive the event.
 */
package nz.co.garlerex.android.movie.abc.feature.messages

import android.databinding.BaseObservable
import com.google.inject.Inject
import io.reactivex.subjects.PublishSubject
import nz.co.garlerex.android.movie.abc.dependencyinjection.Injection
import nz.co.garlerex.android.movie.abc.feature.IColorProviderViewModel
import nz.co.garlerex.android.movie.abc.feature.application.NavigationController
import nz.co.garlerex.android.movie.abc.models.InAppMessage
import nz.co.garlerex.android.movie.abc.models.InAppMessageButton
import nz.co.garlerex.android.movie.abc.ui.utils.UrlUtils

class InAppMessageViewModel @Inject constructor(private val navigationController: NavigationController) : BaseObservable(), IInAppMessageViewModel, IColorProviderViewModel by Injection.getInjector().getInstance(IColorProviderViewModel::class.java) {

    override val actionEvent: PublishSubject<InAppMessageButton> = PublishSubject.create<InAppMessageButton>()
    override val dismissEvent: PublishSubject<InAppMessage> = PublishSubject.create<InAppMessage>()

    private lateinit var inAppMessage: InAppMessage

    override val title: String?
        get() = inAppMessage.title

    override val message: String
        get() = inAppMessage.message

    override val actionLabel: String?
        get() {
            // Only the first button is used; a null or empty list gives no label.
            return inAppMessage.buttons?.firstOrNull()?.text
        }

    override val dismissible: Boolean
        get() = inAppMessage.showDismissButton

    override fun bind(message: InAppMessage) {
        inAppMessage = message
        notifyChange()
    }

    override fun action() {
        val button = inAppMessage.buttons?.firstOrNull()
        if (null != button) {
            actionEvent.onNext(button)
            // The event is emitted even when the url is empty; only a non-empty url opens the
            // browser, with a scheme added if missing.
            if (button.url.isNotEmpty()) navigationController.showExternalBrowser(UrlUtils.addHttpSchemeIfMissed(button.url))
        }
    }

    override fun dismiss() {
        dismissEvent.onNext(inAppMessage)
    }
}
