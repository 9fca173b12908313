/*
 * Declares a lookup from a colour resource id to an integer colour.
 */
package nz.co.garlerex.android.movie.abc.feature.application

import android.support.annotation.ColorRes

interface ColorResources {

    fun getColor(@ColorRes resId: Int): Int
}
