/*
 * Holds an in-app message with its type, validity window, optional version, text and buttons.
 */
package nz.co.garlerex.android.movie.abc.models

import nz.co.garlerex.android.movie.abc.feature.upgrades.Version
import org.joda.time.DateTime

data class InAppMessage(
    val id: String,
    val type: InAppMessageType = InAppMessageType.Unknown,
    val effectiveFrom: DateTime?,
    val effectiveTo: DateTime?,
    val version: Version?,
    val title: String?,
    val message: String,
    val buttons: List<InAppMessageButton>?,
    val showDismissButton: Boolean = false)

/**
 * True when the message version exceeds the given one; a null message version falls back to 1, so
 * the check passes.
 */
fun InAppMessage.isValidUpdateMessage(version: Version?): Boolean = ((this.version?.compareTo(version) ?: 1) > 0)
