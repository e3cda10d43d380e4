package com.sollano.yinyu.stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CountDownLatch;

/**
 * Stand-in for the app's server: a plain-JVM HTTP server on loopback that answers the API paths
 * as ApiService writes them, checks each request's sign, keeps its state in memory, and hosts a
 * file store (/BUCKET/key) and the static files of stubserver/www (under /www/).
 * <p>
 * Tests: {@code String base = StubServer.start(0);} (a free port; a fresh, seeded state on each
 * start), point the client at {@code base}, and {@code StubServer.stop()} afterwards.
 */
public final class StubServer {
    /** The signing secret ApiClient.generateSign appends. */
    static final String SECRET = "YOUR_SIGN_SECRET";
    /** Bucket of the file store; files live under /BUCKET/ on this server. */
    static final String BUCKET = "ossfiles";
    /** Form keys a path leaves out of its sign (ApiClient signs a copy without them). */
    static final Map<String, String> UNSIGNED = Map.of("/h3/cijvypjuacjy/cijvypjuacjy-acrrbcas", "userImageString");
    private static final char[] HEX = "0123456789ABCDEF".toCharArray();

    private static HttpServer server;
    static StubState state;

    private StubServer() {
    }

    /**
     * Starts the stand-in on loopback (port 0 picks a free one), stopping any running one, with a
     * freshly seeded state. Returns the base URL the client uses, e.g. "http://127.0.0.1:8080/".
     */
    public static synchronized String start(int port) {
        stop();
        try {
            state = new StubState(resource("avatar_woman.png"));
            HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            s.createContext("/", StubServer::handle);
            s.start();
            server = s;
            return "http://127.0.0.1:" + s.getAddress().getPort() + "/";
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    /** Runs the stand-in on its own: the port is the first argument (default 8080). */
    public static void main(String[] args) throws InterruptedException {
        String base = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Server stand-in listening at " + base);
        new CountDownLatch(1).await();
    }

    /** One API request: its form fields and caller. */
    static final class Req {
        final Map<String, String> form;
        final Headers headers;
        /** Base URL as the client reached it, ending in "/". */
        final String base;
        final StubState state;
        StubState.User user;

        Req(Map<String, String> form, Headers headers, String base, StubState state) {
            this.form = form;
            this.headers = headers;
            this.base = base;
            this.state = state;
        }

        String str(String key) {
            String v = form.get(key);
            return v == null ? "" : v;
        }

        int num(String key) {
            try {
                return Integer.parseInt(str(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        /** The file store's endpoint, as OSS clients take it (no trailing slash). */
        String endPoint() {
            return base.substring(0, base.length() - 1);
        }

        /** URL prefix of a file-store key. */
        String storeHost() {
            return base + BUCKET + "/";
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/www/")) {
                serveStatic(ex, path.substring(5));
            } else if (path.startsWith("/" + BUCKET + "/")) {
                fileStore(ex, path.substring(BUCKET.length() + 2));
            } else {
                api(ex, path);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void api(HttpExchange ex, String rawPath) throws IOException {
        // "/h3/..." paths are absolute in ApiService; the others are relative to the base URL.
        String path = ApiRoutes.ROUTES.containsKey(rawPath) ? rawPath : rawPath.substring(1);
        ApiRoutes.Route route = ApiRoutes.ROUTES.get(path);
        if (!"POST".equals(ex.getRequestMethod())) {
            send(ex, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        JSONObject reply;
        synchronized (StubServer.class) {
            Headers h = ex.getRequestHeaders();
            Req req = new Req(parseForm(ex.getRequestBody().readAllBytes()), h, base(ex), state);
            TreeMap<String, String> signed = new TreeMap<>(req.form);
            if (UNSIGNED.containsKey(path)) {
                signed.remove(UNSIGNED.get(path));
            }
            String auth = h.getFirst("Authorization");
            req.user = state.byToken(auth != null && auth.startsWith("token ") ? auth.substring(6) : null);
            if (route == null) {
                reply = ApiRoutes.fail(404, "没有这个接口");
            } else if (!sign(path, signed, h.getFirst("timestamp")).equals(h.getFirst("sign"))) {
                reply = ApiRoutes.fail(10003, "签名错误");
            } else if (route.needsUser && req.user == null) {
                reply = ApiRoutes.fail(10002, "登录已失效，请重新登录");
            } else {
                reply = route.answer.apply(req);
            }
        }
        send(ex, 200, "application/json; charset=utf-8", JSON.toJSONBytes(reply));
    }

    /**
     * The sign ApiClient.generateSign makes: "path&k=v..." (keys in String order; "path&" with
     * no fields), percent-encoded except letters, digits and -_.~, then timestamp and secret
     * appended, MD5 in lower-case hex.
     */
    static String sign(String path, Map<String, String> params, String timestamp) {
        StringBuilder b = new StringBuilder(path);
        if (params.isEmpty()) {
            b.append('&');
        }
        params.forEach((k, v) -> b.append('&').append(k).append('=').append(v));
        StringBuilder enc = new StringBuilder();
        for (byte c : b.toString().getBytes(StandardCharsets.UTF_8)) {
            int ch = c & 0xFF;
            if ((ch >= 'a' && ch <= 'z') || (ch >= 'A' && ch <= 'Z') || (ch >= '0' && ch <= '9') || "-_.~".indexOf(ch) >= 0) {
                enc.append((char) ch);
            } else {
                enc.append('%').append(HEX[ch >> 4]).append(HEX[ch & 15]);
            }
        }
        return md5(enc + timestamp + SECRET);
    }

    static String md5(String s) {
        return md5(s.getBytes(StandardCharsets.UTF_8));
    }

    static String md5(byte[] data) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(data)) {
                hex.append(String.format("%02x", x));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Map<String, String> parseForm(byte[] body) {
        Map<String, String> form = new TreeMap<>();
        for (String pair : new String(body, StandardCharsets.US_ASCII).split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return form;
    }

    private static String base(HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        return "http://" + (host != null ? host : "127.0.0.1:" + ex.getLocalAddress().getPort()) + "/";
    }

    /**
     * The file store: PUT or POST stores the body under the key (the caller must send a
     * security token from getOssInfo in "x-oss-security-token"); GET and HEAD serve it back.
     */
    private static void fileStore(HttpExchange ex, String key) throws IOException {
        String method = ex.getRequestMethod();
        if ("PUT".equals(method) || "POST".equals(method)) {
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            synchronized (StubServer.class) {
                if (key.isEmpty() || !state.validOssToken(ex.getRequestHeaders().getFirst("x-oss-security-token"))) {
                    send(ex, 403, "text/plain", "invalid security token".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                state.files.put(key, new StubState.StoredFile(body, type != null ? type : "application/octet-stream"));
            }
            ex.getResponseHeaders().set("ETag", "\"" + md5(body).toUpperCase() + "\"");
            ex.getResponseHeaders().set("x-oss-request-id", Integer.toHexString(key.hashCode()));
            send(ex, 200, "text/plain", new byte[0]);
            return;
        }
        StubState.StoredFile file;
        synchronized (StubServer.class) {
            file = state.files.get(key);
        }
        if (file == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, file.contentType, "HEAD".equals(method) ? null : file.data);
        }
    }

    private static void serveStatic(HttpExchange ex, String name) throws IOException {
        if (name.isEmpty() || name.endsWith("/")) {
            name += "index.html";
        }
        byte[] data = name.contains("..") ? null : resource(name);
        if (data == null) {
            send(ex, 404, "text/plain", "no such file".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String ext = name.substring(name.lastIndexOf('.') + 1);
        String type = Map.of("png", "image/png", "jpg", "image/jpeg", "html", "text/html; charset=utf-8",
                "js", "application/javascript", "css", "text/css", "json", "application/json", "mp4", "video/mp4")
                .getOrDefault(ext, "application/octet-stream");
        send(ex, 200, type, "HEAD".equals(ex.getRequestMethod()) ? null : data);
    }

    /** A file of stubserver/www on the class path, or null. */
    static byte[] resource(String name) {
        try (InputStream in = StubServer.class.getResourceAsStream("/stubserver/www/" + name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    /** Sends a reply; null data sends the headers alone (HEAD). */
    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data == null || data.length == 0 ? -1 : data.length);
        if (data != null && data.length > 0) {
            ex.getResponseBody().write(data);
        }
    }
}
