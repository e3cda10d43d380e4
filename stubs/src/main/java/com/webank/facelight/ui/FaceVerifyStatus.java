package com.webank.facelight.ui;

/**
 * Stand-in for the face-check SDK's status holder: only the check mode the app picks.
 */
public class FaceVerifyStatus {

    /** ACT: an action-based liveness check. */
    public enum Mode {
        ACT
    }
}
