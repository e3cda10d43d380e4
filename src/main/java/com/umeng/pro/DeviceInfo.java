package com.umeng.pro;

import android.os.Build;
import android.text.TextUtils;

/**
 * Facts about the device and the app that every request sends.
 */
public class DeviceInfo {
    /**
     * The app's version name.
     */
    public static final String APP_VERSION = "1.0";

    /**
     * The system's HTTP user agent, or the Android release and model when it has none.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return TextUtils.isEmpty(agent) ? "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL : agent;
    }

    public static String getAppVersion() {
        return APP_VERSION;
    }
}
