/*
 * Binds PiazzaFragment's five view fields and routes taps on iv_publish and iv_filter to
 * onViewClicked through debouncing listeners. unbind nulls those fields and removes both
 * listeners. A second unbind on the same binding throws IllegalStateException.
 */
package com.sollano.yinyu.fragment;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.sollano.yinyu.R;
import com.sollano.yinyu.widget.ViewPagerFixed;

public class PiazzaFragment_ViewBinding implements Unbinder {
  public PiazzaFragment target;

  /**
   * Held so unbind can remove the publish listener.
   */
  public View ivPublishView;

  public View ivFilterView;

  @UiThread
  public PiazzaFragment_ViewBinding(final PiazzaFragment target, View source) {
    this.target = target;

    View view;
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'mTabLayout'", TabLayout.class);
    target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPagerFixed.class);
    // Bound as a plain View with no cast, matching the field's declared type.
    target.mLlDynamic = Utils.findRequiredView(source, R.id.ll_dynamic, "field 'mLlDynamic'");
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_publish, "field 'mIvPublish' and method 'onViewClicked'");
    target.mIvPublish = view;
    ivPublishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // iv_filter has no field in the fragment; only its listener is set, and the view is stored
    // here for unbind.
    view = Utils.findRequiredView(source, R.id.iv_filter, "method 'onViewClicked'");
    ivFilterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PiazzaFragment target = this.target;
    // Fails on a second unbind rather than touching already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTabLayout = null;
    target.vpContent = null;
    target.mLlDynamic = null;
    target.mFlContent = null;
    target.mIvPublish = null;

    // Both listeners are removed so neither view keeps a reference to the fragment.
    ivPublishView.setOnClickListener(null);
    ivPublishView = null;
    ivFilterView.setOnClickListener(null);
    ivFilterView = null;
  }
}
