/*
 * Error path for the comment-status request. After the base ApiCallback handling for the given
 * path, it toasts the exception message and re-enables the popup entry, so the owner can try again
 * after a failed call.
 */
package com.sollano.yinyu.adapter;

import com.umeng.pro.ToastUtils;
import com.umeng.pro.ApiCallback;
import com.sollano.yinyu.App;
import com.sollano.yinyu.exception.ForestException;

public class DynamicAdapter$PopupTextClickListener$CommentStatusErrorCallback extends ApiCallback {
    public final DynamicAdapter$PopupTextClickListener listener;

    public DynamicAdapter$PopupTextClickListener$CommentStatusErrorCallback(DynamicAdapter$PopupTextClickListener listener, String path) {
        super(path);
        this.listener = listener;
    }

    @Override
    public void onError(ForestException exception) {
        super.onError(exception);
        ToastUtils.showError(App.getInstance(), exception.getMessage());
        DynamicAdapter.getPopupTextView(this.listener.adapter).setEnabled(true);
    }
}
