/*
 * Carries a login reply to the client: the session token, the user's profile, the chat account,
 * the photo list and the face-check switch. The accessors only store and return; nothing is
 * checked here.
 */
package com.sollano.yinyu.bean.respond;

import com.sollano.yinyu.bean.PhotoInfo;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.bean.YunInfo;
import java.util.List;

/**
 * Reply of a login: token, user, chat account and photos; oneselfSwitch 1 asks for a face check.
 */
public class LoginBean {
    private String token;
    private UserInfo userInfo;
    private YunInfo yunInfo;
    /**
     * Null until set, which is not the same as an empty list.
     */
    private List<PhotoInfo> photoInfos;
    /**
     * An int, so it reads 0 when never set, which is not the value 1 that asks for a face check.
     */
    private int oneselfSwitch;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public YunInfo getYunInfo() {
        return yunInfo;
    }

    public void setYunInfo(YunInfo yunInfo) {
        this.yunInfo = yunInfo;
    }

    public List<PhotoInfo> getPhotoInfos() {
        return photoInfos;
    }

    public void setPhotoInfos(List<PhotoInfo> photoInfos) {
        this.photoInfos = photoInfos;
    }

    public int getOneselfSwitch() {
        return oneselfSwitch;
    }

    public void setOneselfSwitch(int oneselfSwitch) {
        this.oneselfSwitch = oneselfSwitch;
    }
}
