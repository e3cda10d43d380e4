/*
 * Applies the server's answer to a like or unlike on one row. When ret is 0 it writes the returned
 * like count into the count view and into the row's PlazaInfo, flips the stored likeStatus between
 * 1 and 0, and picks the icon from the new status. For any other ret it toasts the server message
 * when there is one.
 */
package com.sollano.yinyu.adapter;

import android.text.TextUtils;

import com.umeng.pro.ToastUtils;
import io.reactivex.functions.Consumer;
import com.sollano.yinyu.App;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.ResultObject;
import com.sollano.yinyu.bean.respond.GiveLikeBean;

public class DynamicAdapter$LikeClickListener$LikeResultCallback implements Consumer<ResultObject<GiveLikeBean>> {
    public final DynamicAdapter$LikeClickListener listener;

    public DynamicAdapter$LikeClickListener$LikeResultCallback(DynamicAdapter$LikeClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(ResultObject<GiveLikeBean> giveLikeBeanResultObject) throws Exception {
        if (giveLikeBeanResultObject.getRet() == 0) {
            int num = giveLikeBeanResultObject.getData().getLike_num();
            // Example: a like_num of 5 shows "5", while 0 or less shows the "赞" label, which is
            // the same rule convert uses when it binds the row.
            this.listener.likeCountView.setText(num > 0 ? "" + num : "赞");
            this.listener.info.getPlazaInfo().setLikeNum(num);
            // The status flips only after a success, so the next click in LikeClickListener reads
            // the new value and sends the opposite request.
            this.listener.info.getPlazaInfo().setLikeStatus(this.listener.info.getPlazaInfo().getLikeStatus() == 1 ? 0 : 1);
            if (this.listener.info.getPlazaInfo().getLikeStatus() == 1) {
                this.listener.likeIconView.setImageResource(R.mipmap.btn_dianzan_per);
            } else {
                this.listener.likeIconView.setImageResource(R.mipmap.btn_dianzan);
            }
        } else {
            String msg = giveLikeBeanResultObject.getMsg();
            // A null or empty message ends the call here, with no toast.
            if (TextUtils.isEmpty(msg)) {
                return;
            }
            ToastUtils.showError(App.getInstance(), msg);
        }
    }
}
