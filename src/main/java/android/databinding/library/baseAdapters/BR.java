/*
 * Holds only _all, 0, the same value the app's own BR gives _all.
 */
package android.databinding.library.baseAdapters;

/**
 * What the data-binding compiler generates for the adapters library: its only id is _all.
 */
public class BR {
    public static final int _all = 0;
}
