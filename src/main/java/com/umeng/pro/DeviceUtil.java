package com.umeng.pro;

import java.util.UUID;

/**
 * Channel and device id helpers.
 */
public class DeviceUtil {

    /**
     * A channel as the app uses it: trimmed, and "" for none.
     */
    public static String normalizeChannel(String channel) {
        return channel == null ? "" : channel.trim();
    }

    /**
     * An id of this install: made once at random and kept in InterProcessKv.
     */
    public static String getUniqueId() {
        String id = InterProcessKv.getString("uniqueId");
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString();
            InterProcessKv.putString("uniqueId", id);
        }
        return id;
    }
}
