/*
 * One message button: its label text and a URL, which may be empty.
 */
package nz.co.garlerex.android.movie.abc.models

data class InAppMessageButton(
    val text: String,
    val url: String)
