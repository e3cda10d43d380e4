/*
 * Checks how SplashActivity routes on start. It shows a first-run agreement dialog, picks the
 * login, main, app lock or invitation-code screen from the login state and cached user, can show
 * an ad with a three-second skip countdown, and reads a channel code from the clipboard. loggedIn
 * prepares the state the splash reads before open builds it: a StubServer login, an edited cached
 * UserInfo, and the UserAgreement and SplashAdvertising flags in InterProcessKv. routed waits
 * until the splash finishes and returns the screen it started. The StubServerRule is applied to
 * each test.
 */
package com.sollano.yinyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.mob.MobSDK;
import com.sollano.yinyu.R;
import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.stubserver.StubServer;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.UserCache;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Consumer;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    private static SplashActivity open() {
        return Robolectric.buildActivity(SplashActivity.class).setup().get();
    }

    /** Waits for the splash to route and returns the screen it opened. */
    private static Intent routed(SplashActivity activity) {
        // Routing ends with finish, so polling isFinishing waits until the started Intent has been
        // recorded.
        StubServerRule.waitUntil(activity::isFinishing);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** A logged-in, consenting user with the ad switched off; edit changes the cached user. */
    private static void loggedIn(String mobile, Consumer<UserInfo> edit) {
        StubServerRule.login(mobile);
        UserInfo user = UserCache.getInstance().getCachedUserInfo();
        // edit runs on the cached user, and the result is saved back, so the splash reads the
        // changed user.
        edit.accept(user);
        UserCache.getInstance().saveUserInfo(user);
        // With the agreement accepted no dialog shows, and with the ad off the splash routes
        // without a countdown.
        InterProcessKv.putBoolean("UserAgreement", true);
        InterProcessKv.putBoolean("SplashAdvertising", false);
    }

    @Test
    public void firstRunAgreementThenLoginRoute() {
        SplashActivity activity = open();
        // No agreement is stored yet, so the dialog shows.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        // Agreeing both stores UserAgreement and sets MobSDK.policyGranted. With no login, the
        // route is PasswordLoginActivity.
        assertTrue(InterProcessKv.getBoolean("UserAgreement", false) && MobSDK.policyGranted);
        assertEquals(PasswordLoginActivity.class.getName(), routed(activity).getComponent().getClassName());

        // A second open adds no dialog, because the stored agreement is read instead of asked
        // again.
        int dialogs = ShadowDialog.getShownDialogs().size();
        open();
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void disagreeClosesTheApp() {
        SplashActivity activity = open();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_disagree).performClick();
        assertTrue(activity.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Disagreeing finishes the splash, dismisses the dialog and stores no agreement.
        assertFalse(InterProcessKv.getBoolean("UserAgreement", false));
    }

    @Test
    public void routesByLoginStateAndCachedUser() {
        loggedIn("13800000001", u -> { });
        assertEquals(MainActivity.class.getName(), routed(open()).getComponent().getClassName());

        // With AppLock on, the lock screen comes first and is told it came from SplashActivity.
        // The flag is cleared afterwards so that later cases route as before.
        InterProcessKv.putBoolean("AppLock", true);
        Intent lock = routed(open());
        assertEquals(AppLockActivity.class.getName(), lock.getComponent().getClassName());
        assertEquals("SplashActivity", lock.getStringExtra("from"));
        InterProcessKv.putBoolean("AppLock", false);

        // Code unverified in the cache: the user center (verified) decides.
        loggedIn("13800000001", u -> u.setIsVerifyCode(0));
        assertEquals(MainActivity.class.getName(), routed(open()).getComponent().getClassName());

        // With isComplete set to 1 this account goes to InvitationCodeActivity. The same account
        // without the edit is sent to PasswordLoginActivity.
        loggedIn("13800000003", u -> u.setIsComplete(1));
        assertEquals(InvitationCodeActivity.class.getName(), routed(open()).getComponent().getClassName());

        loggedIn("13800000003", u -> { });
        assertEquals(PasswordLoginActivity.class.getName(), routed(open()).getComponent().getClassName());
    }

    @Test
    public void failedConfigStillRoutes() {
        loggedIn("13800000001", u -> { });
        // With the StubServer stopped no server call can succeed, yet a logged-in user still
        // reaches MainActivity.
        StubServer.stop();
        assertEquals(MainActivity.class.getName(), routed(open()).getComponent().getClassName());
    }

    @Test
    public void adCountsDownAndSkipOrTapRoutes() {
        loggedIn("13800000001", u -> { });
        InterProcessKv.putBoolean("SplashAdvertising", true);
        SplashActivity activity = open();
        // Polls until the ad image is visible. The skip label starts at 3 and, after one second,
        // reads 2.
        StubServerRule.waitUntil(() -> activity.mIvAdvertising.getVisibility() == View.VISIBLE);
        assertEquals("跳过 3", activity.mTvSkip.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("跳过 2", activity.mTvSkip.getText().toString());
        // Skip routes straight to MainActivity without waiting out the count.
        activity.mTvSkip.performClick();
        assertEquals(MainActivity.class.getName(), routed(activity).getComponent().getClassName());

        SplashActivity tapped = open();
        StubServerRule.waitUntil(() -> tapped.mIvAdvertising.getVisibility() == View.VISIBLE);
        tapped.mIvAdvertising.performClick();
        // The page under the ad's web page, and the web page on top.
        Intent web = routed(tapped);
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("www/ad.html"));
        assertEquals(MainActivity.class.getName(), shadowOf(tapped).getNextStartedActivity().getComponent().getClassName());

        SplashActivity waited = open();
        StubServerRule.waitUntil(() -> waited.mIvAdvertising.getVisibility() == View.VISIBLE);
        // Three one-second steps, with the splash still open at each check. The count then reaches
        // 0 and the splash finishes on its own.
        for (int second = 0; second < 3; second++) {
            assertFalse(waited.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals("跳过 0", waited.mTvSkip.getText().toString());
        assertTrue(waited.isFinishing());
    }

    @Test
    public void clipboardCodeSetsChannelAndParentBeforeAnalytics() {
        InterProcessKv.putBoolean("UserAgreement", true);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // A clip of the form prefix:channel#parentId with this prefix gives channel abc and
        // parentId 42, and the channel also reaches UMConfigure.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "yinyin2024:abc#42"));
        open();
        // Idling the main looper lets work posted during start finish before the stored values are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("abc", InterProcessKv.getString("channel"));
        assertEquals(42, InterProcessKv.getInt("parentId", 0));
        assertEquals("abc", UMConfigure.channel);

        // With this other prefix, everything after the colon becomes the channel, xyz#7. parentId
        // is stored as 0, as reading with a default of -1 shows.
        clipboard.setPrimaryClip(ClipData.newPlainText(null, "yueke:xyz#7"));
        open();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("xyz#7", UMConfigure.channel);
        assertEquals(0, InterProcessKv.getInt("parentId", -1));
    }
}
