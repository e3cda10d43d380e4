package com.umeng.pro;

/**
 * Text helpers for user names.
 */
public class iu4e28i1i {

    /**
     * The nickname as shown in a row: a missing name shows as empty text.
     */
    public static String IL1Iii(String nickname) {
        return nickname == null ? "" : nickname;
    }
}
