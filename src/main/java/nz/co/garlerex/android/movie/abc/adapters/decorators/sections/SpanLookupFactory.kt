/*
 * Builds SpanLookup objects for section decorators: a fixed one-column answer for plain lists, or
 * one that forwards each query to a live GridLayoutManager and its span size lookup.
 */
package nz.co.garlerex.android.movie.abc.adapters.decorators.sections

import android.support.v7.widget.GridLayoutManager

/**
 * Factory for creating [SpanLookup] instances
 */
object SpanLookupFactory {

    /**
     * Creates a [SpanLookup] that always has a span size of 1
     */
    fun singleSpan(): SpanLookup {
        return object : SpanLookup {
            /**
             * Every position sits in the only column, so the index is 0 and both width and count
             * are 1.
             */
            override fun getSpanIndex(position: Int): Int {
                return 0;
            }

            override fun getSpanSize(position: Int): Int {
                return 1
            }

            override fun getSpanCount(): Int {
                return 1
            }
        }
    }

    /**
     * Creates a [SpanLookup] from a [GridLayoutManager]
     */
    fun gridLayoutSpanLookup(layoutManager: GridLayoutManager): SpanLookup {
        return object : SpanLookup {
            /**
             * Read from the manager on each call rather than captured, so later span count changes
             * are seen.
             */
            override fun getSpanCount(): Int {
                return layoutManager.spanCount
            }

            override fun getSpanIndex(position: Int): Int {
                // Passes the current span count so the lookup can place the position within its
                // row; with 3 spans and every size 1, position 4 gets index 1.
                return layoutManager.spanSizeLookup.getSpanIndex(position, getSpanCount())
            }

            override fun getSpanSize(position: Int): Int {
                return layoutManager.spanSizeLookup.getSpanSize(position)
            }

        }
    }
}
