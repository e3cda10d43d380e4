/*
 * Tests MethodThrottle.shouldDrop. A repeat of the same tag within 1000 ms of the last accepted
 * call is dropped, with each tag timed separately. Only the 20 most recent tags are remembered.
 */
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
        // A fresh queue keeps tags recorded by earlier tests from leaking in.
        MethodThrottle.recentCalls = new LimitQueue<>(20);
    }

    private static void advance(long millis) {
        // This advances Robolectric's main-looper clock, which is the clock the throttle is timed
        // by.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    @Test
    public void repeatInsideTheWindowIsDroppedPerTag() {
        assertFalse(MethodThrottle.shouldDrop(1));
        assertTrue(MethodThrottle.shouldDrop(1));
        assertFalse(MethodThrottle.shouldDrop(2));

        // A dropped call does not restart the window. After 999 ms plus 1 ms, 1000 ms have passed
        // since the first accepted call, so that call passes and starts a new window.
        advance(999);
        assertTrue(MethodThrottle.shouldDrop(1));
        advance(1);
        assertFalse(MethodThrottle.shouldDrop(1));
        assertTrue(MethodThrottle.shouldDrop(1));
    }

    @Test
    public void oldestTagIsForgottenPastTwenty() {
        // Tags 0 to 20 are 21 entries in a queue of 20, so tag 0 is evicted. Tag 0 then passes
        // again while tag 20 is still dropped.
        for (int tag = 0; tag <= 20; tag++) {
            assertFalse(MethodThrottle.shouldDrop(tag));
        }
        assertTrue(MethodThrottle.shouldDrop(20));
        assertFalse(MethodThrottle.shouldDrop(0));
    }
}
