/*
 * Lets a component switch its touch handling on or off.
 */
package nz.co.garlerex.android.movie.abc.interfaces;

public interface ITouchEnabler {
    void setTouchEnabled(boolean enable);
}
