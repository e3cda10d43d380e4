package com.umeng.pro;

import android.os.SystemClock;

/**
 * The last accepted call under one name, for MethodThrottle.
 */
public class CallRecord {

    /** A call closer than this to the last accepted one is dropped. */
    public static final long WINDOW_MS = 1000L;

    public final String name;

    /** When the last accepted call came; the first call is always accepted. */
    public long lastTime = -WINDOW_MS;

    public CallRecord(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * True when this call comes inside the window of the last accepted one and is to be dropped;
     * false when it is accepted, which starts a new window.
     */
    public boolean shouldDrop() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastTime < WINDOW_MS) {
            return true;
        }
        lastTime = now;
        return false;
    }
}
