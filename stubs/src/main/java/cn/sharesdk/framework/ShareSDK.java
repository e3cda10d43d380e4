package cn.sharesdk.framework;

import android.content.Context;

/**
 * Stand-in for MobSDK's ShareSDK entry point: hands out the share platform of a given name.
 */
public class ShareSDK {

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
