package com.umeng.pro;

import androidx.lifecycle.MutableLiveData;

import com.sollano.yinyu.bean.UserInfo;

/**
 * Holds the signed-in user as live data, so that screens observing it see a change made on
 * another screen (WebActivity sets the user once a VIP payment succeeds).
 */
public class UserLiveData {
    private static final UserLiveData INSTANCE = new UserLiveData();

    private final MutableLiveData<UserInfo> userLiveData = new MutableLiveData<>();

    public static UserLiveData getInstance() {
        return INSTANCE;
    }

    public MutableLiveData<UserInfo> getLiveData() {
        return userLiveData;
    }
}
