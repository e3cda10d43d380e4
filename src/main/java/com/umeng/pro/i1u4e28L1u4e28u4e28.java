package com.umeng.pro;

import androidx.lifecycle.MutableLiveData;

import com.sollano.yinyu.bean.UserInfo;

/**
 * Holds the signed-in user as live data, so that screens observing it see a change made on
 * another screen (WebActivity sets the user once a VIP payment succeeds).
 */
public class i1u4e28L1u4e28u4e28 {
    private static final i1u4e28L1u4e28u4e28 INSTANCE = new i1u4e28L1u4e28u4e28();

    private final MutableLiveData<UserInfo> userLiveData = new MutableLiveData<>();

    public static i1u4e28L1u4e28u4e28 IL1Iii() {
        return INSTANCE;
    }

    public MutableLiveData<UserInfo> I1I() {
        return userLiveData;
    }
}
