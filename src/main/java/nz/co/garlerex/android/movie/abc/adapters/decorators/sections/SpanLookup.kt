/*
 * Answers span index, span width and total span count for each position.
 */
package nz.co.garlerex.android.movie.abc.adapters.decorators.sections

interface SpanLookup {
    fun getSpanIndex(position: Int): Int
    fun getSpanSize(position: Int): Int
    fun getSpanCount(): Int
}
