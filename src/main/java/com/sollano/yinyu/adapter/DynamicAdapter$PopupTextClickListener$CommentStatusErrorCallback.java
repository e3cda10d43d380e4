package com.sollano.yinyu.adapter;

import com.umeng.pro.i1LlLu4e28;
import com.umeng.pro.iliI1lL;
import com.sollano.yinyu.App;
import com.sollano.yinyu.exception.ForestException;

/**
 * Failure path of the comment toggle. It shows the message and re-enables the popup text the click
 * handler disabled.
 */
public class DynamicAdapter$PopupTextClickListener$CommentStatusErrorCallback extends iliI1lL {
    public final DynamicAdapter$PopupTextClickListener listener;

    public DynamicAdapter$PopupTextClickListener$CommentStatusErrorCallback(DynamicAdapter$PopupTextClickListener listener, String path) {
        super(path);
        this.listener = listener;
    }

    @Override
    public void ILil(ForestException exception) {
        super.ILil(exception);
        i1LlLu4e28.I1I(App.getInstance(), exception.getMessage());
        DynamicAdapter.getPopupTextView(this.listener.adapter).setEnabled(true);
    }
}
