package com.umeng.pro;

/**
 * Named feature switches kept in the key-value store (e.g. "SplashAdvertising"). A switch is on
 * until it is stored as off.
 */
public class Lll1Liu4e28 {

    public static boolean l丨Li1LL(String name) {
        return InterProcessKv.getBoolean(name, true);
    }
}
