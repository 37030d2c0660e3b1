/*
 * Converts dp and sp values to pixels using the display's density and scaled density.
 */
package com.dorbedor.app.utils;

import android.content.res.Resources;

public class DisplayUtils {

    public static String defaultText = "";

    public static float dpToPx(Resources resources, float dp) {
        final float scale = resources.getDisplayMetrics().density;
        // The 0.5 lets a later int cast round to the nearest pixel.
        return dp * scale + 0.5f;
    }

    public static float spToPx(Resources resources, float sp) {
        final float scale = resources.getDisplayMetrics().scaledDensity;
        return sp * scale;
    }
}
