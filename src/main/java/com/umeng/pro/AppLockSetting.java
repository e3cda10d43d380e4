package com.umeng.pro;

/**
 * Reads the app lock setting: when it is on, launch goes through the lock screen.
 */
public class AppLockSetting {

    /** Stored key of the app lock switch. */
    public static final String KEY_APP_LOCK = "AppLock";

    /** True when the app lock is on; off until it is turned on. */
    public boolean isAppLockOn() {
        return InterProcessKv.getBoolean(KEY_APP_LOCK, false);
    }
}
