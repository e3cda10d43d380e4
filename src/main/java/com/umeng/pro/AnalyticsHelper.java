package com.umeng.pro;

import android.content.Context;

import com.sollano.yinyu.App;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the app's analytics events to Umeng. Numbered events go under their number, with their
 * Chinese name and any event code or target user as attributes; page events go under their
 * English id.
 */
public class AnalyticsHelper {

    public static void onEvent(String name, int id) {
        onEventWithMap(name, id, new HashMap<>());
    }

    /** eventCode tells which entry point led to the event. */
    public static void onEvent(String name, int id, int eventCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventCode", eventCode);
        onEventWithMap(name, id, map);
    }

    /** targetUid is the user the event is about. */
    public static void onEvent(String name, int id, int eventCode, long targetUid) {
        Map<String, Object> map = new HashMap<>();
        map.put("eventCode", eventCode);
        map.put("targetUid", targetUid);
        onEventWithMap(name, id, map);
    }

    public static void onEventWithMap(String name, int id, Map<String, Object> map) {
        Map<String, Object> attributes = new HashMap<>(map);
        attributes.put("name", name);
        MobclickAgent.onEventObject(App.getInstance(), String.valueOf(id), attributes);
    }

    public static void onPageEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onPageEventWithMap(Context context, String eventId, Map<String, Object> map) {
        MobclickAgent.onEventObject(context, eventId, map);
    }

    /** Records a finished login and the way it was made (e.g. "手机号登录"). */
    public static void onLoginEvent(Context context, String loginWay) {
        Map<String, Object> map = new HashMap<>();
        map.put("loginWay", loginWay);
        MobclickAgent.onEventObject(context, "login", map);
    }

    /** Ties the events that follow to the signed-in user. */
    public static void onProfileSignIn(long uid) {
        MobclickAgent.onProfileSignIn(String.valueOf(uid));
    }
}
