package com.umeng.pro;

/**
 * Named feature switches kept in the key-value store (e.g. "SplashAdvertising"). A switch is on
 * until it is stored as off.
 */
public class FeatureSwitches {

    public static boolean isOn(String name) {
        return InterProcessKv.getBoolean(name, true);
    }
}
