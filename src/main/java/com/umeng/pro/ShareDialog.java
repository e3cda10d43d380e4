/*
 * Callers set the share config, and optionally a success callback, before the panel's buttons are
 * tapped. Each platform button runs share(), which dismisses the panel, copies title, text and
 * link into ShareSDK params and starts the share with a ShareResultListener attached. That
 * listener reaches the dialog only through a weak reference and moves success and error handling
 * onto the activity's main thread.
 */
package com.umeng.pro;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.GlobalBean;

import java.lang.ref.WeakReference;
import java.util.HashMap;

/**
 * The share panel of the web pages: shares the page's share config (title, text, link) to WeChat
 * (type 1), WeChat Moments (2), QQ (3) or Qzone (4), and runs the success callback once a share
 * has gone through.
 */
public class ShareDialog extends Dialog {
    public Activity activity;
    public GlobalBean.ShareConfigBean shareConfig;
    public Runnable onShareSuccess;

    public ShareDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature has to be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (window != null) {
            // Shown as a full-width sheet along the bottom of the screen.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_share_wechat).setOnClickListener(v -> shareToWechat());
        findViewById(R.id.tv_share_moments).setOnClickListener(v -> shareToWechatMoments());
        findViewById(R.id.tv_share_qq).setOnClickListener(v -> shareToQQ());
        findViewById(R.id.tv_share_qzone).setOnClickListener(v -> shareToQZone());
        findViewById(R.id.tv_share_cancel).setOnClickListener(v -> dismiss());
    }

    /** Sets what runs after a share has gone through. */
    public void setOnShareSuccess(Runnable onShareSuccess) {
        this.onShareSuccess = onShareSuccess;
    }

    /** Sets what is shared. */
    public void setShareConfig(GlobalBean.ShareConfigBean shareConfig) {
        this.shareConfig = shareConfig;
    }

    public void shareToWechat() {
        share("Wechat");
    }

    public void shareToWechatMoments() {
        share("WechatMoments");
    }

    public void shareToQQ() {
        share("QQ");
    }

    public void shareToQZone() {
        share("QZone");
    }

    /**
     * Needs shareConfig to be set; a null config throws NullPointerException here. The panel is
     * dismissed first, so it is already gone while the platform handles the share.
     */
    public final void share(String platformName) {
        dismiss();
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareConfig.getTitle());
        params.setText(shareConfig.getContent());
        params.setUrl(shareConfig.getUrl());
        // The names passed in are ShareSDK platform names.
        Platform platform = ShareSDK.getPlatform(activity, platformName);
        platform.setPlatformActionListener(new ShareResultListener(this));
        platform.share(params);
    }

    /** Gets the share result, which may come on another thread, and hands it to the main thread. */
    public static class ShareResultListener implements PlatformActionListener {
        /**
         * A weak reference, so a pending share does not keep the dialog and its activity alive;
         * once it is collected, the result is dropped.
         */
        public WeakReference<ShareDialog> dialogRef;

        public ShareResultListener(ShareDialog dialog) {
            dialogRef = new WeakReference<>(dialog);
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            ShareDialog dialog = dialogRef.get();
            if (dialog != null && dialog.onShareSuccess != null) {
                // Nothing runs when no success callback was set.
                dialog.activity.runOnUiThread(dialog.onShareSuccess);
            }
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            ShareDialog dialog = dialogRef.get();
            if (dialog != null) {
                dialog.activity.runOnUiThread(() -> ToastUtils.showError(dialog.activity,
                        dialog.activity.getString(R.string.share_failed)));
            }
        }

        /**
         * A cancelled share shows nothing and does not run the success callback.
         */
        @Override
        public void onCancel(Platform platform, int action) {
        }
    }
}
