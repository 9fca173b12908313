/*
 * Adapts an Android Resources object to the StringResources and ColorResources interfaces,
 * forwarding each lookup unchanged so callers can fetch strings, string arrays and colors without
 * holding a Context.
 */
package nz.co.garlerex.android.movie.abc.feature.application;

import android.content.res.Resources;

public class ResourceProvider implements ColorResources, StringResources {

    private final Resources resources;

    public ResourceProvider(Resources resources) {
        this.resources = resources;
    }

    @Override
    public String getString(int resId) {
        return resources.getString(resId);
    }

    @Override
    public String getString(int resId, Object... formatArgs) {
        // Resources.getString uses the resource as a format string and applies formatArgs to it.
        return resources.getString(resId, formatArgs);
    }

    @Override
    public String[] getStringArray(int resId) {
        return resources.getStringArray(resId);
    }

    @Override
    public int getColor(int resId) {
        return resources.getColor(resId);
    }
}
