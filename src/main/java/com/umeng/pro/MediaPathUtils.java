package com.umeng.pro;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Paths of the files the picture picker returns.
 */
public class MediaPathUtils {

    /** The local file to upload for a picked item. */
    public static String getPath(LocalMedia media) {
        return media.getPath();
    }
}
