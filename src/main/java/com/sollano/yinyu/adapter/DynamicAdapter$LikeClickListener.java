package com.sollano.yinyu.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.pro.I1i1l1L;
import com.umeng.pro.i11iiILl;
import com.umeng.pro.i1LlLu4e28;
import com.umeng.pro.iliI1lL;
import com.umeng.pro.iliiILIL;
import com.umeng.pro.u4e28u4e28l1u4e28u4e28u4e28;
import com.sollano.yinyu.App;
import com.sollano.yinyu.bean.AppointmentInfo;
import com.sollano.yinyu.bean.ResultObject;
import com.sollano.yinyu.bean.respond.GiveLikeBean;
import com.sollano.yinyu.exception.ForestException;

/**
 * Like toggle for one row. It holds the row's views so the callback can update them directly.
 */
public class DynamicAdapter$LikeClickListener extends i11iiILl {
    public final AppointmentInfo info;
    public final TextView likeCountView;
    public final ImageView likeIconView;

    public DynamicAdapter$LikeClickListener(DynamicAdapter adapter, Activity activity, AppointmentInfo info, TextView likeCountView, ImageView likeIconView) {
        super(activity);
        this.info = info;
        this.likeCountView = likeCountView;
        this.likeIconView = likeIconView;
    }

    @Override
    public void IL1Iii(View view) {
        // likeStatus is read inside the chain when the request is built, not when the listener was
        // created. Status 1 goes through IL and anything else through LL, matching the event
        // labels passed before each. The last argument is 1 only for plaza type 3.
        u4e28u4e28l1u4e28u4e28u4e28.IL丨丨l(this.info.getPlazaInfo().getPlazaId()).L丨1丨1丨I(plazaId -> {
            int likeStatus = this.info.getPlazaInfo().getLikeStatus();
            u4e28u4e28l1u4e28u4e28u4e28<ResultObject<GiveLikeBean>> likeCall;
            if (likeStatus == 1) {
                iliiILIL.I1I("约会-取消点赞", 4132, 0, this.info.getUserInfo().getUid());
                likeCall = I1i1l1L.I丨().IL(plazaId, this.info.getPlazaInfo().getType() == 3 ? 1 : 0);
            } else {
                iliiILIL.I1I("约会-点赞", 4131, 0, this.info.getUserInfo().getUid());
                likeCall = I1i1l1L.I丨().LL(plazaId, this.info.getPlazaInfo().getType() == 3 ? 1 : 0);
            }
            return likeCall;
        }).L丨lLLL(new DynamicAdapter$LikeClickListener$LikeResultCallback(this), new iliI1lL("/h3/nrcdc/rusy") {
            @Override
            public void ILil(ForestException exception) {
                // Failures only print and toast; the like state and count stay as they were.
                exception.printStackTrace();
                i1LlLu4e28.I1I(App.getInstance(), exception.getMessage());
            }
        });
    }
}
