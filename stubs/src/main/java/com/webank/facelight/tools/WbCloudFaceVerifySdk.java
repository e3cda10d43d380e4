package com.webank.facelight.tools;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;
import com.webank.facelight.listerners.WbCloudFaceVeirfyLoginListner;
import com.webank.facelight.listerners.WbCloudFaceVeirfyResultListener;
import com.webank.facelight.ui.FaceVerifyStatus;

import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Stand-in for the face-check SDK (a device service that can't run here). It takes the order the
 * server issued ("inputData" in the init arguments): the login succeeds only when every field of
 * the order is present, and a check after a successful login passes, signed with a digest of the
 * order. There is no camera: nothing is measured. Callbacks come on the main thread, as from the
 * SDK's own screens.
 */
public class WbCloudFaceVerifySdk {

    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** The order of the last successful login; null when there is none. */
    private InputData loggedIn;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** The order the server issued for one face check. */
    public static class InputData implements Serializable {
        public final String faceId;
        public final String orderNo;
        public final String appId;
        public final String appVersion;
        public final String nonce;
        public final String userId;
        public final String sign;
        public final FaceVerifyStatus.Mode mode;
        public final String licence;

        public InputData(String faceId, String orderNo, String appId, String appVersion,
                         String nonce, String userId, String sign,
                         FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.appVersion = appVersion;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }

        /** Name of the first field that is missing, or null when all are present. */
        String missingField() {
            String[][] fields = {{"faceId", faceId}, {"orderNo", orderNo}, {"appId", appId},
                    {"appVersion", appVersion}, {"nonce", nonce}, {"userId", userId},
                    {"sign", sign}, {"licence", licence}};
            for (String[] field : fields) {
                if (TextUtils.isEmpty(field[1])) {
                    return field[0];
                }
            }
            return mode == null ? "mode" : null;
        }
    }

    public void initSdk(Context context, Bundle args, WbCloudFaceVeirfyLoginListner listener) {
        InputData input = args == null ? null : (InputData) args.getSerializable("inputData");
        String missing = input == null ? "inputData" : input.missingField();
        loggedIn = missing == null ? input : null;
        mainHandler.post(() -> {
            if (missing == null) {
                listener.onLoginSuccess();
            } else {
                listener.onLoginFailed(new WbFaceError(WbFaceError.CODE_INPUT_MISSING, "传入参数有误：" + missing));
            }
        });
    }

    public void startWbFaceVeirifySdk(Context context, WbCloudFaceVeirfyResultListener listener) {
        InputData input = loggedIn;
        loggedIn = null;
        WbFaceVerifyResult result = input == null
                ? new WbFaceVerifyResult(false, null, new WbFaceError(WbFaceError.CODE_NOT_LOGGED_IN, "未登录"))
                : new WbFaceVerifyResult(true, digest(input), null);
        mainHandler.post(() -> listener.onFinish(result));
    }

    private static String digest(InputData input) {
        try {
            MessageDigest sha = MessageDigest.getInstance("SHA-1");
            byte[] hash = sha.digest((input.orderNo + input.faceId + input.nonce + input.userId)
                    .getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : hash) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
