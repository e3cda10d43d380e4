/*
 * Runs a real-person verification screen. It loads the user's stored authentication record and
 * photo, and lets the user pick, crop and upload a new photo. It then fetches verification
 * parameters from the server, hands them to the face-verification SDK, and reports the SDK result
 * back to the server. Starting verification requires a photo URL in authenticateInfo, which comes
 * from loadAuthenticateInfo or from a successful upload. verifySuccess is set from the SDK result
 * and the server reply, and decides whether closing the result dialog finishes with RESULT_OK or
 * starts another round. Weakly held callbacks skip their work once the activity is gone.
 */
package com.sollano.yinyu.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.umeng.pro.AnalyticsHelper;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.FileUploader;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.MediaPathUtils;
import com.umeng.pro.OnPayDialogListener;
import com.umeng.pro.PictureImageEngine;
import com.umeng.pro.PictureStyleFactory;
import com.umeng.pro.ToastUtils;
import com.umeng.pro.UploadProgressDialog;
import com.umeng.pro.UserCache;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;
import com.webank.facelight.ui.FaceVerifyStatus;
import com.sollano.yinyu.App;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.AuthenticateInfo;
import com.sollano.yinyu.bean.OSSImageBean;
import com.sollano.yinyu.bean.UploadFileType;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.bean.respond.AuthFaceidBean;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.widget.VerifyResultDialog;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.TreeMap;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class FaceAuthenticationActivity extends BaseActivity implements OnPayDialogListener, WbCloudFaceVeirfyResultListener {

    /**
     * Launches the screen with request code 17, so the caller gets RESULT_OK back only when a
     * confirmed success is dismissed via onPayAction or cancel.
     */
    public static void start(Activity context) {
        Intent intent = new Intent(context, FaceAuthenticationActivity.class);
        context.startActivityForResult(intent, 17);
    }

    @BindView(com.luck.picture.lib.R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.txt_title)
    public TextView mTxtTitle;
    @BindView(R.id.iv_photo)
    public ImageView mIvPhoto;
    @BindView(R.id.tv_start)
    public TextView mTvStart;

    /**
     * This activity is registered as its confirm listener, so onPayAction and cancel decide what
     * happens after a result is closed.
     */
    public VerifyResultDialog resultDialog;

    public UserInfo userInfo;
    public AuthenticateInfo authenticateInfo;
    public UploadCallback uploadCallback;

    /**
     * Taken from the server's verification parameters in initVerifySdk and echoed back in
     * onFinish; an empty string is sent if it was never set.
     */
    public String orderNo;

    public int eventCode;
    /**
     * Set from the SDK result in onFinish and cleared again if the server rejects the report or
     * the report fails; read only when the result dialog closes.
     */
    public boolean verifySuccess;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_authentication);
        ButterKnife.bind(this);
        toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.white));
        mTxtTitle.setText(getString(R.string.verify_title));

        // Looks up the cached user by the uid kept in InterProcessKv, defaulting to 0. Any
        // verifyStatus other than 0 counts as already verified: the start button is disabled here
        // and onViewClicked refuses to replace the photo.
        userInfo = UserCache.getInstance().getUserInfo(InterProcessKv.getLong("uid", 0L));
        if (userInfo.getVerifyStatus() != 0) {
            mTvStart.setText("您已通过真人认证");
            mTvStart.setEnabled(false);
        }

        loadAuthenticateInfo();

        // Defaults to 1 when the caller passes no "eventCode". The value is forwarded with every
        // AnalyticsHelper.onEvent event from this screen.
        eventCode = getIntent().getIntExtra("eventCode", 1);

        // The dialog must exist before any SDK callback, since onLoginFailed and onFinish report
        // through it.
        resultDialog = new VerifyResultDialog(this);
        resultDialog.setConfirmText("我知道了");
        resultDialog.setOnConfirmListener(this);
        AnalyticsHelper.onEvent("认证中心", 21, eventCode);
        // Logs the entry page event; the matching success event is sent only after the server
        // confirms a verification.
        trackVerifyEvent(false);
    }

    /**
     * The loading dialog is dismissed by AuthenticateInfoConsumer or by onError. On failure the
     * server message is shown, or a fallback text when it is empty, and authenticateInfo stays
     * null, so the start button keeps asking for a photo until one is uploaded.
     */
    public final void loadAuthenticateInfo() {
        showLoadingDialog(null);
        Disposable call = ApiClient.getInstance()
                .getAuthenticateInfo()
                .subscribe(new AuthenticateInfoConsumer(this), new ApiCallback("/h3/cijvypjuacjy/cijvypjuacjy-zyjcurk") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoadingDialog();
                        String message = e.getMessage();
                        ToastUtils.showError(App.getInstance(), TextUtils.isEmpty(message) ? "获取认证详情失败" : message);
                    }
                });
        compositeDisposable.add(call);
    }

    @OnClick({R.id.img_back, R.id.iv_photo, R.id.tv_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
            case R.id.iv_photo:
                if (userInfo.getVerifyStatus() == 0) {
                    openPhotoPicker();
                }
                break;
            case R.id.tv_start:
                // A photo URL on record, loaded or set after an upload, is required before any
                // verification request is made.
                if (authenticateInfo != null && !TextUtils.isEmpty(authenticateInfo.getImgUrl())) {
                    AnalyticsHelper.onEvent("点击人脸识别", 23, eventCode);
                    requestVerifyInfo();
                } else {
                    ToastUtils.showError(this, "请上传本人照片!");
                }
                break;
        }
    }

    /**
     * Opens a single-image picker that also offers the camera, forces a square 1:1 crop without
     * rotation, and compresses with a minimum compress size of 200. The pick comes back to
     * onActivityResult under request code 18.
     */
    public final void openPhotoPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(PictureImageEngine.getInstance())
                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                .theme(R.style.picture_WeChat_style)
                .setPictureStyle(PictureStyleFactory.getPictureStyle())
                .isWeChatStyle(true)
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .selectionMode(PictureConfig.SINGLE)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isCamera(true)
                .isZoomAnim(true)
                .isEnableCrop(true)
                .withAspectRatio(1, 1)
                .showCropGrid(false)
                .rotateEnabled(false)
                .cutOutQuality(100)
                .isCompress(true)
                .synOrAsy(true)
                .minimumCompressSize(200)
                .forResult(18);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or otherwise non-OK results are dropped before any event is logged or a
        // progress dialog opens.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 18: //图片选择界面回调
                AnalyticsHelper.onEvent("点击上传照片", 22, eventCode);
                List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                // Only the first picked item is uploaded.
                if (list.size() > 0) {
                    LocalMedia localMedia = list.get(0);
                    showProgressDialog();
                    // Created once and reused for later uploads; it holds the activity weakly, so
                    // a pending upload does not keep the screen alive.
                    if (uploadCallback == null) {
                        uploadCallback = new UploadCallback(this);
                    }
                    String path = MediaPathUtils.getPath(localMedia);
                    FileUploader.create(uploadCallback).uploadFile(UploadFileType.ALBUM, path);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        FileUploader.release();
    }

    /**
     * Confirm on the result dialog. After success it returns RESULT_OK and closes; after a failure
     * it starts a new verification round directly. The button argument is not read.
     */
    @Override
    public void onPayAction(int button) {
        if (verifySuccess) {
            setResult(RESULT_OK);
            finish();
        } else {
            requestVerifyInfo();
        }
    }

    /**
     * Dismissing the dialog finishes the screen only after success; after a failure the user stays
     * here and can retry.
     */
    @Override
    public void cancel() {
        if (verifySuccess) {
            setResult(RESULT_OK);
            finish();
        }
    }

    //请求orderNo等
    public final void requestVerifyInfo() {
        // The loading dialog is made non-cancelable so the user cannot back out while parameters
        // load and the SDK logs in. It is closed by this request's onError, by onLoginFailed, or
        // by the onFinish paths.
        showLoadingDialog(null);
        loadingDialog.setCancelable(false);
        Disposable call = ApiClient.getInstance()
                .getAuthFaceid(1)
                .subscribe(this::initVerifySdk, new ApiCallback("/h3/cijvypjuacjy/wyj-cijv-xcayuz") {
                    @Override
                    public void onError(ForestException e) {
                        dismissLoadingDialog();
                        ToastUtils.showError(App.getInstance(), "认证失败");
                    }
                });
        if (compositeDisposable != null) {
            compositeDisposable.add(call);
        }
    }

    /**
     * Copies the server's faceId, order number, app values, nonce, user id, sign and licence into
     * the SDK input, then logs in to the SDK. Verification itself starts only in onLoginSuccess,
     * with this activity as the result listener, so the outcome arrives in onFinish.
     */
    public final void initVerifySdk(AuthFaceidBean bean) {
        orderNo = bean.orderNo;
        Bundle args = new Bundle();
        WbCloudFaceVerifySdk.InputData inputData = new WbCloudFaceVerifySdk.InputData(bean.faceId, bean.orderNo, bean.appId, bean.appVersion, bean.nonce, bean.userId, bean.sign, FaceVerifyStatus.Mode.ACT, bean.licence);
        args.putSerializable("inputData", inputData);
        // The SDK's own success and failure pages are turned off, so every outcome is shown
        // through resultDialog.
        args.putBoolean("showSuccessPage", false);
        args.putBoolean("showFailPage", false);
        args.putString("colorMode", "white");
        args.putBoolean("videoUpload", true);
        args.putBoolean("enableCloseEyes", true); // 默认开启闭眼检测
        args.putString("compareType", "sourceImage"); // 底图对比
        WbCloudFaceVerifySdk.getInstance().initSdk(this, args, new WbCloudFaceVeirfyLoginListner() {
            @Override
            public void onLoginSuccess() {
                WbCloudFaceVerifySdk.getInstance().startWbFaceVeirifySdk(FaceAuthenticationActivity.this, FaceAuthenticationActivity.this);
            }

            @Override
            public void onLoginFailed(WbFaceError error) {
                // A login failure ends the round with a failure dialog; confirming it calls
                // requestVerifyInfo again.
                dismissLoadingDialog();
                resultDialog.showResult(R.mipmap.icon_real_verify_fail, getString(R.string.verify_fail), "认证数据异常!");
            }
        });
    }

    /**
     * A null result only closes the loading dialog. Error code 41000 also only closes it and
     * returns, with no dialog and no report. Any other SDK failure shows the SDK's description and
     * is still reported to the server. An SDK success is reported first, and its dialog is shown
     * only once the server answers.
     */
    @Override
    public void onFinish(WbFaceVerifyResult result) {
        if (result != null) {
            verifySuccess = result.isSuccess();
            if (!result.isSuccess()) {
                WbFaceError error = result.getError();
                if ("41000".equals(error.getCode())) {
                    dismissLoadingDialog();
                    return;
                } else {
                    resultDialog.showResult(R.mipmap.icon_real_verify_fail, getString(R.string.verify_fail), result.getError().getDesc());
                }
            }
            // Keys are kept in natural string order. Missing SDK values are sent as empty strings,
            // and verifyStatus is "1" or "0" from the SDK result.
            TreeMap<String, Object> map = new TreeMap<>(String::compareTo);
            map.put("liveRate", result.getLiveRate() != null ? result.getLiveRate() : "");
            map.put("similarity", result.getSimilarity() != null ? result.getSimilarity() : "");
            map.put("userImageString", result.getUserImageString() != null ? result.getUserImageString() : "");
            map.put("faceSign", result.getSign() != null ? result.getSign() : "");
            map.put("verifyStatus", result.isSuccess() ? "1" : "0");
            map.put("orderNo", orderNo != null ? orderNo : "");
            Disposable call = ApiClient.getInstance().authenticateFace(map).subscribe(bean -> {
                dismissLoadingDialog();
                // The server confirms with isSuccess 1. The user is marked verified locally,
                // cached, and shown the success dialog only when the SDK also succeeded. Example:
                // an SDK success with server isSuccess 0 sets verifySuccess to false and shows the
                // face-mismatch dialog, so confirming retries.
                if (1 == bean.isSuccess) {
                    if (result.isSuccess()) {
                        trackVerifyEvent(true);
                        userInfo.setVerifyStatus(1);
                        mTvStart.setEnabled(false);
                        UserCache.getInstance().updateUserInfo(userInfo);
                        resultDialog.showResult(R.mipmap.icon_real_verify_success, getString(R.string.verify_success), getString(R.string.verify_success_hint));
                    }
                } else {
                    verifySuccess = false;
                    if (result.isSuccess()) {
                        resultDialog.showResult(R.mipmap.icon_real_verify_fail, getString(R.string.verify_fail), "人脸对比不符，请重试");
                    }
                }
                // Logged for every server reply, accepted or not, but not when the request errors.
                AnalyticsHelper.onEvent("人脸识别完成", 24, eventCode);
            }, new ApiCallback("/h3/cijvypjuacjy/cijvypjuacjy-acrrbcas") {
                @Override
                public void onError(ForestException e) {
                    dismissLoadingDialog();
                    // Clears verifySuccess so that confirming the dialog retries instead of
                    // finishing. The error dialog appears only after an SDK success, because an
                    // SDK failure has already shown its own dialog.
                    setVerifySuccess(FaceAuthenticationActivity.this, false);
                    if (result.isSuccess()) {
                        String message = e.getMessage();
                        resultDialog.showResult(R.mipmap.icon_real_verify_fail, getString(R.string.verify_fail), TextUtils.isEmpty(message) ? "网络异常" : message);
                    }
                }
            });
            compositeDisposable.add(call);
        } else {
            dismissLoadingDialog();
        }
    }

    /**
     * Receives FileUploader progress and results. Both methods do nothing once the activity has
     * been collected.
     */
    public static class UploadCallback implements com.umeng.pro.UploadCallback {
        public WeakReference<FaceAuthenticationActivity> activityRef;

        public UploadCallback(FaceAuthenticationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onProgress(int progress) {
            if (activityRef != null && activityRef.get() != null) {
                UploadProgressDialog dialog = activityRef.get().progressDialog;
                // Progress reaches the dialog only while it is still showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.setProgress(progress);
                }
            }
        }

        @Override
        public void onUploadResult(List<OSSImageBean> list, int type) {
            if (activityRef != null && activityRef.get() != null) {
                FaceAuthenticationActivity activity = activityRef.get();
                activity.dismissProgressDialog();

                // A null or empty list counts as a failed upload. The progress dialog has already
                // been dismissed, so only a toast is shown.
                if (list == null || list.isEmpty()) {
                    ToastUtils.showError(App.getInstance(), "上传图片失败，请重试");
                    return;
                }
                // Builds one JSON entry per uploaded file. The returned URL becomes originPath,
                // and prefixed copies become the other two paths. Example: url a/b.jpg gives
                // narrowPath thumbnail/a/b.jpg and blurPath blur/a/b.jpg, with type 1 and fire 0.
                JSONArray jsonArray = new JSONArray();
                for (OSSImageBean bean : list) {
                    String relativePath = bean.getUrl();
                    //图片信息
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("narrowPath", "thumbnail/" + relativePath);
                    jsonObject.put("originPath", relativePath);
                    jsonObject.put("blurPath", "blur/" + relativePath);
                    jsonObject.put("type", 1);
                    jsonObject.put("fire", 0);
                    jsonArray.add(jsonObject);
                }

                sendRealPhoto(activity, jsonArray.toJSONString());
            }
        }
    }

    /**
     * Static bridge that lets the static UploadCallback reach the instance method.
     */
    public static void sendRealPhoto(FaceAuthenticationActivity activity, String photoList) {
        activity.uploadRealPhoto(photoList);
    }

    /**
     * Registers the uploaded photo list with the server. The first returned URL becomes the record
     * image, which unlocks the start button in onViewClicked.
     */
    public final void uploadRealPhoto(String photoList) {
        Disposable call = ApiClient.getInstance()
                .uploadRealPhoto(photoList)
                .subscribe(bean -> {
                    // The stored record may have failed to load; the upload then starts a new one.
                    if (authenticateInfo == null) {
                        authenticateInfo = new AuthenticateInfo();
                    }
                    authenticateInfo.setIsSetSelfPhoto(1);
                    // The returned URL is stored and loaded as is, whereas
                    // AuthenticateInfoConsumer puts the record's host in front of the stored path.
                    authenticateInfo.setImgUrl(bean.photoList.get(0).url);
                    RequestBuilder<Bitmap> bitmapImageRequest = Glide.with(FaceAuthenticationActivity.this).asBitmap();
                    bitmapImageRequest.load(bean.photoList.get(0).url);
                    bitmapImageRequest.into(mIvPhoto);
                    dismissProgressDialog();
                }, new ApiCallback("/h3/ikyl/inrocz-lycr-nvojo") {
                    @Override
                    public void onError(ForestException e) {
                        dismissProgressDialog();
                        ToastUtils.showError(App.getInstance(), "上传失败，请重试");
                    }
                });
        compositeDisposable.add(call);
    }

    /**
     * Static setter that returns its argument; onFinish's error callback uses it to clear the
     * flag.
     */
    public static boolean setVerifySuccess(FaceAuthenticationActivity activity, boolean success) {
        activity.verifySuccess = success;
        return success;
    }

    /**
     * Same pattern for the record; AuthenticateInfoConsumer stores the loaded record through it.
     */
    public static AuthenticateInfo setAuthenticateInfo(FaceAuthenticationActivity activity, AuthenticateInfo ai) {
        activity.authenticateInfo = ai;
        return ai;
    }

    /**
     * Success handler for loadAuthenticateInfo. It holds the activity weakly, so a response that
     * arrives after the screen is gone is ignored.
     */
    public static class AuthenticateInfoConsumer implements Consumer<AuthenticateInfo> {
        public WeakReference<FaceAuthenticationActivity> activityRef;

        public AuthenticateInfoConsumer(FaceAuthenticationActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void accept(AuthenticateInfo ai) {
            if (activityRef != null && activityRef.get() != null) {
                FaceAuthenticationActivity activity = activityRef.get();
                activity.dismissLoadingDialog();
                setAuthenticateInfo(activity, ai);
                // The photo is loaded only for a non-empty image path, and its full address is the
                // record's host followed by that path.
                if (ai.getImgUrl() != null && !ai.getImgUrl().isEmpty()) {
                    RequestBuilder<Bitmap> bitmapImageRequest = Glide.with(App.getInstance()).asBitmap();
                    bitmapImageRequest.load(ai.getHost() + ai.getImgUrl());
                    bitmapImageRequest.into(activity.mIvPhoto);
                }
            }
        }
    }

    /**
     * Picks one of two event pairs by the user's isNew flag (1 means new), and picks the view or
     * success event by the argument.
     */
    public final void trackVerifyEvent(boolean success) {
        if (userInfo.getIsNew() != 1) {
            //今日老女性流量进入认证中心/认证通过
            AnalyticsHelper.onPageEvent(this, success ? "today_female_enter_verify_success" : "today_female_enter_verify_view");
        } else {
            //今日新女性流量进入认证中心/认证通过
            AnalyticsHelper.onPageEvent(this, success ? "today_new_female_enter_verify_success" : "today_new_female_enter_verify_view");
        }
    }
}
