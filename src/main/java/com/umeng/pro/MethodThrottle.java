/*
 * Decides whether a call should be dropped. It keys the call on a tag or the calling method's name
 * and delegates the decision to a CallRecord kept in a LimitQueue built with limit 20.
 */
package com.umeng.pro;

import com.sollano.yinyu.bean.LimitQueue;

public class MethodThrottle {

    public static boolean shouldDrop(Object tag) {
        String method;
        if (tag == null) {
            // With no tag, the method name at index 2 of the current thread's stack trace becomes
            // the key.
            method = Thread.currentThread().getStackTrace()[2].getMethodName();
        } else {
            method = tag.toString();
        }
        for (CallRecord callRecord : recentCalls.getArrayList()) {
            if (callRecord.getName().equals(method)) {
                return callRecord.shouldDrop();
            }
        }
        // A key seen for the first time gets a new record, which is queued before it answers.
        CallRecord callRecord = new CallRecord(method);
        recentCalls.offer(callRecord);
        return callRecord.shouldDrop();
    }

    public static LimitQueue<CallRecord> recentCalls = new LimitQueue<>(20);
}
