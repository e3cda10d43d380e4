package com.umeng.pro;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.sollano.yinyu.bean.CityForestListBean;
import com.sollano.yinyu.bean.PhotoInfo;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.bean.YunInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The signed-in user's data kept on the device: the users by uid, the chat account and the
 * photos, stored as JSON in InterProcessKv so they outlive the process.
 */
public class UserCache {
    /**
     * Created on first use. Whoever replaces InterProcessKv's store clears this too, so no user
     * outlives the store it was read from.
     */
    public static UserCache instance;

    /**
     * The users read or saved so far, by uid: every screen is handed the one object of a uid, so a
     * change that one screen saves is seen by the others still open.
     */
    private final Map<Long, UserInfo> users = new ConcurrentHashMap<>();

    public static UserCache getInstance() {
        if (instance == null) {
            synchronized (UserCache.class) {
                if (instance == null) {
                    instance = new UserCache();
                }
            }
        }
        return instance;
    }

    /**
     * The cached user with this uid, or null.
     */
    public UserInfo getUserInfo(long uid) {
        UserInfo userInfo = users.get(uid);
        if (userInfo == null) {
            String json = InterProcessKv.getString("userInfo_" + uid);
            if (!TextUtils.isEmpty(json)) {
                userInfo = JSON.parseObject(json, UserInfo.class);
                users.put(uid, userInfo);
            }
        }
        return userInfo;
    }

    /**
     * The cached user of the stored uid, or null.
     */
    public UserInfo getCachedUserInfo() {
        return getUserInfo(InterProcessKv.getLong("uid", 0L));
    }

    public void saveUserInfo(UserInfo userInfo) {
        users.put(userInfo.getUid(), userInfo);
        InterProcessKv.putString("userInfo_" + userInfo.getUid(), JSON.toJSONString(userInfo));
    }

    /**
     * Replaces the cached copy of this user.
     */
    public void updateUserInfo(UserInfo userInfo) {
        saveUserInfo(userInfo);
    }

    public YunInfo getYunInfo() {
        String json = InterProcessKv.getString("yunInfo");
        return TextUtils.isEmpty(json) ? null : JSON.parseObject(json, YunInfo.class);
    }

    public void saveYunInfo(YunInfo yunInfo) {
        InterProcessKv.putString("yunInfo", JSON.toJSONString(yunInfo));
    }

    public void updateYunInfo(YunInfo yunInfo) {
        saveYunInfo(yunInfo);
    }

    public List<PhotoInfo> getPhotos() {
        String json = InterProcessKv.getString("photos");
        return TextUtils.isEmpty(json) ? new ArrayList<>() : JSON.parseArray(json, PhotoInfo.class);
    }

    /**
     * replace true makes these the cached photos; false adds them to the cached ones.
     */
    public void savePhotos(List<PhotoInfo> photos, boolean replace) {
        List<PhotoInfo> cached = replace ? new ArrayList<>() : getPhotos();
        if (photos != null) {
            cached.addAll(photos);
        }
        InterProcessKv.putString("photos", JSON.toJSONString(cached));
    }

    /**
     * Drops the cached photo with this id.
     */
    public void removeFavorite(int pid) {
        List<PhotoInfo> photos = getPhotos();
        for (int i = photos.size() - 1; i >= 0; i--) {
            if (photos.get(i).getId() == pid) {
                photos.remove(i);
            }
        }
        InterProcessKv.putString("photos", JSON.toJSONString(photos));
    }

    /**
     * The first page of the city list as last shown, or null when none is kept.
     */
    public List<CityForestListBean> getCachedCityList() {
        String json = InterProcessKv.getString("cityList");
        return TextUtils.isEmpty(json) ? null : JSON.parseArray(json, CityForestListBean.class);
    }

    /**
     * Keeps this first page of the city list for the next start.
     */
    public void saveCityList(List<CityForestListBean> list) {
        InterProcessKv.putString("cityList", JSON.toJSONString(list));
    }
}
