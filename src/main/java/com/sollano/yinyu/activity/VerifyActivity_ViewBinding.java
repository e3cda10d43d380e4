/*
 * Connects VerifyActivity to its layout views. The constructor fills the four view fields and
 * routes clicks on the real, goddess and back views to onViewClicked through debouncing listeners.
 * unbind reverses this and must follow the constructor. A second unbind throws because the
 * activity reference is already cleared.
 */
package com.sollano.yinyu.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  public VerifyActivity activity;

  /**
   * Kept so that unbind can detach the click listeners.
   */
  public View realButtonView;
  public View goddessButtonView;
  public View backButtonView;

  @UiThread
  public VerifyActivity_ViewBinding(VerifyActivity activity, View source) {
    this.activity = activity;
    activity.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    activity.mTxtTitle = Utils.findRequiredViewAsType(source, com.sollano.yinyu.R.id.txt_title, "field 'mTxtTitle'", TextView.class);
    View view;
    // The description string is used in the exception raised when the view is missing from the
    // layout.
    view = Utils.findRequiredView(source, com.sollano.yinyu.R.id.tv_real, "field 'mTvReal' and method 'onViewClicked'");
    activity.mTvReal = Utils.castView(view, com.sollano.yinyu.R.id.tv_real, "field 'mTvReal'", TextView.class);
    realButtonView = view;
    // The debouncing listener suppresses rapid repeat clicks, so a double tap reaches
    // onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, com.sollano.yinyu.R.id.tv_goddess, "field 'mTvGoddess' and method 'onViewClicked'");
    activity.mTvGoddess = Utils.castView(view, com.sollano.yinyu.R.id.tv_goddess, "field 'mTvGoddess'", TextView.class);
    goddessButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    // The back view has no field, only a click listener.
    view = Utils.findRequiredView(source, com.sollano.yinyu.R.id.back, "method 'onViewClicked'");
    backButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VerifyActivity activity = this.activity;
    // The activity reference is cleared on the first call, which makes a repeated unbind fail
    // here.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.toolbar = null;
    activity.mTxtTitle = null;
    activity.mTvReal = null;
    activity.mTvGoddess = null;

    // Removing the listeners stops the views from holding the activity through the anonymous click
    // handlers.
    realButtonView.setOnClickListener(null);
    realButtonView = null;
    goddessButtonView.setOnClickListener(null);
    goddessButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
