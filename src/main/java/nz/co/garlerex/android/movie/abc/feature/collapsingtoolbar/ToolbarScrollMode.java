/*
 * Scroll modes that a collapsing toolbar manager can be switched between.
 */
package nz.co.garlerex.android.movie.abc.feature.collapsingtoolbar;

public enum ToolbarScrollMode {
    Collapsing_Show_Expanded, Collapsing_Show_Collapsed, FullScreen, Default
}
