/*
 * Finds the four views in the inflated layout, assigns them to CityVpFragment's fields, and sends
 * banner and delete-location clicks to its onClick through debouncing listeners. unbind clears the
 * fields and listeners and releases the target.
 */
package com.sollano.yinyu.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.sollano.yinyu.R;
import com.sollano.yinyu.widget.pullloadmorerecyclerview.PullLoadMoreRecyclerView;

public class CityVpFragment_ViewBinding implements Unbinder {
    private CityVpFragment target;

    private View viewDeleteLocation;
    private View viewBanner;

    @UiThread
    public CityVpFragment_ViewBinding(final CityVpFragment target, View source) {
        this.target = target;

        View view;
        target.prlList = Utils.findRequiredViewAsType(source, R.id.prl_list, "field 'prlList'", PullLoadMoreRecyclerView.class);
        target.mFlLocation = Utils.findRequiredViewAsType(source, R.id.fl_location, "field 'mFlLocation'", FrameLayout.class);
        target.mTvLocation = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mTvLocation'", TextView.class);
        // The banner view is both a field and a click target, so it is found once and then cast
        // for the field.
        view = Utils.findRequiredView(source, R.id.iv_banner, "field 'mIvBanner' and method 'onClick'");
        target.mIvBanner = Utils.castView(view, R.id.iv_banner, "field 'mIvBanner'", LottieAnimationView.class);
        viewBanner = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // The delete icon has no field. It is kept only so unbind can detach its listener.
        view = Utils.findRequiredView(source, R.id.iv_deleteLocation, "method 'onClick'");
        viewDeleteLocation = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CityVpFragment target = this.target;
        // target is cleared on the first unbind, so a second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.prlList = null;
        target.mFlLocation = null;
        target.mTvLocation = null;
        target.mIvBanner = null;

        viewBanner.setOnClickListener(null);
        viewBanner = null;
        viewDeleteLocation.setOnClickListener(null);
        viewDeleteLocation = null;
    }
}
