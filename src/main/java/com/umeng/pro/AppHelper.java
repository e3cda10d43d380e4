package com.umeng.pro;

import android.app.Activity;

import com.sollano.yinyu.bean.UserInfo;

/**
 * Activity and session helpers.
 */
public class AppHelper {

    /**
     * True when the activity is missing, finishing or destroyed, so nothing should be loaded into
     * or shown over it.
     */
    public static boolean isActivityGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * Called right after a password login with the signed-in user. The token, uid and user are
     * already stored by ApiClient; what else the session hook did cannot be seen from its callers,
     * so it does nothing here.
     */
    public static void onPasswordLogin(UserInfo userInfo) {
    }

    /**
     * Called at launch (on the request thread) when the user's invitation code is not verified,
     * before routing to the code check. Its work cannot be seen from its caller; it does nothing.
     */
    public static void onInvitationCodeUnverified() {
    }
}
