package com.umeng.pro;

import android.app.Activity;
import android.content.Intent;

import com.sollano.yinyu.activity.PasswordLoginActivity;

/**
 * The route to the login page.
 */
public class LoginRouter {

    /** Opens the login page in place of the calling screen, which is finished. */
    public static void toLogin(Activity activity) {
        activity.startActivity(new Intent(activity, PasswordLoginActivity.class));
        activity.finish();
    }
}
