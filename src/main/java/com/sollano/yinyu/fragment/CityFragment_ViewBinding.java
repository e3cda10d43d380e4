/*
 * Finds CityFragment's tab strip and pager by id in the inflated root and assigns them to the
 * fragment's fields, then clears both fields again in unbind. CityFragment's ButterKnife.bind call
 * creates this binding.
 */
package com.sollano.yinyu.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sollano.yinyu.R;

/**
 * Binds the tab strip and the pager of CityFragment.
 */
public class CityFragment_ViewBinding implements Unbinder {
    private CityFragment target;

    @UiThread
    public CityFragment_ViewBinding(CityFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and
        // names the field in the message.
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tl_city, "field 'mTabLayout'", TabLayout.class);
        target.mVpCity = Utils.findRequiredViewAsType(source, R.id.vp_city, "field 'mVpCity'", ViewPager.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CityFragment target = this.target;
        // The first unbind nulls target, so calling unbind a second time reaches this throw.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mTabLayout = null;
        target.mVpCity = null;
    }
}
