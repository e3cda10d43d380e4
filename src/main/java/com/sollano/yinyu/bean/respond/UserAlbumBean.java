/*
 * Wraps the album reply's photo list in one field, which stays null until its setter is called.
 */
package com.sollano.yinyu.bean.respond;

import com.sollano.yinyu.bean.PhotoInfo;
import java.util.List;

/**
 * Reply of the album request.
 */
public class UserAlbumBean {
    private List<PhotoInfo> photoList;

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }
}
