/*
 * Tests that ResultCall work subscribed on the io scheduler delivers both values and errors on the
 * main thread. Errors reach ApiCallback.onError as ForestException, whether they were thrown as an
 * IOException or as a ForestException. waitFor is shared with ApiClientTest.
 */
package com.umeng.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sollano.yinyu.exception.ForestException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ResultCallTest {

    /** Idles the main looper until ref is set (the io work runs on real threads). */
    static void waitFor(AtomicReference<?> ref) throws InterruptedException {
        // The loop runs at most 1000 rounds of 10 ms. If nothing arrives it returns with ref still
        // null, so the caller's asserts fail instead of hanging.
        for (int i = 0; i < 1000 && ref.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void valueFromAnIoThreadReachesItsCallbackOnTheMainThread() throws Exception {
        AtomicReference<Thread> thread = new AtomicReference<>();
        AtomicReference<Integer> value = new AtomicReference<>();
        // 7 × 6 gives 42, computed on an io thread.
        ResultCall.just(7).map(v -> v * 6).subscribeOn(SchedulerProvider.io())
                .subscribe(v -> {
                    value.set(v);
                    thread.set(Thread.currentThread());
                }, e -> { });
        waitFor(thread);
        assertEquals(Integer.valueOf(42), value.get());
        assertSame(Looper.getMainLooper().getThread(), thread.get());
    }

    @Test
    public void errorsReachApiCallbackOnTheMainThreadAsForestException() throws Exception {
        List<ForestException> errors = new ArrayList<>();
        AtomicReference<Thread> thread = new AtomicReference<>();
        ApiCallback callback = new ApiCallback("/p") {
            @Override
            public void onError(ForestException exception) {
                // The call passes through ApiCallback's own handling before the test records the
                // error.
                super.onError(exception);
                errors.add(exception);
                thread.set(Thread.currentThread());
            }
        };
        ResultCall.just(1).map(v -> {
            // A plain IOException reaches the callback as a ForestException with code -1 and the
            // same message.
            throw new IOException("offline");
        }).subscribeOn(SchedulerProvider.io()).subscribe(v -> { }, callback);
        waitFor(thread);
        assertSame(Looper.getMainLooper().getThread(), thread.get());
        // Clearing the thread makes the next wait last until the second error arrives.
        thread.set(null);
        // A ForestException thrown inside a nested flatMap arrives with its code and message
        // unchanged.
        ResultCall.just(1).flatMap(v -> ResultCall.just(v).map(x -> {
            throw new ForestException(13021, "barred");
        })).subscribeOn(SchedulerProvider.io()).subscribe(v -> { }, callback);
        waitFor(thread);

        assertEquals(-1, errors.get(0).getErrorCode());
        assertEquals("offline", errors.get(0).getMessage());
        assertEquals(13021, errors.get(1).getErrorCode());
        assertEquals("barred", errors.get(1).getMessage());
    }
}
