package com.webank.facelight.contants;

/**
 * Stand-in for the face-check SDK's error: a code and a readable description.
 */
public class WbFaceError {
    /** Some field of the order was not given, so the SDK cannot log in. */
    public static final String CODE_INPUT_MISSING = "1";
    /** A check was started without a successful login. */
    public static final String CODE_NOT_LOGGED_IN = "2";

    private final String code;
    private final String desc;

    public WbFaceError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        return desc;
    }
}
