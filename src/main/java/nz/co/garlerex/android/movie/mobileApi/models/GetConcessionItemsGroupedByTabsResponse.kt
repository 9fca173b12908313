/*
 * Wraps the tab list; because it is an Array, equality compares array references, not tab
 * contents.
 */
package nz.co.garlerex.android.movie.mobileApi.models

data class GetConcessionItemsGroupedByTabsResponse(val concessionTabs: Array<ConcessionTabEntity>,
                                                   val errorDescription: String = "",
                                                   val responseCode: Int = 0)
