/*
 * Holds the signed-in user's profile and album together; photoList is null until set and keeps the
 * order received.
 */
package com.sollano.yinyu.bean;

import java.util.List;

/**
 * The signed-in user and their photos.
 */
public class UserCenter {
    private UserInfo userInfo;
    private List<PhotoInfo> photoList;

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public List<PhotoInfo> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(List<PhotoInfo> photoList) {
        this.photoList = photoList;
    }
}
