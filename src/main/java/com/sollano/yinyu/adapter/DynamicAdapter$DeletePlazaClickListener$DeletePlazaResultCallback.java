package com.sollano.yinyu.adapter;

import com.umeng.pro.ToastUtils;
import io.reactivex.functions.Consumer;
import com.sollano.yinyu.App;
import com.sollano.yinyu.bean.ResultObject;

/**
 * Success handler for deleting the user's own plaza.
 */
public class DynamicAdapter$DeletePlazaClickListener$DeletePlazaResultCallback implements Consumer<ResultObject> {
    public final DynamicAdapter$DeletePlazaClickListener listener;

    public DynamicAdapter$DeletePlazaClickListener$DeletePlazaResultCallback(DynamicAdapter$DeletePlazaClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void accept(ResultObject resultObject) throws Exception {
        if (resultObject.getRet() == 0) {
            // The position is taken from the holder when the response arrives, so removals made
            // meanwhile don't point it at the wrong row. Nothing happens when the server refused
            // the delete.
            this.listener.adapter.remove(this.listener.holder.getAdapterPosition());
            String tip = this.listener.info.getPlazaInfo().getType() == 1 ? "删除节目成功" : "删除动态成功";
            ToastUtils.showError(App.getInstance(), tip);
        }
    }
}
