/*
 * Builds the query part of a single-booking URL from the user session and cinema ids.
 */
package nz.co.garlerex.android.movie.mobileApi.models

data class GetSingleBookingRequest(val userSessionId: String?, val cinemaId: String?) {
    fun toUrlQueryString(): String {
        var queryString = StringBuilder()
        // With "abc" and "7" this yields "?userSessionId=abc&CinemaId=7"; the question mark is
        // added only when both ids are non-empty.
        if (!userSessionId.isNullOrEmpty() && !cinemaId.isNullOrEmpty()) {
            queryString.append("?")
        }

        queryString.append("userSessionId=" + userSessionId)

        if (userSessionId.isNullOrEmpty() == false) {
            queryString.append("&")
        }

        queryString.append("CinemaId=" + cinemaId)
        return queryString.toString()
    }
}
