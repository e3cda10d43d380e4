package com.sollano.yinyu.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;
import com.umeng.pro.ApiCallback;
import com.umeng.pro.ApiClient;
import com.umeng.pro.BaseApi;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.ResultCall;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

/** Test support: the server stand-in with a signed-in seeded user, or a server with one reply. */
public final class StubSession {

    /** Starts the server stand-in, loads the global config and signs in (password 123456). */
    public static void signIn(String mobile) {
        InterProcessKv.instance = null;
        BaseApi.baseUrl = StubServer.start(0);
        await(ApiClient.getInstance().getGlobalConfig());
        await(ApiClient.getInstance().loginByPassword(mobile, "123456"));
    }

    /** Points the client at a loopback server answering every request with the reply held. */
    public static HttpServer replying(AtomicReference<String> reply) throws Exception {
        InterProcessKv.instance = null;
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

    static void await(ResultCall<?> call) {
        AtomicBoolean done = new AtomicBoolean();
        call.subscribe(v -> done.set(true), new ApiCallback("test") {
            @Override
            public void onError(ForestException e) {
                throw new AssertionError(e.getMessage());
            }
        });
        idleUntil(done::get);
    }

    /** Runs the main looper until the condition holds (io work runs on real threads). */
    public static void idleUntil(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private StubSession() {
    }
}
