/*
 * Checks that NewThreadScheduler runs each subscription on a fresh thread. Each thread is named
 * with the RxNewThreadScheduler- prefix, and the two runs differ from each other and from the test
 * thread.
 */
package com.umeng.pro;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import io.reactivex.Single;

public class NewThreadSchedulerTest {

    @Test
    public void eachWorkerRunsOnItsOwnNamedThread() {
        NewThreadScheduler scheduler = new NewThreadScheduler();
        Single<String> threadName = Single.fromCallable(() -> Thread.currentThread().getName())
                .subscribeOn(scheduler);

        // Every blockingGet subscribes again, so each call gets a new worker.
        String first = threadName.blockingGet();
        String second = threadName.blockingGet();

        assertTrue(first, first.startsWith("RxNewThreadScheduler-"));
        assertTrue(second, second.startsWith("RxNewThreadScheduler-"));
        assertNotEquals(first, second);
        assertNotEquals(Thread.currentThread().getName(), first);
    }
}
