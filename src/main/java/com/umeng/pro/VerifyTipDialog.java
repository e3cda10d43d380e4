package com.umeng.pro;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.sollano.yinyu.activity.VerifyActivity;

/**
 * Verification tip: tells the user to verify first and offers to open the verify screen.
 */
public class VerifyTipDialog {

    public AlertDialog dialog;

    /**
     * Shows the tip unless one is already showing. "去认证" starts the verify screen with
     * eventCode, from the fragment when there is one, else from the activity.
     */
    public void show(Fragment fragment, Activity activity, String title, String message, int eventCode) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton("取消", null)
                .setPositiveButton("去认证", (d, which) -> {
                    Intent intent = new Intent(activity, VerifyActivity.class);
                    intent.putExtra("eventCode", eventCode);
                    if (fragment == null) {
                        activity.startActivity(intent);
                    } else {
                        fragment.startActivity(intent);
                    }
                })
                .create();
        if (!AppHelper.isActivityGone(activity)) {
            dialog.show();
        }
    }
}
