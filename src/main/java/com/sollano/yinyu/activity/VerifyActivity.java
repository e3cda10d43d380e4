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

import com.umeng.pro.I1i1l1L;
import com.umeng.pro.ILiliu4e28i;
import com.umeng.pro.IllILu4e28;
import com.umeng.pro.i1LlLu4e28;
import com.umeng.pro.iliI1lL;
import com.umeng.pro.iliiILIL;
import com.umeng.pro.lL11IIu4e28I;
import com.umeng.pro.llL1ll;
import com.umeng.pro.lu4e28lLLI;
import com.sollano.yinyu.App;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.AuthenticateInfo;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.widget.VerifyResultDialog;

import java.lang.ref.WeakReference;

/**
 * Verification centre screen: shows real-person and goddess status and sends taps to the matching
 * flow.
 */
public class VerifyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.tv_real)
    public TextView mTvReal;
    @BindView(R.id.tv_goddess)
    public TextView mTvGoddess;
    public AuthenticateInfo authenticateInfo;
    public int goddessStatus;
    public VerifyResultDialog resultDialog;
    public UserInfo userInfo;
    public int eventCode;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        ButterKnife.bind(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText(getString(R.string.verify_title));

        // userInfo must be set here, before reportVerifyView and the dialog confirm read it. Any
        // nonzero verify status counts as verified, so the real button starts disabled.
        userInfo = lu4e28lLLI.I1I().lIi丨I(ILiliu4e28i.Ilil("uid", 0L));
        if (userInfo.getVerifyStatus() != 0) {
            mTvReal.setText("已认证");
            mTvReal.setEnabled(false);
            mTvReal.setTextColor(ContextCompat.getColor(this, R.color.color_C8C8CC));
            mTvReal.setBackgroundResource(R.drawable.shape_goddess_verify_bg);
        }
        loadAuthenticateInfo();
        // eventCode is 1 when the launching intent carries no such extra.
        eventCode = getIntent().getIntExtra("eventCode", 1);
        iliiILIL.ILil("认证中心", 21, eventCode);
        // Passing false selects the "view" event name. The "success" variant is never reported
        // from this class.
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
                // isGoddess 0 means under review, so another application is blocked. While info
                // has not loaded (null), the dialog still opens.
                if (null != authenticateInfo && authenticateInfo.getIsGoddess() == 0) {
                    i1LlLu4e28.I1I(this, "您的申请尚在审核中，请耐心等待！");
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
        // Only successful results change the UI. Cancelled flows leave the buttons as they are.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // 17 is the real-person flow succeeding, and it mirrors the verified styling set in
        // onCreate.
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

    public final void showGoddessDialog() {
        // The dialog and its listener are built once and reused. Confirm text and hint are set
        // again on every show because the status may have changed.
        if (null == resultDialog) {
            resultDialog = new VerifyResultDialog(this);
            resultDialog.setOnConfirmListener(new IllILu4e28() {

                @Override
                public void ILil(int type) {
                    // Confirm does nothing until info has loaded, or when the status is -1
                    // (conditions not met). In that case the button only acknowledges.
                    if(authenticateInfo == null){
                        return;
                    }
                    if(authenticateInfo.getIsGoddess() == -1){
                        return;
                    }
                    // The goddess flow needs real-person verification first. The server's audit
                    // text is shown when present, otherwise a default message.
                    if (userInfo.getVerifyStatus() == 0) {
                        if (TextUtils.isEmpty(authenticateInfo.getAuditContent())) {
                            i1LlLu4e28.I1I(VerifyActivity.this, "您还未通过真人认证，无法进行女神认证");
                        } else {
                            i1LlLu4e28.I1I(VerifyActivity.this, authenticateInfo.getAuditContent());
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
        // For status -1 a toast is shown alongside the dialog.
        if (authenticateInfo != null && authenticateInfo.getIsGoddess() == -1) {
            resultDialog.setConfirmText("知道了");
            i1LlLu4e28.I1I(VerifyActivity.this, "您未满足女神认证申请条件！");
        } else {
            resultDialog.setConfirmText("立即录制");
        }
        String dialogHint;
        if (authenticateInfo != null && !TextUtils.isEmpty(authenticateInfo.getGoddessConfirmTxt())) {
            dialogHint = authenticateInfo.getGoddessConfirmTxt();
        } else {
            dialogHint = getString(R.string.goddess_dialog_hint);
        }
        resultDialog.showResult(R.mipmap.icon_new_verify_goddess, getString(R.string.goddess_dialog_title), dialogHint);
    }

    /**
     * Codes: 0 under review, 1 update, 2 rejected (greyed), and -1 and 3 share the "go verify"
     * look. Any other value leaves the button unchanged.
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
     * Holds the activity weakly so a late response doesn't keep a closed screen alive. Such
     * responses are dropped.
     */
    public static class VerifyInfoConsumer implements llL1ll<AuthenticateInfo> {

        public WeakReference<VerifyActivity> activityRef;

        public VerifyInfoConsumer(VerifyActivity reference) {
            activityRef = new WeakReference<>(reference);
        }

        @Override
        public void accept(AuthenticateInfo info) {
            if (null != activityRef && null != activityRef.get()) {
                VerifyActivity activity = activityRef.get();
                activity.hideLoadingDialog();
                activity.authenticateInfo = info;
                // The raw code is kept so it can be passed on to GoddessAuthenticationActivity.
                activity.goddessStatus = info.getIsGoddess();
                activity.renderGoddessStatus(info.getIsGoddess());
            }
        }
    }


    public final void loadAuthenticateInfo() {
        // The loading dialog is hidden by either the success consumer or the error handler.
        showLoadingDialog(null);
        lL11IIu4e28I observable = I1i1l1L.I丨()
                .Lil()
                .L丨lLLL(
                        new VerifyInfoConsumer(this),
                        new iliI1lL("/h3/cijvypjuacjy/cijvypjuacjy-zyjcurk") {
                            @Override
                            public void ILil(ForestException ex) {
                                hideLoadingDialog();
                                String msg = ex.getMessage();
                                // Falls back to a generic failure text when the exception has no
                                // message.
                                i1LlLu4e28.I1I(App.getInstance(), TextUtils.isEmpty(msg) ? "获取认证详情失败" : msg);
                            }
                        });
        disposables.ILil(observable);
    }

    public final void reportVerifyView(boolean success) {
        // isNew 1 picks the new-user event names. Any other value, including 0, picks the regular
        // ones.
        if (userInfo.getIsNew() != 1){
            iliiILIL.丨il(this, success ? "today_female_enter_verify_success" : "today_female_enter_verify_view");
        } else {
            iliiILIL.丨il(this, success ? "today_new_female_enter_verify_success" : "today_new_female_enter_verify_view");
        }
    }
}
