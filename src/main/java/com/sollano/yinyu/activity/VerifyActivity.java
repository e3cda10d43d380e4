/*
 * Runs the verification center screen, which offers real-person verification and goddess
 * verification. onCreate reads the cached user for the stored uid and marks the real-person button
 * as done when its verify status is nonzero. It then fetches the authentication info
 * asynchronously, and VerifyInfoConsumer stores the result in authenticateInfo and goddessStatus
 * and restyles the goddess button. The goddess button opens a dialog whose confirm action starts
 * goddess authentication only when the info has loaded, isGoddess is not -1 and the user is
 * verified. onActivityResult updates the buttons when a launched screen returns OK.
 */
package com.sollano.yinyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.umeng.pro.AnalyticsHelper;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.OnPayDialogListener;
import com.umeng.pro.ToastUtils;
import com.umeng.pro.UserCache;
import com.sollano.yinyu.App;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.AuthenticateInfo;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.widget.VerifyResultDialog;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class VerifyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_real)
    public TextView mTvReal;
    @BindView(R.id.tv_goddess)
    public TextView mTvGoddess;
    /**
     * Null until the authentication-info request succeeds, so each use in this class checks it for
     * null first.
     */
    public AuthenticateInfo authenticateInfo;
    /**
     * Copy of isGoddess from the last loaded info, passed on to GoddessAuthenticationActivity.
     */
    public int goddessStatus;
    /**
     * Created on the first showGoddessDialog call and reused afterwards, so its confirm listener
     * is attached only once.
     */
    public VerifyResultDialog resultDialog;
    public UserInfo userInfo;
    /**
     * Taken from the "eventCode" intent extra, default 1, and forwarded to analytics.
     */
    public int eventCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ButterKnife.bind(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText(getString(R.string.verify_title));

        // The uid comes from the inter-process store and defaults to 0. Later code reads verify
        // status and isNew from this object.
        userInfo = UserCache.getInstance().getUserInfo(InterProcessKv.getLong("uid", 0L));
        // Any nonzero verify status counts as verified. The button is relabelled, disabled and
        // greyed so it can no longer open face authentication.
        if (userInfo.getVerifyStatus() != 0) {
            mTvReal.setText("已认证");
            mTvReal.setEnabled(false);
            mTvReal.setTextColor(ContextCompat.getColor(this, R.color.color_C8C8CC));
            mTvReal.setBackgroundResource(R.drawable.shape_goddess_verify_bg);
        }
        // The goddess button keeps its layout text until VerifyInfoConsumer renders the loaded
        // status.
        loadAuthenticateInfo();
        eventCode = getIntent().getIntExtra("eventCode", 1);
        AnalyticsHelper.onEvent("认证中心", 21, eventCode);
        // false selects the "enter view" event names rather than the "success" ones.
        reportVerifyView(false);
    }

    @OnClick({R.id.back, R.id.tv_real, R.id.tv_goddess})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.tv_real:
                FaceAuthenticationActivity.start(this);
                break;
            case R.id.tv_goddess:
                // A loaded status of 0 (shown as under review by renderGoddessStatus) only gets a
                // pending toast. Any other status, or info that has not loaded yet, opens the
                // dialog.
                if (null != authenticateInfo && authenticateInfo.getIsGoddess() == 0) {
                    ToastUtils.showError(this, "您的申请尚在审核中，请耐心等待！");
                } else  {
                    showGoddessDialog();
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results leave both buttons unchanged.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // Request 17 applies the same verified styling that onCreate uses for the real-person
        // button.
        if (17 == requestCode) {
            mTvReal.setText("已认证");
            mTvReal.setEnabled(false);
            mTvReal.setTextColor(ContextCompat.getColor(this, R.color.color_C8C8CC));
            mTvReal.setBackgroundResource(R.drawable.shape_goddess_verify_bg);
        } else if (18 == requestCode) {
            if (null != authenticateInfo) {
                authenticateInfo.setIsGoddess(0);
            }
            renderGoddessStatus(0);
        }
    }

    /**
     * The confirm listener reads authenticateInfo and userInfo when it is clicked, not when it is
     * built, so data loaded after the first dialog is still used. Only the confirm text and hint
     * are recomputed on each call.
     */
    public final void showGoddessDialog() {
        if (null == resultDialog) {
            resultDialog = new VerifyResultDialog(this);
            resultDialog.setOnConfirmListener(new OnPayDialogListener() {

                @Override
                public void onPayAction(int type) {
                    if(authenticateInfo == null){
                        return;
                    }
                    if(authenticateInfo.getIsGoddess() == -1){
                        return;
                    }
                    // An unverified user gets the server's audit content as the toast when it is
                    // present, and the default message otherwise.
                    if (userInfo.getVerifyStatus() == 0) {
                        if (TextUtils.isEmpty(authenticateInfo.getAuditContent())) {
                            ToastUtils.showError(VerifyActivity.this, "您还未通过真人认证，无法进行女神认证");
                        } else {
                            ToastUtils.showError(VerifyActivity.this, authenticateInfo.getAuditContent());
                        }
                    } else {
                        GoddessAuthenticationActivity.start(VerifyActivity.this, authenticateInfo.getGoddessVideoIntro(), goddessStatus);
                    }
                }

                @Override
                public void cancel() {

                }
            });
            resultDialog.setContentGravity(Gravity.START);
        }
        if (authenticateInfo != null && authenticateInfo.getIsGoddess() == -1) {
            resultDialog.setConfirmText("知道了");
            ToastUtils.showError(VerifyActivity.this, "您未满足女神认证申请条件！");
        } else {
            resultDialog.setConfirmText("立即录制");
        }
        String dialogHint;
        // A non-empty server-supplied confirm text overrides the default hint string.
        if (authenticateInfo != null && !TextUtils.isEmpty(authenticateInfo.getGoddessConfirmTxt())) {
            dialogHint = authenticateInfo.getGoddessConfirmTxt();
        } else {
            dialogHint = getString(R.string.goddess_dialog_hint);
        }
        resultDialog.showResult(R.mipmap.icon_new_verify_goddess, getString(R.string.goddess_dialog_title), dialogHint);
    }

    /**
     * Maps the status to a label and colour: 0 under review, 1 update, 2 failed in grey, and -1 or
     * 3 the go-verify string. Any other value leaves the button as it was.
     */
    public final void renderGoddessStatus(int goddessStatus) {
        switch (goddessStatus) {
            case 0:
                mTvGoddess.setText("审核中");
                mTvGoddess.setTextColor(ContextCompat.getColor(this, R.color.red_F24179));
                mTvGoddess.setBackgroundResource(R.drawable.shape_verify_bg);
                break;
            case 1:
                mTvGoddess.setText("去更新");
                mTvGoddess.setTextColor(ContextCompat.getColor(this, R.color.red_F24179));
                mTvGoddess.setBackgroundResource(R.drawable.shape_verify_bg);
                break;
            case 2:
                mTvGoddess.setText("未通过");
                mTvGoddess.setTextColor(ContextCompat.getColor(this, R.color.color_C8C8CC));
                mTvGoddess.setBackgroundResource(R.drawable.shape_goddess_verify_bg);
                break;
            case -1:
            case 3:
                mTvGoddess.setText(R.string.verify_goddess_go);
                mTvGoddess.setTextColor(ContextCompat.getColor(this, R.color.red_F24179));
                mTvGoddess.setBackgroundResource(R.drawable.shape_verify_bg);
                break;
        }
    }

    /**
     * Holds the activity only weakly, so the pending subscription does not keep a finished
     * activity reachable.
     */
    public static class VerifyInfoConsumer implements Consumer<AuthenticateInfo> {

        public WeakReference<VerifyActivity> activityRef;

        public VerifyInfoConsumer(VerifyActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AuthenticateInfo info) {
            // When the activity is already gone, the result is dropped.
            if (null != activityRef && null != activityRef.get()) {
                VerifyActivity activity = activityRef.get();
                activity.dismissLoadingDialog();
                activity.authenticateInfo = info;
                activity.goddessStatus = info.getIsGoddess();
                activity.renderGoddessStatus(info.getIsGoddess());
            }
        }
    }


    /**
     * Shows a loading dialog and subscribes. Success goes to VerifyInfoConsumer, and failure goes
     * to onError, which dismisses the dialog and toasts the error message or a fallback when the
     * message is empty.
     */
    public final void loadAuthenticateInfo() {
        showLoadingDialog(null);
        Disposable call = ApiClient.getInstance()
                .getAuthenticateInfo()
                .subscribe(
                        new VerifyInfoConsumer(this),
                        new ApiCallback("/h3/cijvypjuacjy/cijvypjuacjy-zyjcurk") {
                            @Override
                            public void onError(ForestException ex) {
                                dismissLoadingDialog();
                                String msg = ex.getMessage();
                                ToastUtils.showError(App.getInstance(), TextUtils.isEmpty(msg) ? "获取认证详情失败" : msg);
                            }
                        });
        // The subscription is kept in the inherited compositeDisposable.
        compositeDisposable.add(call);
    }

    /**
     * isNew == 1 selects the "new" event names, and any other value uses the regular ones; success
     * picks the suffix. Example: isNew 1 with success false sends
     * today_new_female_enter_verify_view.
     */
    public final void reportVerifyView(boolean success) {
        if (userInfo.getIsNew() != 1){
            AnalyticsHelper.onPageEvent(this, success ? "today_female_enter_verify_success" : "today_female_enter_verify_view");
        } else {
            AnalyticsHelper.onPageEvent(this, success ? "today_new_female_enter_verify_success" : "today_new_female_enter_verify_view");
        }
    }
}
