/*
 * Formats booking barcodes and loyalty point summaries, and decides whether a booking should be
 * fetched again. updateIfNeed either asks the booking service for a fresh copy or returns a
 * promise already resolved with the given booking. Callers therefore handle both outcomes through
 * the same promise.
 */
package nz.co.garlerex.android.movie.abc.utils

import android.text.TextUtils
import nz.co.garlerex.android.movie.abc.R
import nz.co.garlerex.android.movie.abc.appservice.BookingService
import nz.co.garlerex.android.movie.abc.appservice.IBookingCollectionService
import nz.co.garlerex.android.movie.abc.appservice.models.DataLoadError
import nz.co.garlerex.android.movie.abc.dataprovider.settings.AppSettings
import nz.co.garlerex.android.movie.abc.dataprovider.settings.TicketingSettings
import nz.co.garlerex.android.movie.abc.feature.application.StringResources
import nz.co.garlerex.android.movie.abc.models.Booking
import nz.co.garlerex.android.movie.abc.service.tasks.TaskSuccessState
import nz.co.garlerex.android.movie.abc.utils.shared.AppConstants
import org.jdeferred.Promise

object BookingUtils {
    /**
     * The identifier fills formatString's placeholder, and the barcode follows after one space.
     */
    fun formatBarcode(barcode: String, formatString: String, bookingIdentifier: String): String {
        return String.format(formatString, bookingIdentifier) + " " + barcode
    }

    fun formatPointsDetails(booking: Booking, resources: StringResources, settings: AppSettings): String {
        // Only positive counts get a line, each as "label: formatted points". With none, the
        // result is an empty string; otherwise the lines are joined with newlines.
        val items = arrayListOf<String>()
        if (booking.loyaltyPointsEarned > 0) items.add(String.format("%s: %s", resources.getString(R.string.lp_points_earned), settings.getFormattedPoints(booking.loyaltyPointsEarned)))
        if (booking.loyaltyPointsRedeemed > 0) items.add(String.format("%s: %s", resources.getString(R.string.lp_points_redeemed), settings.getFormattedPoints(booking.loyaltyPointsRedeemed)))
        if (booking.loyaltyPointsBalance > 0) items.add(String.format("%s: %s", resources.getString(R.string.lp_points_balance), settings.getFormattedPoints(booking.loyaltyPointsBalance)))
        return if (items.isEmpty()) "" else TextUtils.join("\n", items)
    }

    fun updateIfNeed(booking: Booking, bookingService: BookingService, ticketingSettings: TicketingSettings, bookingCollectionService: IBookingCollectionService): Promise<Booking, DataLoadError<Booking>, TaskSuccessState> =
        if (requiredUpdate(booking, ticketingSettings, bookingCollectionService)) {
            // Fetches the booking again by its vista booking id and cinema id.
            bookingService.getBooking(booking.vistaBookingId, booking.cinema.id, false)
        } else {
            Promises.resolve(booking)
        }

    /**
     * All three must hold: the booking is not collected, the settings allow updating upcoming
     * bookings, and now is inside the booking's update window. The start-my-order headway sets how
     * many seconds before the start that window opens.
     */
    private fun requiredUpdate(booking: Booking, settings: TicketingSettings, service: IBookingCollectionService) =
        !service.isCollected(booking) && settings.shouldUpdateUpcomingBooking() && booking.isInUpdateTimeSpan(service, AppConstants.startMyOrderHeadwaySeconds.toInt())

}
