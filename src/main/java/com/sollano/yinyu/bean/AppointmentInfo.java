/*
 * Holds a plaza post and its author as two nested objects, each null until set.
 */
package com.sollano.yinyu.bean;

/**
 * A plaza post with its author; type 3 is an official broadcast.
 */
public class AppointmentInfo {
    private PlazaInfo plazaInfo;
    /**
     * Separate from the post's own type field; nothing here keeps the two equal.
     */
    private int type;
    private UserInfo userInfo;

    public PlazaInfo getPlazaInfo() {
        return plazaInfo;
    }

    public void setPlazaInfo(PlazaInfo plazaInfo) {
        this.plazaInfo = plazaInfo;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }
}
