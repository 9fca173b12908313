/*
 * Fixed app-wide settings: client name, time thresholds and preferred image size.
 */
package nz.co.garlerex.android.movie.abc.utils.shared

object AppConstants {
    val clientName = "Android"
    val jumpToBookingThresholdSeconds = 3600

    val prefferedImageWidht = 800
    /**
     * 16:9 height from the width, 800 * 9 / 16 = 450.
     */
    val prefferedImageHeight = prefferedImageWidht * 9 / 16

    val startMyOrderHeadwaySeconds = 3600L
}
