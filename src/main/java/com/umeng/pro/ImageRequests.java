/*
 * Hands out Glide's request manager for a context, the one entry point for starting image loads.
 */
package com.umeng.pro;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

/**
 * Starts image loads.
 */
public final class ImageRequests {

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }
}
