/*
 * Handles the server's reply when a post's owner asks to open or close comments. When ret is 0 it
 * toasts the outcome, flips the row's stored commentStatus, relabels the shared popup entry for
 * the next time it opens, and redraws the row's comment area through the adapter. For any other
 * ret it toasts the server message. Both paths re-enable the popup entry that
 * PopupTextClickListener disabled before it sent the request.
 */
package com.sollano.yinyu.adapter;

import com.umeng.pro.ToastUtils;
import io.reactivex.functions.Consumer;
import com.sollano.yinyu.App;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.ResultObject;

public class DynamicAdapter$PopupTextClickListener$CommentStatusCallback implements Consumer<ResultObject> {
    public final DynamicAdapter$PopupTextClickListener listener;

    public DynamicAdapter$PopupTextClickListener$CommentStatusCallback(DynamicAdapter$PopupTextClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() == 0) {
            App app = App.getInstance();
            String toast = DynamicAdapter.getActivity(this.listener.adapter).getResources().getString(R.string.has_close_comments);
            // The toast is chosen from the status before the flip: 0 means comments were closed,
            // so a success means they are now open.
            if (this.listener.info.getPlazaInfo().getCommentStatus() == 0) {
                toast = DynamicAdapter.getActivity(this.listener.adapter).getResources().getString(R.string.has_open_comments);
            }

            ToastUtils.showError(app, toast);
            this.listener.info.getPlazaInfo().setCommentStatus(this.listener.info.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0);
            // After the flip, 0 offers allow_commenting and 1 offers no_commenting, which is the
            // same mapping showPopupMenu uses.
            if (this.listener.info.getPlazaInfo().getCommentStatus() == 0) {
                DynamicAdapter.getPopupTextView(this.listener.adapter).setText(R.string.allow_commenting);
            } else {
                DynamicAdapter.getPopupTextView(this.listener.adapter).setText(R.string.no_commenting);
            }

            DynamicAdapter.refreshCommentView(this.listener.adapter, this.listener.holder, this.listener.info.getPlazaInfo());
        } else {
            ToastUtils.showError(App.getInstance(), resultObject.getMsg());
        }

        DynamicAdapter.getPopupTextView(this.listener.adapter).setEnabled(true);
    }
}
