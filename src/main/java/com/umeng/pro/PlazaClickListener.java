package com.umeng.pro;

import android.app.Activity;
import android.view.View;

import com.sollano.yinyu.widget.MainDialog;

/**
 * Click listener for the plaza rows. While the account check has restricted the plaza
 * (restricted set, with the server's message in restrictedMessage), a click shows that message
 * in a MainDialog instead of running onAllowedClick.
 */
public abstract class PlazaClickListener implements View.OnClickListener {

    /**
     * True while the plaza is restricted for this account.
     */
    public static boolean restricted;
    /**
     * The message the server gave with the restriction.
     */
    public static String restrictedMessage;

    public Activity activity;

    public PlazaClickListener(Activity activity) {
        this.activity = activity;
    }

    public abstract void onAllowedClick(View v);

    @Override
    public void onClick(View v) {
        if (restricted) {
            if (!AppHelper.isActivityGone(activity)) {
                MainDialog dialog = new MainDialog(activity);
                dialog.setMessage(restrictedMessage);
                dialog.show();
            }
            return;
        }
        onAllowedClick(v);
    }
}
