/*
 * Connects a PublishDynamicActivity to its layout. The constructor looks up each required view in
 * source and stores it in an activity field, and gives the publish button and the toolbar image
 * debounced listeners. unbind undoes this one time: it nulls every field, detaches both listeners
 * and drops the references.
 */
package com.sollano.yinyu.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollano.yinyu.R;
import com.sollano.yinyu.widget.EditTextWithScrollView;
import com.sollano.yinyu.widget.SwitchView;

/**
 * Binds PublishDynamicActivity's views and routes the back and publish clicks to onViewClicked.
 * Each clickable view is kept so unbind can detach its listener.
 */
public class PublishDynamicActivity_ViewBinding implements Unbinder {
  /**
   * This stays non-null until unbind runs; null means the bindings were already cleared.
   */
  public PublishDynamicActivity activity;

  /**
   * These are the raw views that got listeners; unbind needs them to remove those listeners.
   */
  public View publishButtonView;
  public View backButtonView;

  @UiThread
  public PublishDynamicActivity_ViewBinding(PublishDynamicActivity activity, View source) {
    this.activity = activity;
    // Each findRequiredViewAsType call throws if source has no view with the id or the view has
    // another type; the quoted text names the field in that error.
    activity.rcvPublishPhotos = Utils.findRequiredViewAsType(source, R.id.rcv_publish_photos, "field 'rcvPublishPhotos'", RecyclerView.class);
    activity.etPublishInstruction = Utils.findRequiredViewAsType(source, R.id.et_publish_instruction, "field 'etPublishInstruction'", EditTextWithScrollView.class);
    activity.tvPublilshCostTips = Utils.findRequiredViewAsType(source, R.id.tv_publilsh_cost_tips, "field 'tvPublilshCostTips'", TextView.class);
    View view;
    // The view is looked up and cast in two steps, so the uncast view can be kept for its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_publilsh_sure, "field 'btPublilshSure' and method 'onViewClicked'");
    activity.btPublilshSure = Utils.castView(view, R.id.tv_publilsh_sure, "field 'btPublilshSure'", Button.class);
    publishButtonView = view;
    // The debouncing listener drops a click that comes right after another, so a double tap on
    // publish reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners call the same method with the tapped view, so onViewClicked tells publish
        // from back by the view's id.
        activity.onViewClicked(p0);
      }
    });
    activity.svPublishHide = Utils.findRequiredViewAsType(source, R.id.sv_publish_hide, "field 'svPublishHide'", SwitchView.class);
    activity.svPublishForbid = Utils.findRequiredViewAsType(source, R.id.sv_publish_forbid, "field 'svPublishForbid'", SwitchView.class);
    activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    activity.mToolbar = Utils.findRequiredViewAsType(source, R.id.ic_toolbar, "field 'mToolbar'", Toolbar.class);
    view = Utils.findRequiredView(source, R.id.iv_image, "field 'mIvImage' and method 'onViewClicked'");
    activity.mIvImage = Utils.castView(view, R.id.iv_image, "field 'mIvImage'", ImageView.class);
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
    PublishDynamicActivity activity = this.activity;
    // A second unbind finds this null and throws.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // This is cleared first, so any later call fails at the check above.
    this.activity = null;

    activity.rcvPublishPhotos = null;
    activity.etPublishInstruction = null;
    activity.tvPublilshCostTips = null;
    activity.btPublilshSure = null;
    activity.svPublishHide = null;
    activity.svPublishForbid = null;
    activity.mTvTitle = null;
    activity.mToolbar = null;
    activity.mIvImage = null;

    // The anonymous listeners hold the activity, so detaching them stops the views from referring
    // to it.
    publishButtonView.setOnClickListener(null);
    publishButtonView = null;
    backButtonView.setOnClickListener(null);
    backButtonView = null;
  }
}
