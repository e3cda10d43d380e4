package com.umeng.pro;

import com.bumptech.glide.request.RequestOptions;
import com.sollano.yinyu.R;

/**
 * Glide options for user pictures.
 */
public class ImageOptions {

    /**
     * Avatar options: cropped to fill, with the default avatar while loading and when the load
     * fails or has no URL.
     */
    public static RequestOptions avatarOptions() {
        return new RequestOptions()
                .centerCrop()
                .placeholder(R.mipmap.icon_avatar_default)
                .error(R.mipmap.icon_avatar_default)
                .fallback(R.mipmap.icon_avatar_default);
    }
}
