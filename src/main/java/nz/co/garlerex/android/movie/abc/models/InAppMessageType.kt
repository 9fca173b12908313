/*
 * Kinds of in-app message, with a parser that falls back to Unknown.
 */
package nz.co.garlerex.android.movie.abc.models

enum class InAppMessageType {
    Unknown,
    Update,
    Info;

    companion object {
        /**
         * A null input (thrown by !!) or a name without an exact, case-sensitive match, such as
         * "update", is caught and becomes Unknown.
         */
        fun from(s: String?) = try {
            InAppMessageType.valueOf(s!!)
        } catch (t: Throwable) {
            InAppMessageType.Unknown
        }
    }
}
