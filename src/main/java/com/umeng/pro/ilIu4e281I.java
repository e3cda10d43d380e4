package com.umeng.pro;

import android.app.Activity;

/**
 * Activity and session helpers.
 */
public class ilIu4e281I {

    /**
     * True when the activity is missing, finishing or destroyed, so nothing should be loaded into
     * or shown over it.
     */
    public static boolean iI丨LLL1(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
