/*
 * Handles the delete entry of the adapter's shared popup for one row. It dismisses the popup, asks
 * the API to delete the row's plaza by id, and passes the reply to DeletePlazaResultCallback,
 * which removes the row when ret is 0. A failed request goes to the ApiCallback subclass, which
 * runs the base handling and then toasts the exception message.
 */
package com.sollano.yinyu.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.umeng.pro.ApiClient;
import com.umeng.pro.PlazaClickListener;
import com.umeng.pro.ToastUtils;
import com.umeng.pro.ApiCallback;
import com.sollano.yinyu.App;
import com.sollano.yinyu.bean.AppointmentInfo;
import com.sollano.yinyu.exception.ForestException;

public class DynamicAdapter$DeletePlazaClickListener extends PlazaClickListener {

    /**
     * The adapter, row data and view holder are kept so that the result callback can read them
     * when the response arrives.
     */
    public final DynamicAdapter adapter;
    public final AppointmentInfo info;
    public final BaseViewHolder holder;

    public DynamicAdapter$DeletePlazaClickListener(DynamicAdapter adapter, Activity activity, AppointmentInfo info, BaseViewHolder holder) {
        super(activity);
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onAllowedClick(View v) {
        // Dismissing first runs the dismiss listener installed in showPopupMenu, which clears the
        // adapter's isShowing flag before the request starts.
        DynamicAdapter.getPopupWindow(this.adapter).dismiss();
        ApiClient.getInstance().deletePlaza(this.info.getPlazaInfo().getPlazaId())
                .subscribe(new DynamicAdapter$DeletePlazaClickListener$DeletePlazaResultCallback(this), new ApiCallback("/h3/nrcdc/zyr") {
            @Override
            public void onError(ForestException exception) {
                super.onError(exception);
                ToastUtils.showError(App.getInstance(), exception.getMessage());
            }
        });
    }

}
