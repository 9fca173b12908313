/*
 * Holds two colour helpers: one brightens a colour relative to another colour's HSV value, and one
 * prints a colour's RGB parts.
 */
package nz.co.garlerex.android.movie.abc.ui.views;

import android.graphics.Color;

public class ColorUtils {
    /**
     * Returns startingColor unchanged when the compared colour's value is above the threshold.
     * Otherwise it keeps startingColor's hue and saturation and sets the value to the compared
     * value plus the offset: compared value 0.2, threshold 0.5 and offset 0.3 give a value of 0.5.
     */
    public static int getLighterColorFromColor(int startingColor, int colorToCompareAgainst, float luminanceFilterThreshold, float luminanceOffsetAmount) {
        float[] hsvOffsetColor = new float[3];
        float[] hsvStartingColor = new float[3];

        Color.colorToHSV(startingColor, hsvOffsetColor);
        Color.colorToHSV(colorToCompareAgainst, hsvStartingColor);

        boolean isASlightlyLighterColor = hsvStartingColor[2] > luminanceFilterThreshold;

        if (!isASlightlyLighterColor) {
            hsvOffsetColor[2] = hsvStartingColor[2] + luminanceOffsetAmount;
            return Color.HSVToColor(hsvOffsetColor);
        }

        return startingColor;
    }

    /**
     * Alpha is left out, so opaque red prints as (255, 0, 0).
     */
    public static String colorToString(int color) {
        return String.format("(%d, %d, %d)", Color.red(color), Color.green(color), Color.blue(color));
    }
}
