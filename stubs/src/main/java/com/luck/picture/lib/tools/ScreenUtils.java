package com.luck.picture.lib.tools;

import android.content.Context;

/**
 * Stand-in for PictureSelector's ScreenUtils.
 */
public final class ScreenUtils {

    /** dp to whole pixels for the context's display. */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    private ScreenUtils() {
    }
}
