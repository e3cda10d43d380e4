package com.umeng.pro;

import android.app.Activity;
import android.view.View;

import com.sollano.yinyu.widget.MainDialog;

/**
 * Click listener for the plaza rows. While the account check has restricted the plaza (I1I set,
 * with the server's message in I丨L), a click shows that message in a MainDialog instead of
 * running IL1Iii.
 */
public abstract class i11iiILl implements View.OnClickListener {

    /**
     * True while the plaza is restricted for this account.
     */
    public static boolean I1I;
    /**
     * The message the server gave with the restriction.
     */
    public static String I丨L;

    public Activity activity;

    public i11iiILl(Activity activity) {
        this.activity = activity;
    }

    public abstract void IL1Iii(View v);

    @Override
    public void onClick(View v) {
        if (I1I) {
            if (!ilIu4e281I.iI丨LLL1(activity)) {
                MainDialog dialog = new MainDialog(activity);
                dialog.setMessage(I丨L);
                dialog.show();
            }
            return;
        }
        IL1Iii(v);
    }
}
