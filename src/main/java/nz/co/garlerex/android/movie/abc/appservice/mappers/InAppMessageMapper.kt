/*
 * Declares the Mapper that turns an InAppMessageEntity into an InAppMessage.
 */
package nz.co.garlerex.android.movie.abc.appservice.mappers

import nz.co.garlerex.android.movie.abc.models.InAppMessage
import nz.co.garlerex.android.movie.mobileApi.models.InAppMessageEntity

interface InAppMessageMapper : Mapper<InAppMessageEntity, InAppMessage>
