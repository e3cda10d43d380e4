package com.umeng.pro;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes stored SDK values; decrypt(encrypt(s)) gives s back.
 */
public final class EncryptUtils {

    /** Null gives null. */
    public static String encrypt(String value) {
        if (value == null) {
            return null;
        }
        return Base64.encodeToString(value.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String value) {
        return new String(Base64.decode(value, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
