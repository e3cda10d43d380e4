package com.webank.facelight.listerners;

import com.webank.facelight.contants.WbFaceError;

/**
 * Stand-in for the face-check SDK's login callback.
 */
public interface WbCloudFaceVeirfyLoginListner {
    void onLoginSuccess();

    void onLoginFailed(WbFaceError error);
}
