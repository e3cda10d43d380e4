/*
 * Connects PasswordLoginActivity to its layout. The constructor looks up each required view by id,
 * stores it in the activity's fields and attaches debouncing click listeners that all forward to
 * activity.onClick. It keeps the clickable views so unbind can detach their listeners. unbind
 * nulls the activity's view fields and these references, and a second call throws
 * IllegalStateException.
 */
package com.sollano.yinyu.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sollano.yinyu.R;

public class PasswordLoginActivity_ViewBinding implements Unbinder {
    public PasswordLoginActivity activity;

    public View eyesView;
    public View loginView;
    public View clearView;
    public View codeLoginView;

    @UiThread
    public PasswordLoginActivity_ViewBinding(PasswordLoginActivity activity, View source) {
        this.activity = activity;
        activity.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        activity.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
        // iv_eyes is both a field and a click target, so one lookup serves both; the description
        // names both uses for the error raised if it is missing.
        View view = Utils.findRequiredView(source, R.id.iv_eyes, "field 'mIvEyes' and method 'onClick'");
        activity.mIvEyes = Utils.castView(view, R.id.iv_eyes, "field 'mIvEyes'", ImageView.class);
        eyesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        activity.mLayoutLoginProtocol = Utils.findRequiredViewAsType(source, R.id.layout_loginProtocol, "field 'mLayoutLoginProtocol'", FrameLayout.class);
        // The login, clear and code-login views are click targets only and are not assigned to
        // activity fields.
        view = Utils.findRequiredView(source, R.id.login, "method 'onClick'");
        loginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear, "method 'onClick'");
        clearView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_codeLogin, "method 'onClick'");
        codeLoginView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                activity.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // The activity reference is cleared first, so a repeated unbind falls into the else
        // branch.
        PasswordLoginActivity passwordLoginActivity = activity;
        if (passwordLoginActivity != null) {
            activity = null;
            passwordLoginActivity.mPhone = null;
            passwordLoginActivity.mPassword = null;
            passwordLoginActivity.mIvEyes = null;
            passwordLoginActivity.mLayoutLoginProtocol = null;
            eyesView.setOnClickListener(null);
            eyesView = null;
            loginView.setOnClickListener(null);
            loginView = null;
            clearView.setOnClickListener(null);
            clearView = null;
            codeLoginView.setOnClickListener(null);
            codeLoginView = null;
        } else {
            throw new IllegalStateException("Bindings already cleared.");
        }
    }
}
