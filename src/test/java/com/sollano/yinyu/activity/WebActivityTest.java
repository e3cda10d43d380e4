/*
 * Robolectric tests that drive WebActivity through its real launch intent, its web clients, its
 * download listener and the JavascriptBridge the page calls by the name "YYNative". setUp builds a
 * fresh activity for every test and looks up the bridge from the shadow WebView; tearDown destroys
 * the activity again, so its pay-result receiver does not outlive the test. Most tests watch the
 * WebView's last loaded URL: the bridge answers the page by loading a "javascript:payResult(...)"
 * URL. Before a second pay check, a test reloads PAGE so that an earlier javascript: URL cannot
 * satisfy the wait. Share and pay calls that the page makes off the UI thread go through fromPage.
 */
package com.sollano.yinyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebChromeClient;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alipay.sdk.app.PayTask;
import com.sollano.yinyu.R;
import com.sollano.yinyu.bean.UserInfo;
import com.sun.net.httpserver.HttpServer;
import com.umeng.pro.BaseApi;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.PayConstants;
import com.umeng.pro.UserCache;
import com.umeng.pro.UserLiveData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Page the activity opens; tests also use it as a marker URL, reloading it to tell whether
     * anything later was loaded.
     */
    private static final String PAGE = "http://127.0.0.1:8080/www/bridge.html";

    private ActivityController<WebActivity> controller;
    private WebActivity activity;
    private ShadowWebView web;
    private WebActivity.JavascriptBridge bridge;

    @Before
    public void setUp() {
        // Both static singleton fields are nulled before the activity is built, so cached values
        // from an earlier test in the same JVM are not reused.
        InterProcessKv.instance = null;
        UserCache.instance = null;
        Activity opener = Robolectric.buildActivity(Activity.class).setup().get();
        // The intent start2 builds is taken from the opener and used to build WebActivity, so the
        // launch extras under test are the real ones.
        WebActivity.start2(opener, PAGE);
        Intent started = shadowOf(opener).getNextStartedActivity();
        controller = Robolectric.buildActivity(WebActivity.class, started).setup();
        activity = controller.get();
        web = shadowOf(activity.ll_web);
        // Null if the activity did not register an interface under exactly this name.
        bridge = (WebActivity.JavascriptBridge) web.getJavascriptInterface("YYNative");
    }

    /** Closes the page, so its pay-result receiver leaves the app-wide broadcast manager. */
    @After
    public void tearDown() {
        if (!activity.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * Polls the condition, running pending main-looper tasks between tries and sleeping 10 ms each
     * round; fails with "timed out" after 10 s, which lets background replies such as HTTP calls
     * arrive.
     */
    private static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Runs a bridge call as the page makes it: on a thread of its own, not the UI thread. */
    private static void fromPage(Runnable call) {
        Thread thread = new Thread(call);
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        // Work the call posted to the main looper runs only here, so any toast or dialog it shows
        // exists once fromPage returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Calls pay on the test thread, then waits for the bridge's javascript: reply and returns it;
     * the caller must first make sure the last URL is not already a javascript: one.
     */
    private String payAndWait(String json) {
        bridge.pay(json);
        waitUntil(() -> web.getLastLoadedUrl().startsWith("javascript:"));
        return web.getLastLoadedUrl();
    }

    /**
     * Builds the pay JSON with tradeNo quoted, e.g. order(1, 1, "0010A") gives
     * {"type":1,"payContent":1,"tradeNo":"0010A","payStr":"order","appId":"wx1"}.
     */
    private static String order(int type, int payContent, String tradeNo) {
        return "{\"type\":" + type + ",\"payContent\":" + payContent + ",\"tradeNo\":\"" + tradeNo
                + "\",\"payStr\":\"order\",\"appId\":\"wx1\"}";
    }

    private String title() {
        return activity.txt_title.getText().toString();
    }

    @Test
    public void start2LoadsThePageAndTheTitleFollowsIt() {
        assertEquals(PAGE, web.getLastLoadedUrl());
        WebChromeClient chrome = web.getWebChromeClient();
        chrome.onReceivedTitle(activity.ll_web, "会员活动");
        assertEquals("会员活动", title());
        // A title equal to the page URL, or an empty one, falls back to the app name instead of
        // being shown.
        chrome.onReceivedTitle(activity.ll_web, PAGE);
        assertEquals("隐喻交友", title());
        chrome.onReceivedTitle(activity.ll_web, "会员活动");
        chrome.onReceivedTitle(activity.ll_web, "");
        assertEquals("隐喻交友", title());
    }

    @Test
    public void backGoesBackInTheHistoryThenTheBackImageCloses() {
        web.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        web.setCanGoBack(false);
        // With no history left, the back image finishes the activity instead of going back.
        activity.findViewById(R.id.iv_back).performClick();
        // Runs the click debouncer's re-enable.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void linksLoadInPlaceAndDownloadsGoToAViewer() {
        // A link on the same page URL is loaded inside the WebView, so the bridge stays reachable.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.ll_web, PAGE + "?again=1"));
        assertEquals(PAGE + "?again=1", web.getLastLoadedUrl());
        // Another site's page opens in the browser, away from the bridge.
        assertTrue(web.getWebViewClient().shouldOverrideUrlLoading(activity.ll_web, "https://other.test/x"));
        assertEquals(PAGE + "?again=1", web.getLastLoadedUrl());
        assertEquals(Uri.parse("https://other.test/x"), shadowOf(activity).getNextStartedActivity().getData());
        // The download is not fetched in place; the URL is handed to an ACTION_VIEW intent.
        web.getDownloadListener().onDownloadStart("http://127.0.0.1:8080/www/app.apk", "ua", "",
                "application/vnd.android.package-archive", 10L);
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("http://127.0.0.1:8080/www/app.apk"), view.getData());
    }

    @Test
    public void startVipOpensTheMemberCentreAndReloadsOnlyWhenItSucceeds() {
        bridge.startVip();
        ShadowActivity.IntentForResult vip = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MemberCenterActivity.class.getName(), vip.intent.getComponent().getClassName());
        // 17 is the request code onActivityResult matches; a cancelled result must leave the page
        // alone and only RESULT_OK reloads it.
        assertEquals(17, vip.requestCode);
        shadowOf(activity).receiveResult(vip.intent, Activity.RESULT_CANCELED, null);
        assertEquals(0, web.getReloadInvocations());
        shadowOf(activity).receiveResult(vip.intent, Activity.RESULT_OK, null);
        assertEquals(1, web.getReloadInvocations());
    }

    @Test
    public void openShareShowsTheDialogWhoseShareFailsWithoutTheClient() {
        fromPage(() -> bridge.openShare("{\"type\":0,\"title\":\"Yinyu邀请\",\"content\":\"一起来\",\"url\":\"" + PAGE + "\"}"));
        assertTrue(activity.shareDialog.isShowing());
        assertEquals("Yinyu邀请", activity.shareDialog.shareConfig.getTitle());
        // No share client is installed in the test environment, so the tv_share_qq item closes the
        // dialog and toasts instead of starting an activity.
        activity.shareDialog.findViewById(R.id.tv_share_qq).performClick();
        assertFalse(activity.shareDialog.isShowing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void openShareTypeSharesToItsPlatformAndTheShareIsCountedOnTheServer() throws Exception {
        List<String> paths = new CopyOnWriteArrayList<>();
        // Port 0 lets the system pick a free loopback port; every request gets {"ret":0}, and its
        // path is recorded for the wait at the end.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", ex -> {
            byte[] body = "{\"ret\":0}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
            paths.add(ex.getRequestURI().getPath());
        });
        server.start();
        try {
            // Points the API client at the stub server so the share count request lands there.
            BaseApi.baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            PackageInfo wechat = new PackageInfo();
            wechat.packageName = "com.tencent.mm";
            // Type 2 sends to the package com.tencent.mm only when it is installed, so it is
            // registered with the shadow package manager first.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
            fromPage(() -> bridge.openShareType("{\"type\":2,\"title\":\"Yinyu邀请\",\"content\":\"一起来\",\"url\":\"" + PAGE + "\"}"));
            assertFalse(activity.shareDialog.isShowing());
            Intent sent = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_SEND, sent.getAction());
            assertEquals("com.tencent.mm", sent.getPackage());
            // The shared text is the content, a space, then the URL.
            assertEquals("一起来 " + PAGE, sent.getStringExtra(Intent.EXTRA_TEXT));
            // The count request is sent in the background after the share, so the test polls until
            // its path arrives.
            waitUntil(() -> paths.contains("/h3/ikyl/czz-kvcly-piq"));
        } finally {
            // In finally, so the port is released even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void alipayUnpaidReachesThePageAndWechatPayNeedsWechat() {
        // The trade number reaches the page as a string, as it is.
        assertEquals("javascript:payResult(" + PayConstants.PAY_CANCEL + ",\"0010A\")", payAndWait(order(1, 1, "0010A")));

        // Reset the marker so that the unchanged URL below proves no payResult was sent.
        activity.ll_web.loadUrl(PAGE);
        // Pay type 2 with no com.tencent.mm installed only toasts and never calls back into the
        // page.
        fromPage(() -> bridge.pay(order(2, 1, "1002")));
        assertEquals("您还未安装微信，无法使用微信支付！", ShadowToast.getTextOfLatestToast());
        assertEquals(PAGE, web.getLastLoadedUrl());
    }

    @Test
    public void payResultBranches() {
        UserInfo user = new UserInfo();
        user.setUid(5L);
        // The same uid goes into both stores so the VIP update finds a cached user to change.
        InterProcessKv.putLong("uid", 5L);
        UserCache.getInstance().saveUserInfo(user);

        // Paid, but not for VIP: the page hears of it and the user stays as they were.
        PayTask.setNextResultStatus("9000");
        assertEquals("javascript:payResult(" + PayConstants.PAY_SUCCESS + ",\"2001\")", payAndWait(order(1, 2, "2001")));
        assertEquals(0, UserCache.getInstance().getCachedUserInfo().getIsVip());

        // Any other status is a failure.
        activity.ll_web.loadUrl(PAGE);
        // Only "9000" counts as success; "4000" maps to PAY_FAIL.
        PayTask.setNextResultStatus("4000");
        assertEquals("javascript:payResult(" + PayConstants.PAY_FAIL + ",\"2002\")", payAndWait(order(1, 1, "2002")));
        assertEquals(0, UserCache.getInstance().getCachedUserInfo().getIsVip());

        // A VIP payment that succeeds marks the cached user VIP and tells the observers.
        activity.ll_web.loadUrl(PAGE);
        PayTask.setNextResultStatus("9000");
        assertEquals("javascript:payResult(" + PayConstants.PAY_SUCCESS + ",\"2003\")", payAndWait(order(1, 1, "2003")));
        UserInfo cached = UserCache.getInstance().getCachedUserInfo();
        assertEquals(1, cached.getIsVip());
        // A VIP payment also sets isVerifyCode to 1 and posts the changed user to UserLiveData.
        assertEquals(1, cached.getIsVerifyCode());
        assertEquals(1, UserLiveData.getInstance().getLiveData().getValue().getIsVip());
    }

    @Test
    public void thePayResultBroadcastReachesThePageWhileItIsOpen() {
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);
        // The action string is the PayConstants class name; a broadcast carries no trade number,
        // so the page receives null.
        broadcasts.sendBroadcast(new Intent(PayConstants.class.getName())
                .putExtra(PayConstants.EXTRA_PAY_RESULT, PayConstants.PAY_CANCEL));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("javascript:payResult(" + PayConstants.PAY_CANCEL + ",null)", web.getLastLoadedUrl());

        // Closed, the page no longer listens.
        activity.ll_web.loadUrl(PAGE);
        controller.pause().stop().destroy();
        broadcasts.sendBroadcast(new Intent(PayConstants.class.getName())
                .putExtra(PayConstants.EXTRA_PAY_RESULT, PayConstants.PAY_SUCCESS));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PAGE, web.getLastLoadedUrl());
    }
}
