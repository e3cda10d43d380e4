package com.umeng.pro;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.sollano.yinyu.R;

/**
 * The user agreement dialog shown at first launch. It cannot be dismissed by back or outside
 * taps: the user must answer, and both answers (tv_agree, tv_disagree) go to the given listener.
 */
public class UserAgreementDialog extends Dialog {

    public UserAgreementDialog(Activity activity, View.OnClickListener listener) {
        super(activity);
        setContentView(R.layout.dialog_user_agreement);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        findViewById(R.id.tv_agree).setOnClickListener(listener);
        findViewById(R.id.tv_disagree).setOnClickListener(listener);
    }
}
