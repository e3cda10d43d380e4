/*
 * Fills SplashActivity's ad image and skip label from the inflated layout, throwing an exception
 * that names the field if either id is missing. No click listeners are attached here, because the
 * activity registers itself on both views in onCreate. unbind nulls both fields once and throws on
 * a repeated call.
 */
package com.sollano.yinyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollano.yinyu.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        target.mIvAdvertising = Utils.findRequiredViewAsType(source, R.id.iv_advertising, "field 'mIvAdvertising'", ImageView.class);
        target.mTvSkip = Utils.findRequiredViewAsType(source, R.id.tv_skip, "field 'mTvSkip'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SplashActivity target = this.target;
        // A cleared target means unbind already ran, so a second call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvAdvertising = null;
        target.mTvSkip = null;
    }
}
