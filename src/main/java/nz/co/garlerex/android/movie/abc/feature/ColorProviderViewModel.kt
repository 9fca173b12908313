/*
 * Resolves the secondary accent colour from the UI flow settings, falling back to a colour
 * resource lookup.
 */
package nz.co.garlerex.android.movie.abc.feature

import com.google.inject.Inject
import nz.co.garlerex.android.movie.abc.R
import nz.co.garlerex.android.movie.abc.dataprovider.settings.UiFlowSettings
import nz.co.garlerex.android.movie.abc.feature.application.ColorResources

class ColorProviderViewModel @Inject
constructor(private val uiFlowSettings: UiFlowSettings,
            private val colorResources: ColorResources) : IColorProviderViewModel {

    // Computed on every access, so a null setting yields the default accent colour resource
    // instead.
    override val secondaryAccentColor: Int
        get() = uiFlowSettings.secondaryAccentColor ?: colorResources.getColor(R.color.defaultAccentColor)
}
