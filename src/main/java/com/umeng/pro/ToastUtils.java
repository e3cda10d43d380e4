package com.umeng.pro;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts: {@link #showError} for failures and refusals, {@link #showSuccess} for
 * confirmations and neutral notices.
 */
public class ToastUtils {

    public static void showError(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showSuccess(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
