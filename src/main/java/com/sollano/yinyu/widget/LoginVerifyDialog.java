package com.sollano.yinyu.widget;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.respond.AuthFaceidBean;
import com.sollano.yinyu.exception.ForestException;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.ToastUtils;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Face check after a password login, made with the token of that login (the user is not signed
 * in on this device yet): the server issues an order, the face-check SDK runs it, and the result
 * is submitted under the same order. The listener hears true only when the server accepts a
 * passed check; otherwise the dialog stays open for another try.
 */
public class LoginVerifyDialog extends Dialog {

    public interface OnVerifyListener {
        void onVerify(boolean isSuccess);
    }

    private final Activity activity;
    private final CompositeDisposable disposables;
    private String token;
    private String orderNo;
    private OnVerifyListener listener;

    public LoginVerifyDialog(Activity activity, CompositeDisposable disposables) {
        super(activity);
        this.activity = activity;
        this.disposables = disposables;
        setContentView(R.layout.dialog_login_verify);
        findViewById(R.id.btn_start_verify).setOnClickListener(v -> startVerify());
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setOnVerifyListener(OnVerifyListener listener) {
        this.listener = listener;
    }

    /** Asks the server for a face-check order (type 1, the real-person check). */
    public void startVerify() {
        findViewById(R.id.btn_start_verify).setEnabled(false);
        disposables.add(ApiClient.getInstance().getFaceIdInfo(token, 1)
                .subscribe(this::startSdk, new ApiCallback("/h3/cijvypjuacjy/wyj-cijv-xcayuz") {
                    @Override
                    public void onError(ForestException e) {
                        super.onError(e);
                        fail(TextUtils.isEmpty(e.getMessage()) ? "认证失败" : e.getMessage());
                    }
                }));
    }

    private void startSdk(AuthFaceidBean bean) {
        orderNo = bean.orderNo;
        Bundle args = new Bundle();
        args.putSerializable("inputData", new WbCloudFaceVerifySdk.InputData(bean.faceId, bean.orderNo, bean.appId,
                bean.appVersion, bean.nonce, bean.userId, bean.sign, FaceVerifyStatus.Mode.ACT, bean.licence));
        args.putBoolean("showSuccessPage", false);
        args.putBoolean("showFailPage", false);
        WbCloudFaceVerifySdk.getInstance().initSdk(activity, args, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(activity, LoginVerifyDialog.this::submit);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                fail("认证数据异常!");
            }
        });
    }

    /** Reports the SDK's result, passed or not, under the order it ran. */
    private void submit(WbFaceVerifyResult result) {
        disposables.add(ApiClient.getInstance()
                .submitFaceVerify(token, result.getSign(), result.isSuccess() ? 1 : 0, orderNo)
                .subscribe(resultObject -> {
                    if (result.isSuccess()) {
                        findViewById(R.id.btn_start_verify).setEnabled(true);
                        if (listener != null) {
                            listener.onVerify(true);
                        }
                    } else {
                        fail(result.getError().getDesc());
                    }
                }, new ApiCallback("cijvypjuacjy/opykyrx-acrrbcas") {
                    @Override
                    public void onError(ForestException e) {
                        super.onError(e);
                        fail(TextUtils.isEmpty(e.getMessage()) ? "人脸对比不符，请重试" : e.getMessage());
                    }
                }));
    }

    private void fail(String message) {
        ToastUtils.showError(activity, message);
        findViewById(R.id.btn_start_verify).setEnabled(true);
        if (listener != null) {
            listener.onVerify(false);
        }
    }
}
