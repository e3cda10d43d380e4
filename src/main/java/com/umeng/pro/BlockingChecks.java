package com.umeng.pro;

import io.reactivex.internal.util.BlockingHelper;

/**
 * Guards blocking waits.
 */
public final class BlockingChecks {

    /**
     * Throws IllegalStateException when the current thread is one on which blocking is forbidden
     * (RxJava's non-blocking scheduler threads, when RxJavaPlugins is told to fail on them).
     */
    public static void verifyNonBlocking() {
        BlockingHelper.verifyNonBlocking();
    }
}
