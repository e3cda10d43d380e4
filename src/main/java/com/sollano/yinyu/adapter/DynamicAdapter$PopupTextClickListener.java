/*
 * Handles clicks on the first entry of the adapter's shared popup, whose meaning depends on who
 * posted the row. For the current user's own post it sends the opposite of the stored
 * commentStatus. The reply then goes to CommentStatusCallback, or to CommentStatusErrorCallback if
 * the request fails. For anyone else's post it opens ReportActivity for that poster and plaza.
 */
package com.sollano.yinyu.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.pro.ApiClient;
import com.umeng.pro.PlazaClickListener;
import com.sollano.yinyu.activity.ReportActivity;
import com.sollano.yinyu.bean.AppointmentInfo;

public class DynamicAdapter$PopupTextClickListener extends PlazaClickListener {
    public final DynamicAdapter adapter;
    public final AppointmentInfo info;
    public final BaseViewHolder holder;

    public DynamicAdapter$PopupTextClickListener(DynamicAdapter adapter, Activity activity, AppointmentInfo info, BaseViewHolder holder) {
        super(activity);
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onAllowedClick(View v) {
        DynamicAdapter.getPopupWindow(this.adapter).dismiss();
        if (this.info.getUserInfo().getUid() == DynamicAdapter.getCurrentUser(this.adapter).getUid()) {
            // The entry stays disabled until one of the two callbacks re-enables it, so a second
            // tap can't send another toggle while one is still pending.
            DynamicAdapter.getPopupTextView(this.adapter).setEnabled(false);
            ApiClient.getInstance().setPlazaStatus(this.info.getPlazaInfo().getPlazaId(), this.info.getPlazaInfo().getCommentStatus() == 0 ? 1 : 0)
                    .subscribe(new DynamicAdapter$PopupTextClickListener$CommentStatusCallback(this),
                            new DynamicAdapter$PopupTextClickListener$CommentStatusErrorCallback(this, "/h3/nrcdc/aoqqypj-kyj"));
            return;
        }
        Intent intent = new Intent(DynamicAdapter.getActivity(this.adapter), ReportActivity.class);
        // The uid is cast to int before it goes into the extra, so only its low 32 bits are passed
        // on.
        intent.putExtra("uid", (int) this.info.getUserInfo().getUid());
        intent.putExtra("plazaId", this.info.getPlazaInfo().getPlazaId());
        DynamicAdapter.getActivity(this.adapter).startActivity(intent);
    }

}
