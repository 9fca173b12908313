package nz.co.garlerex.android.movie.abc.feature.filter.cinemas.popup

import android.text.TextUtils

import nz.co.garlerex.android.movie.abc.models.Cinema
import nz.co.garlerex.android.movie.abc.models.SiteGroup

import unnamed.Logger2

/**
 * View model for a single row in the cinema picker list view
 */
data class CinemaPickerItemModel(
        val siteGroup: SiteGroup? = null,
        val cinema: Cinema? = null,
        val isFavourite: Boolean = false,
        val isSelected: Boolean = false) : Comparable<CinemaPickerItemModel> {

    /**
     * Favourites sort before all other rows; a cinema can appear twice, once as a favourite and
     * once under its site group.
     */
    override fun compareTo(other: CinemaPickerItemModel): Int {
        var result = if (isFavourite == other.isFavourite)
            0
        else if (isFavourite)
            -1
        else
            1
        // If they're both "standard" cinemas, and they're in different site groups, sort by the site group name
        if (result == 0) {
            if (!isFavourite) {
                // Missing site group names compare as empty strings, so the empty-name checks
                // below can override plain string order.
                result = (siteGroup?.name ?: "").compareTo(other.siteGroup?.name ?: "")
                if (result != 0) {
                    // If this item is standard, but has no siteGroup, sort it on the bottom
                    if (TextUtils.isEmpty(siteGroup?.name)) {
                        // Standard rows with no site group go after named groups, even though an
                        // empty string would otherwise sort first.
                        result = 1
                    } else if (TextUtils.isEmpty(other.siteGroup?.name)) {
                        result = -1
                    }
                }
            }
            // If they're in the same site group (or they're both standard cinemas), just order by the cinema name.
            if (result == 0) {
                // Also the only ordering used between two favourites, since favourite rows carry
                // no site group.
                result = (cinema?.name ?: "").compareTo(other.cinema?.name ?: "")
            }
        }
        Logger2.debug("Comparing $this with $other and result is $result")
        return result
    }
}
