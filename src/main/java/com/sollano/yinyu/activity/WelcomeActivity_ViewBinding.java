/*
 * Copies a WelcomeActivity's pager, indicator row, highlight dot and start button from source into
 * its fields. unbind nulls the same four fields and drops the target, so it works only once.
 */
package com.sollano.yinyu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.sollano.yinyu.R;
import com.sollano.yinyu.widget.ViewPagerFixed;

public class WelcomeActivity_ViewBinding implements Unbinder {
    private WelcomeActivity target;

    @UiThread
    public WelcomeActivity_ViewBinding(WelcomeActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not a
        // ViewPagerFixed.
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPagerFixed.class);
        target.mIn_ll = Utils.findRequiredViewAsType(source, R.id.in_ll, "field 'mIn_ll'", LinearLayout.class);
        // No type is checked here, because the field takes any View.
        target.mLight_dots = Utils.findRequiredView(source, R.id.iv_light_dots, "field 'mLight_dots'");
        target.mButton = Utils.findRequiredViewAsType(source, R.id.button, "field 'mButton'", Button.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WelcomeActivity target = this.target;
        // A second unbind() throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before its fields are cleared; the check above reads this null on
        // any later call.
        this.target = null;

        target.mViewPager = null;
        target.mIn_ll = null;
        target.mLight_dots = null;
        target.mButton = null;
    }
}
