package com.umeng.pro;

/**
 * Text helpers for user names.
 */
public class NameUtils {

    /**
     * The nickname as shown in a row: a missing name shows as empty text.
     */
    public static String displayNickname(String nickname) {
        return nickname == null ? "" : nickname;
    }
}
