package com.umeng.pro;

/**
 * Tracks whether a pooled object is currently released to its pool.
 */
public class StateVerifier {

    /** True while the object sits in the pool, false while someone holds it. */
    public volatile boolean recycled;

    public void setRecycled(boolean isRecycled) {
        this.recycled = isRecycled;
    }
}
