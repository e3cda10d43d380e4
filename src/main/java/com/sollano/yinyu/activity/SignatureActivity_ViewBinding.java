/*
 * Binds a SignatureActivity's views from its inflated layout and sends clicks on the right-hand
 * title button and the back icon to the activity's onClick. The constructor looks up each required
 * view by id and assigns it to the activity's fields, failing with an exception that names the
 * field if an id is absent. Both click views use ButterKnife's debouncing listener, so a burst of
 * repeated taps reaches onClick once. unbind reverses all of this exactly once and throws on a
 * second call.
 */
package com.sollano.yinyu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollano.yinyu.R;

public class SignatureActivity_ViewBinding implements Unbinder {
    private SignatureActivity target;

    private View viewBtnRight;

    private View viewIvBack;

    @UiThread
    public SignatureActivity_ViewBinding(final SignatureActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.btn_right, "field 'mTvRight' and method 'onClick'");
        target.mTvRight = Utils.castView(view, R.id.btn_right, "field 'mTvRight'", TextView.class);
        // The button view is kept here only so unbind can detach its listener later.
        this.viewBtnRight = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mEtSignature = Utils.findRequiredViewAsType(source, R.id.et_signature, "field 'mEtSignature'", EditText.class);
        // The signature text field is filled from the tv_number view.
        target.mTvSignature = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'mTvSignature'", TextView.class);
        // The back icon is not stored in any activity field, so this binding keeps its own
        // reference for unbinding.
        viewIvBack = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        viewIvBack.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SignatureActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails instead of silently
        // passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvRight = null;
        target.mEtSignature = null;
        target.mTvSignature = null;

        // The listeners are detached so the views no longer hold the activity through the
        // anonymous listener classes.
        this.viewBtnRight.setOnClickListener(null);
        this.viewBtnRight = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
