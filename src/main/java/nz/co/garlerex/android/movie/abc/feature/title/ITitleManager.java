/*
 * Sets the visible screen title from a resource id, from text, or from the order's flow.
 */
package nz.co.garlerex.android.movie.abc.feature.title;

public interface ITitleManager {
    void displayTitle(int string);

    void displayTitle(String message);

    void displayTitleDependingOnFlowType();
}
