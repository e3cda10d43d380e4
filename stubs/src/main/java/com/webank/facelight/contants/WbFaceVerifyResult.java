package com.webank.facelight.contants;

/**
 * Stand-in for the face-check SDK's result. No camera is used here, so the live rate, the
 * similarity and the user's image stay null; the sign is made from the order (see
 * WbCloudFaceVerifySdk).
 */
public class WbFaceVerifyResult {
    private final boolean success;
    private final String sign;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, String sign, WbFaceError error) {
        this.success = success;
        this.sign = sign;
        this.error = error;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getSign() {
        return sign;
    }

    /** null on success. */
    public WbFaceError getError() {
        return error;
    }

    public String getLiveRate() {
        return null;
    }

    public String getSimilarity() {
        return null;
    }

    public String getUserImageString() {
        return null;
    }
}
