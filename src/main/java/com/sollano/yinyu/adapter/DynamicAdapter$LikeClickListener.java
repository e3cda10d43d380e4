/*
 * Handles clicks on a row's like area; convert builds it with the row data and that row's count
 * and icon views. Each allowed click reads the row's current likeStatus, logs the matching
 * analytics event and sends a like or an unlike request. The reply goes to LikeResultCallback,
 * which updates the views and flips the status. Request errors print the stack trace and toast the
 * message. Because the status changes only on success, a failed call leaves the next click sending
 * the same request again.
 */
package com.sollano.yinyu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.pro.ApiClient;
import com.umeng.pro.PlazaClickListener;
import com.umeng.pro.ToastUtils;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.AnalyticsHelper;
import com.umeng.pro.ResultCall;
import com.sollano.yinyu.App;
import com.sollano.yinyu.bean.AppointmentInfo;
import com.sollano.yinyu.bean.ResultObject;
import com.sollano.yinyu.bean.respond.GiveLikeBean;
import com.sollano.yinyu.exception.ForestException;

public class DynamicAdapter$LikeClickListener extends PlazaClickListener {
    public final AppointmentInfo info;
    /**
     * The callback rewrites these two views, so its update lands on the row that was clicked and
     * not on whichever row currently holds the adapter's attention.
     */
    public final TextView likeCountView;
    public final ImageView likeIconView;

    public DynamicAdapter$LikeClickListener(DynamicAdapter adapter, Activity activity, AppointmentInfo info, TextView likeCountView, ImageView likeIconView) {
        super(activity);
        this.info = info;
        this.likeCountView = likeCountView;
        this.likeIconView = likeIconView;
    }

    @Override
    public void onAllowedClick(View view) {
        // likeStatus is read inside the chain when the request is built, not when the listener was
        // created. Status 1 goes through setPlazaLike and anything else through likePlaza, matching
        // the event labels passed before each. The last argument is 1 only for plaza type 3.
        ResultCall.just(this.info.getPlazaInfo().getPlazaId()).flatMap(plazaId -> {
            int likeStatus = this.info.getPlazaInfo().getLikeStatus();
            ResultCall<ResultObject<GiveLikeBean>> likeCall;
            if (likeStatus == 1) {
                AnalyticsHelper.onEvent("约会-取消点赞", 4132, 0, this.info.getUserInfo().getUid());
                likeCall = ApiClient.getInstance().setPlazaLike(plazaId, this.info.getPlazaInfo().getType() == 3 ? 1 : 0);
            } else {
                AnalyticsHelper.onEvent("约会-点赞", 4131, 0, this.info.getUserInfo().getUid());
                likeCall = ApiClient.getInstance().likePlaza(plazaId, this.info.getPlazaInfo().getType() == 3 ? 1 : 0);
            }
            return likeCall;
        }).subscribe(new DynamicAdapter$LikeClickListener$LikeResultCallback(this), new ApiCallback("/h3/nrcdc/rusy") {
            @Override
            public void onError(ForestException exception) {
                exception.printStackTrace();
                ToastUtils.showError(App.getInstance(), exception.getMessage());
            }
        });
    }
}
