/*
 * Tests the network client: request signing, header building, global config caching and password
 * login. ApiClient keeps the location mode, channel and city as statics, and InterProcessKv and
 * UserCache are singletons. Each test therefore starts from a freshly initialised MMKV store, with
 * the singletons cleared and those statics reset. Requests go through await, which subscribes the
 * way a screen would and idles the main looper until either a value or a ForestException arrives.
 * Any server a test starts is stopped after it.
 */
package com.umeng.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.bean.GlobalBean;
import com.sollano.yinyu.bean.PhotoInfo;
import com.sollano.yinyu.bean.ResultObject;
import com.sollano.yinyu.bean.UserCenter;
import com.sollano.yinyu.bean.YunInfo;
import com.sollano.yinyu.bean.respond.LoginBean;
import com.sollano.yinyu.exception.ForestException;
import com.sollano.yinyu.fragment.CityFragment;
import com.sollano.yinyu.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;
import com.tencent.mmkv.MMKV;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {
    private ApiClient client;
    private HttpServer server;

    @Before
    public void setUp() {
        // MMKV must be initialised before InterProcessKv builds its instance. Nulling both
        // singletons makes them rebuild over the fresh store, so values written by another test do
        // not leak in.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        InterProcessKv.instance = null;
        UserCache.instance = null;
        client = ApiClient.getInstance();
        // These statics are changed by the header tests, so every test resets them here.
        CityFragment.locationMode = 0;
        ApiClient.channel = "android";
        ApiClient.loginCityName = "未知";
    }

    @After
    public void tearDown() {
        // Only some tests start an HttpServer, while the stub server is stopped unconditionally.
        if (server != null) {
            server.stop(0);
        }
        StubServer.stop();
    }

    /**
     * BigInteger with signum 1 reads the digest bytes as unsigned. The %032x format keeps leading
     * zeros, so every digest is exactly 32 lowercase hex digits.
     */
    static String md5(String s) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    /** Subscribes as the screens do and waits for the value, or the error as a ForestException. */
    static Object await(ResultCall<?> call) throws InterruptedException {
        AtomicReference<Object> out = new AtomicReference<>();
        // The value and the error land in the same reference, so the caller casts the result to
        // whichever one it expects.
        call.subscribe(out::set, new ApiCallback("test") {
            @Override
            public void onError(ForestException exception) {
                out.set(exception);
            }
        });
        // waitFor gives up after about ten seconds, so a call that never answers returns null here
        // instead of hanging.
        ResultCallTest.waitFor(out);
        return out.get();
    }

    @Test
    public void generateSignSortsSkipsNullKeepsEmptyAndEscapes() throws Exception {
        // Natural String order puts "A" before "a", because uppercase letters have lower code
        // points. A TreeMap with a comparator accepts the null value below.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("b", "!'()*");
        // A null value is left out of the signed string entirely, while the empty "a" is still
        // signed as "a=".
        params.put("n", null);
        params.put("a", "");
        params.put("A", 1);
        // "/p&A=1&a=&b=!'()*", every reserved character percent-encoded.
        assertEquals(md5("%2Fp%26A%3D1%26a%3D%26b%3D%21%27%28%29%2A" + 5L + "YOUR_SIGN_SECRET"),
                client.generateSign("/p", params, 5L));
        // With no parameters, the signed text is the encoded path and a trailing encoded
        // ampersand, then the timestamp and the secret. A null map and an empty map give the same
        // sign.
        String bare = md5("%2Fp%26" + 5L + "YOUR_SIGN_SECRET");
        assertEquals(bare, client.generateSign("/p", null, 5L));
        assertEquals(bare, client.generateSign("/p", new TreeMap<>(), 5L));
    }

    @Test
    public void buildHeadersSendsTokenAndLocationByModeAndSignsTheRewrittenCity() throws Exception {
        // The stored token becomes the Authorization header with a "token " prefix.
        InterProcessKv.putString("token", "tk");
        // In location mode 0 the static coordinates are sent, and an empty longitude goes out as
        // "0".
        ApiClient.longitude = "";
        ApiClient.latitude = "31.2";
        ApiClient.loginCityName = "上海";
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        // createHeaders overwrites loginCityName in the caller's map with ApiClient.loginCityName
        // before signing. Recomputing the sign with the header's own timestamp shows the sign
        // covers the rewritten city.
        params.put("loginCityName", "old");
        HashMap<String, String> headers = client.createHeaders("/p", params);
        assertEquals("token tk", headers.get("Authorization"));
        assertEquals("0", headers.get("longitude"));
        assertEquals("31.2", headers.get("latitude"));
        assertEquals("上海", params.get("loginCityName"));
        assertEquals(client.generateSign("/p", params, Long.parseLong(headers.get("timestamp"))), headers.get("sign"));

        // In mode 1 latitude is sent as "0" although ApiClient.latitude still holds "31.2". A null
        // city is written into the map as an empty string.
        CityFragment.locationMode = 1;
        ApiClient.loginCityName = null;
        headers = client.createHeaders("/p", params);
        assertEquals("0", headers.get("latitude"));
        assertEquals("", params.get("loginCityName"));

        // The log uploads take the coordinates from their map and leave the city alone.
        params.put("latitude", "1.5");
        params.put("longitude", "2.5");
        params.put("loginCityName", "x");
        headers = client.buildHeaders("/p", params, false);
        // The map's coordinates win over the statics, and with false the map's city is not
        // overwritten.
        assertEquals("1.5", headers.get("latitude"));
        assertEquals("2.5", headers.get("longitude"));
        assertEquals("x", params.get("loginCityName"));
    }

    @Test
    public void buildHeadersFallsBackToTheAndroidChannel() {
        // A null channel falls back to "android" in both channel headers and in the static field
        // itself.
        client.setChannel(null);
        HashMap<String, String> headers = client.createHeaders("/p", null);
        assertEquals("android", headers.get("channel"));
        assertEquals("android", headers.get("channelId"));
        assertEquals("android", ApiClient.channel);
    }

    @Test
    public void getGlobalConfigCachesAndKeepsTheStoredOssTargetWhenTheReplyHasNone() throws Exception {
        // The reply sits in a reference so the stub returns whatever the test sets next. This
        // first reply fills every section.
        AtomicReference<String> reply = new AtomicReference<>("{\"ret\":0,\"data\":{\"url\":\"u1\",\"micSwitch\":1,"
                + "\"ossSts\":{\"endPoint\":\"e1\",\"bucket\":\"b1\"},\"yunXinService\":[{\"accid\":\"s1\",\"title\":\"t1\"}],"
                + "\"upgrade\":{\"v\":2},\"shareConfig\":{\"type\":3}}}");
        server = StubServerRule.replying(reply);

        // Besides returning the bean, getGlobalConfig writes the following into InterProcessKv:
        // url, micSwitch, the OSS endpoint and bucket, the first yunXinService accid as serviceId,
        // the upgrade object as raw JSON text, and shareConfig.
        GlobalBean bean = (GlobalBean) await(client.getGlobalConfig());
        assertEquals("u1", bean.getUrl());
        assertEquals("u1", InterProcessKv.getString("url"));
        assertEquals(1, InterProcessKv.getInt("micSwitch", 0));
        assertEquals("e1", InterProcessKv.getString("endPoint"));
        assertEquals("s1", InterProcessKv.getString("serviceId"));
        assertEquals("{\"v\":2}", InterProcessKv.getString("upgrade"));
        assertTrue(InterProcessKv.getString("shareConfig").contains("\"type\":3"));

        // The second reply carries only url. url is updated, while endPoint, bucket, serviceId and
        // shareConfig keep the first call's values, so a missing section never clears what is
        // stored.
        reply.set("{\"ret\":0,\"data\":{\"url\":\"u2\"}}");
        await(client.getGlobalConfig());
        assertEquals("u2", InterProcessKv.getString("url"));
        assertEquals("e1", InterProcessKv.getString("endPoint"));
        assertEquals("b1", InterProcessKv.getString("bucket"));
        assertEquals("s1", InterProcessKv.getString("serviceId"));
        assertTrue(InterProcessKv.getString("shareConfig").contains("\"type\":3"));
    }

    @Test
    public void loginByPasswordAgainstTheServerStandIn() throws Exception {
        // Port 0 lets the stub pick a free port. Its base URL goes into the static BaseApi.baseUrl
        // used by every request.
        BaseApi.baseUrl = StubServer.start(0);
        // A successful login stores the token and uid in InterProcessKv, and the user info, yun
        // info and photos in UserCache.
        LoginBean login = (LoginBean) await(client.loginByPassword("13800000001", "123456"));
        long uid = login.getUserInfo().getUid();
        assertEquals(login.getToken(), InterProcessKv.getString("token"));
        assertEquals(uid, InterProcessKv.getLong("uid", 0L));
        assertEquals(login.getUserInfo().getNickname(), UserCache.getInstance().getUserInfo(uid).getNickname());
        YunInfo yunInfo = UserCache.getInstance().getYunInfo();
        assertEquals(uid, yunInfo.getUid());
        assertEquals(login.getYunInfo().getAccid(), yunInfo.getAccid());
        List<PhotoInfo> photos = UserCache.getInstance().getPhotos();
        assertTrue(photos.size() > 0);
        assertEquals(login.getPhotoInfos().get(0).getUrl(), photos.get(0).getUrl());
        // The stored token signs the user in on the next request.
        assertEquals(uid, ((UserCenter) await(client.getUserCenter())).getUserInfo().getUid());

        // A refused login arrives as a ForestException carrying the server's message. The token
        // from the earlier login stays stored.
        ForestException refused = (ForestException) await(client.loginByPassword("13800000001", "wrong"));
        assertEquals("账号或密码错误", refused.getMessage());
        assertEquals(login.getToken(), InterProcessKv.getString("token"));

        // The service is called directly with a sign that was broken after createHeaders built it,
        // so ApiClient cannot re-sign the request. The server's refusal then comes back as a value
        // whose ret is nonzero.
        TreeMap<String, Object> params = new TreeMap<>(String::compareTo);
        params.put("mobile", "13800000001");
        params.put("passwd", "123456");
        HashMap<String, String> headers = client.createHeaders("/h3/rowup/qobury", params);
        headers.put("sign", "not-the-sign");
        ResultObject<?> reply = (ResultObject<?>) await(client.getService().requestLoginByPassword(headers, params));
        assertNotEquals(0, reply.getRet());
    }
}
