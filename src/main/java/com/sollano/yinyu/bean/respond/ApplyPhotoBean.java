/*
 * Wraps one PhotoInfo under photoInfo; it is null when the reply has none, so callers check it
 * first.
 */
package com.sollano.yinyu.bean.respond;

import com.sollano.yinyu.bean.PhotoInfo;

/**
 * Reply of a photo request.
 */
public class ApplyPhotoBean {
    private PhotoInfo photoInfo;

    public PhotoInfo getPhotoInfo() {
        return photoInfo;
    }

    public void setPhotoInfo(PhotoInfo photoInfo) {
        this.photoInfo = photoInfo;
    }
}
