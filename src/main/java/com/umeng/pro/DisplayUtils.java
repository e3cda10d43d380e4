package com.umeng.pro;

import android.content.res.Resources;

/**
 * Screen unit conversions.
 */
public final class DisplayUtils {

    /** Density-independent pixels to whole pixels, rounded, at the system display density. */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /** Width of the screen in pixels. */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
