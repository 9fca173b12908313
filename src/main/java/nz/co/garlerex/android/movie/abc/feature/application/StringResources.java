/*
 * Looks up strings and string arrays by resource id, optionally with format arguments.
 */
package nz.co.garlerex.android.movie.abc.feature.application;

public interface StringResources {

    public String getString(int resId);

    public String getString(int resId, Object... formatArgs);

    String[] getStringArray(int stringId);
}
