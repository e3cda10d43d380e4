package com.sollano.yinyu.bean;

import java.util.ArrayList;
import java.util.LinkedList;

/**
 * A queue holding at most limit elements: offering to a full queue drops the oldest one.
 */
public class LimitQueue<E> {

    private final int limit;

    private final LinkedList<E> queue = new LinkedList<>();

    public LimitQueue(int limit) {
        this.limit = limit;
    }

    public void offer(E e) {
        if (queue.size() >= limit) {
            queue.poll();
        }
        queue.offer(e);
    }

    /** A copy of the elements, oldest first. */
    public ArrayList<E> getArrayList() {
        return new ArrayList<>(queue);
    }
}
