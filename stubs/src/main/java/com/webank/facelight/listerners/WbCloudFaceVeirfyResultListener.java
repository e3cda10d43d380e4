package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceVerifyResult;

/**
 * Stand-in for the face-check SDK's result callback.
 */
public interface WbCloudFaceVeirfyResultListener {
    void onFinish(WbFaceVerifyResult result);
}
