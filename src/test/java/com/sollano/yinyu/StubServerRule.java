package com.sollano.yinyu;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sollano.yinyu.bean.LimitQueue;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.BaseApi;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.MethodThrottle;
import com.umeng.pro.ResultCall;
import com.umeng.pro.UserCache;

import org.junit.rules.ExternalResource;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/**
 * Test support: as a rule, starts the server stand-in (freshly seeded) for each test and stops it
 * after; signs in seeded users, stands in a server with one reply, and waits for the app's work.
 */
public class StubServerRule extends ExternalResource {

    @Override
    protected void before() {
        start();
    }

    @Override
    protected void after() {
        StubServer.stop();
    }

    /**
     * Starts the server stand-in freshly seeded and points the client at it, with an empty
     * key-value store and no click remembered by the throttle (its clock restarts each test).
     */
    public static void start() {
        InterProcessKv.instance = null;
        UserCache.instance = null;
        MethodThrottle.recentCalls = new LimitQueue<>(20);
        BaseApi.baseUrl = StubServer.start(0);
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

    /** Starts the server stand-in, loads the global config and signs in (password 123456). */
    public static void signIn(String mobile) {
        start();
        await(ApiClient.getInstance().getGlobalConfig());
        await(ApiClient.getInstance().loginByPassword(mobile, "123456"));
    }

    /** Points the client at a loopback server answering every request with the reply held. */
    public static HttpServer replying(AtomicReference<String> reply) throws Exception {
        InterProcessKv.instance = null;
        UserCache.instance = null;
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = reply.get().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        BaseApi.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return server;
    }

    private static void await(ResultCall<?> call) {
        AtomicBoolean done = new AtomicBoolean();
        call.subscribe(v -> done.set(true), new ApiCallback("test") {
            @Override
            public void onError(ForestException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        waitUntil(done::get);
    }

    /** Clicks, then runs the work posted (the bindings' debouncing takes the next click). */
    public static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
