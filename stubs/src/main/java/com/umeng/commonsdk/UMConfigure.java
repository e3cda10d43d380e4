package com.umeng.commonsdk;

import android.content.Context;

/**
 * Stand-in for Umeng's SDK set-up: it keeps the channel the app passes, so a reader can see with
 * which channel analytics was started.
 */
public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static String channel;

    public static void init(Context context, String key, String channelName, int type, String pushSecret) {
        channel = channelName;
    }

    public static void setProcessEvent(boolean enabled) {
    }

    public static void setLogEnabled(boolean enabled) {
    }
}
