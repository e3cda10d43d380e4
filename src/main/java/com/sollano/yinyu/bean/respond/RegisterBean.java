/*
 * Carries a registration reply: the new user's profile and chat account. Unlike LoginBean it has
 * no token, and both fields stay null until set.
 */
package com.sollano.yinyu.bean.respond;

import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.bean.YunInfo;

/**
 * Reply of a registration.
 */
public class RegisterBean {
    private UserInfo userInfo;
    private YunInfo yunInfo;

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
}
