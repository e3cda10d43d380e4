package com.sollano.yinyu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sollano.yinyu.stubserver.StubServer;
import com.umeng.pro.ApiClient;
import com.umeng.pro.BaseApi;
import com.umeng.pro.InterProcessKv;

import org.junit.rules.ExternalResource;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in (freshly seeded) for each test, points the client at it, and gives
 * each test an empty key-value store.
 */
public class StubServerRule extends ExternalResource {

    @Override
    protected void before() {
        InterProcessKv.instance = null;
        BaseApi.baseUrl = StubServer.start(0);
    }

    @Override
    protected void after() {
        StubServer.stop();
    }

    /**
     * Runs main-thread work, the main clock going with the wall clock, until the condition holds;
     * request threads run meanwhile.
     */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs in as a seeded user (password 123456), which stores the token, uid and user. */
    public static void login(String mobile) {
        AtomicBoolean done = new AtomicBoolean();
        ApiClient.getInstance().loginByPassword(mobile, "123456").subscribe(bean -> done.set(true), e -> done.set(true));
        waitUntil(done::get);
    }
}
