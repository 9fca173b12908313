/*
 * Builds an InAppMessage from an InAppMessageEntity. It passes the id, dates and dismiss flag
 * through unchanged, converts the type and version strings into their model types, and turns a
 * missing body into an empty string.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import nz.co.garlerex.android.movie.abc.feature.upgrades.Version
import nz.co.garlerex.android.movie.abc.models.InAppMessage
import nz.co.garlerex.android.movie.abc.models.InAppMessageButton
import nz.co.garlerex.android.movie.abc.models.InAppMessageType
import nz.co.garlerex.android.movie.mobileApi.models.InAppMessageEntity

class InAppMessageMapperImpl : InAppMessageMapper {
    override fun map(item: InAppMessageEntity): InAppMessage {
        // The arguments are positional, so their order must match the InAppMessage constructor's
        // parameter order.
        return InAppMessage(
                        item.messageId,
                        InAppMessageType.from(item.messageType),
                        item.effectiveFrom,
                        item.effectiveTo,
                        Version.parse(item.version),
                        item.messageDefinition.messageHeader,
                        item.messageDefinition.messageBody ?: "",
                        ArrayList<InAppMessageButton>().apply {
                            // Only buttons with both a text and a URL are kept
                            item.messageDefinition.messageButtons?.forEach { button ->
                                if (!button.buttonText.isNullOrEmpty() && !button.buttonUrl.isNullOrEmpty()) {
                                    // The non-null assertions hold because the check above rejects
                                    // null and empty values. For example, a button with text "OK"
                                    // and a null URL is dropped, and a null button list leaves the
                                    // list empty.
                                    add(InAppMessageButton(button.buttonText!!, button.buttonUrl!!))
                                }
                            }
                        },
                        item.showDismissButton
        )
    }
}
