package nz.co.garlerex.android.movie.abc.feature

/**
 * Callers get a colour value, never a resource ID; the fallback is resolved already.
 */
interface IColorProviderViewModel {

    /**
     * An accent colour may be customized via the UI flow settings.
     *
     * @return the secondary accent colour retrieved via uiFlowSettings or will fall back to a specific color res
     */
    val secondaryAccentColor: Int
}
