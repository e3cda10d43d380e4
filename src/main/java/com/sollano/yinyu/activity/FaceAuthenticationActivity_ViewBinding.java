/*
 * Binds the verification activity's views and click handlers from an inflated layout, and clears
 * them again on unbind. The constructor looks up each view, fills the toolbar, title, photo and
 * start fields, and routes clicks on the photo, the start button and the back icon to
 * onViewClicked through debouncing listeners. The three clickable views are kept so that unbind
 * can detach their listeners. Unbind can run only once; a second call throws.
 */
package com.sollano.yinyu.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.luck.picture.lib.R;

public class FaceAuthenticationActivity_ViewBinding implements Unbinder {
    public FaceAuthenticationActivity target;

    public View photoView;
    public View backView;
    public View startView;

    @UiThread
    public FaceAuthenticationActivity_ViewBinding(final FaceAuthenticationActivity target, View source) {
        this.target = target;

        View view;
        // The toolbar id comes from the picture library's R, matching the activity's @BindView;
        // the other ids use the app's R.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mTxtTitle = Utils.findRequiredViewAsType(source, com.sollano.yinyu.R.id.txt_title, "field 'mTxtTitle'", TextView.class);
        view = Utils.findRequiredView(source, com.sollano.yinyu.R.id.iv_photo, "field 'mIvPhoto' and method 'onViewClicked'");
        target.mIvPhoto = Utils.castView(view, com.sollano.yinyu.R.id.iv_photo, "field 'mIvPhoto'", ImageView.class);
        photoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, com.sollano.yinyu.R.id.tv_start, "field 'mTvStart' and method 'onViewClicked'");
        target.mTvStart = Utils.castView(view, com.sollano.yinyu.R.id.tv_start, "field 'mTvStart'", TextView.class);
        startView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The back icon has no field, only a click handler, so it is kept just so its listener can
        // be removed on unbind.
        view = Utils.findRequiredView(source, com.sollano.yinyu.R.id.img_back, "method 'onViewClicked'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        FaceAuthenticationActivity target = this.target;
        // target is set to null just below, so any repeated unbind fails at this check.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbar = null;
        target.mTxtTitle = null;
        target.mIvPhoto = null;
        target.mTvStart = null;

        photoView.setOnClickListener(null);
        photoView = null;
        startView.setOnClickListener(null);
        startView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
