package com.umeng.pro;

/**
 * Reports the choice made in a pay or confirm dialog: the action button with its type, or cancel.
 */
public interface OnPayDialogListener {

    void onPayAction(int payType);

    void cancel();
}
