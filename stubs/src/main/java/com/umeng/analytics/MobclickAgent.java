package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng's analytics agent: it sends nothing and records each event, so the app's
 * events can be read back.
 */
public class MobclickAgent {

    public enum PageMode {
        AUTO
    }

    /** One recorded event: its id and the attributes it was sent with. */
    public static class Event {
        public final String id;
        public final Map<String, Object> attributes;

        Event(String id, Map<String, Object> attributes) {
            this.id = id;
            this.attributes = attributes;
        }
    }

    public static final List<Event> events = Collections.synchronizedList(new ArrayList<>());

    public static void setPageCollectionMode(PageMode mode) {
    }

    public static void onEvent(Context context, String eventId) {
        events.add(new Event(eventId, new HashMap<>()));
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> attributes) {
        events.add(new Event(eventId, new HashMap<>(attributes)));
    }

    public static void onProfileSignIn(String userId) {
    }
}
