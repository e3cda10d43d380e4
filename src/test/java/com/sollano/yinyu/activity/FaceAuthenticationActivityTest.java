package com.sollano.yinyu.activity;

import static com.sollano.yinyu.StubServerRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.luck.picture.lib.PictureSelectorActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollano.yinyu.R;
import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.stubserver.StubServer;
import com.sun.net.httpserver.HttpServer;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.UserCache;
import com.webank.facelight.contants.WbFaceError;
import com.webank.facelight.contants.WbFaceVerifyResult;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthenticationActivityTest {
    private HttpServer server;

    @After
    public void tearDown() {
        StubServer.stop();
        if (server != null) {
            server.stop(0);
        }
    }

    private static String dialogText(FaceAuthenticationActivity activity, int id) {
        return ((TextView) activity.resultDialog.findViewById(id)).getText().toString();
    }

    @Test
    public void uploadedPhotoThenFaceCheckVerifiesTheUserAndReturnsOk() throws Exception {
        // The upload path and cached-user checks below use uid 10002, which this mobile signs in
        // as.
        StubServerRule.signIn("13800000002");
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // One file in the public pictures folder gives the picker's grid exactly one item.
        Files.write(new File(dir, "me.png").toPath(), new byte[50_000]);
        FaceAuthenticationActivity activity = Robolectric.buildActivity(FaceAuthenticationActivity.class).setup().get();
        // Waits for the screen's stored verification record before any click.
        StubServerRule.waitUntil(() -> activity.authenticateInfo != null);

        click(activity.mTvStart);
        assertEquals("请上传本人照片!", ShadowToast.getTextOfLatestToast());

        click(activity.mIvPhoto);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        // 18 is the photo picker's request code; the second test feeds a pick back under the same
        // code.
        assertEquals(18, pick.requestCode);
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, pick.intent).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        // The grid is the second child of the picker's content root, so this hangs on that
        // library's layout.
        GridView grid = (GridView) root.getChildAt(1);
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // Handing the pick back starts the upload and shows the progress dialog at once.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());

        assertTrue(activity.progressDialog.isShowing());
        // The record's image url turning non-empty marks the end of the upload; by then the dialog
        // is closed and its bar reached 100.
        StubServerRule.waitUntil(() -> !activity.authenticateInfo.getImgUrl().isEmpty());
        assertFalse(activity.progressDialog.isShowing());
        assertEquals(100, ((ProgressBar) activity.progressDialog.findViewById(R.id.pb_upload)).getProgress());
        String url = activity.authenticateInfo.getImgUrl();
        // Stored files go under the stored endPoint, in the album folder of uid 10002.
        assertTrue(url, url.startsWith(InterProcessKv.getString("endPoint") + "/ossfiles/album/10002/"));

        click(activity.mTvStart);
        StubServerRule.waitUntil(() -> activity.resultDialog.isShowing());
        assertEquals("认证成功", dialogText(activity, R.id.tv_verify_title));
        // A passed check marks the cached user verified and disables start; closing the result
        // dialog then finishes the screen with RESULT_OK.
        assertEquals(1, UserCache.getInstance().getUserInfo(10002).getVerifyStatus());
        assertFalse(activity.mTvStart.isEnabled());
        click(activity.resultDialog.findViewById(R.id.iv_verify_close));
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    @Test
    public void checkOutcomesAndFailedUpload() throws Exception {
        // ret 0 with isSuccess 0 also answers the record load at start, so authenticateInfo is
        // still set.
        AtomicReference<String> reply = new AtomicReference<>("{\"ret\":0,\"data\":{\"isSuccess\":0}}");
        server = StubServerRule.replying(reply);
        UserInfo user = new UserInfo();
        user.setUid(5);
        UserCache.getInstance().saveUserInfo(user);
        // A cached user and stored uid stand in for a sign-in, since this server has no login
        // route.
        InterProcessKv.putLong("uid", 5);
        FaceAuthenticationActivity activity = Robolectric.buildActivity(FaceAuthenticationActivity.class).setup().get();
        StubServerRule.waitUntil(() -> activity.authenticateInfo != null);

        // The SDK passed but the server did not accept it.
        activity.onFinish(new WbFaceVerifyResult(true, "s", null));
        StubServerRule.waitUntil(() -> activity.resultDialog.isShowing());
        assertEquals("人脸对比不符，请重试", dialogText(activity, R.id.tv_verify_content));
        activity.resultDialog.dismiss();
        // Dismissing a failure leaves the screen open, unlike closing the success dialog.
        assertFalse(activity.isFinishing());

        // A failed report without a message shows the network text.
        reply.set("{\"ret\":1,\"msg\":\"\"}");
        activity.onFinish(new WbFaceVerifyResult(true, "s", null));
        StubServerRule.waitUntil(() -> activity.resultDialog.isShowing());
        assertEquals("网络异常", dialogText(activity, R.id.tv_verify_content));
        activity.resultDialog.dismiss();

        // The SDK's own failure shows its text; 41000 (the user left the check) shows nothing.
        activity.onFinish(new WbFaceVerifyResult(false, null, new WbFaceError("2", "未登录")));
        // No wait here: an SDK failure shows its text straight away.
        assertEquals("未登录", dialogText(activity, R.id.tv_verify_content));
        activity.resultDialog.dismiss();
        activity.onFinish(new WbFaceVerifyResult(false, null, new WbFaceError("41000", "用户取消")));
        assertFalse(activity.resultDialog.isShowing());

        // No store credentials (ret 1): the upload result is empty and toasts.
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(new LocalMedia("/nowhere/a.png", "image/png", 1));
        // The path does not exist and the reply is still ret 1, so nothing is stored.
        activity.onActivityResult(18, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        StubServerRule.waitUntil(() -> !activity.progressDialog.isShowing());
        assertEquals("上传图片失败，请重试", ShadowToast.getTextOfLatestToast());

        // The stored record fails to load; an uploaded photo still becomes the record's image.
        reply.set("{\"ret\":1,\"msg\":\"\"}");
        // This screen's record load at start meets ret 1, so authenticateInfo stays null until the
        // report below.
        FaceAuthenticationActivity again = Robolectric.buildActivity(FaceAuthenticationActivity.class).setup().get();
        StubServerRule.waitUntil(() -> "获取认证详情失败".equals(ShadowToast.getTextOfLatestToast()));
        reply.set("{\"ret\":0,\"data\":{\"photoList\":[{\"url\":\"a.png\"}]}}");
        // The reply now carries a photo list, and its first url becomes the record's image.
        again.uploadRealPhoto("[]");
        StubServerRule.waitUntil(() -> again.authenticateInfo != null);
        assertEquals("a.png", again.authenticateInfo.getImgUrl());
    }
}
