package com.umeng.pro;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sollano.yinyu.bean.LimitQueue;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MethodThrottleTest {

    @Before
    public void setUp() {
        MethodThrottle.recentCalls = new LimitQueue<>(20);
    }

    private static void advance(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void repeatInsideTheWindowIsDroppedPerTag() {
        assertFalse(MethodThrottle.tryAcquire(1));
        assertTrue(MethodThrottle.tryAcquire(1));
        assertFalse(MethodThrottle.tryAcquire(2));

        advance(999);
        assertTrue(MethodThrottle.tryAcquire(1));
        advance(1);
        assertFalse(MethodThrottle.tryAcquire(1));
        assertTrue(MethodThrottle.tryAcquire(1));
    }

    @Test
    public void oldestTagIsForgottenPastTwenty() {
        for (int tag = 0; tag <= 20; tag++) {
            assertFalse(MethodThrottle.tryAcquire(tag));
        }
        assertTrue(MethodThrottle.tryAcquire(20));
        assertFalse(MethodThrottle.tryAcquire(0));
    }
}
