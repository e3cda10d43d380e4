/*
 * Checks VerifyActivity's two buttons. Real-person verification opens FaceAuthenticationActivity
 * for a result, and goddess verification opens a dialog whose text and outcome depend on the
 * account and on the server's authenticateInfo. open signs in a StubServer account and waits for
 * authenticateInfo before returning, since the dialogs show its values. One test runs a face check
 * through FaceAuthenticationActivity and passes its result code back, after which the goddess
 * dialog opens GoddessAuthenticationActivity. renderGoddessStatus is called directly to pin the
 * label and color for each status code, and tearDown stops the StubServer after each test.
 */
package com.sollano.yinyu.activity;

import static com.sollano.yinyu.StubServerRule.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollano.yinyu.R;
import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.stubserver.StubServer;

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
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VerifyActivityTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    private static VerifyActivity open(String mobile) {
        StubServerRule.signIn(mobile);
        VerifyActivity activity = Robolectric.buildActivity(VerifyActivity.class).setup().get();
        StubServerRule.waitUntil(() -> activity.authenticateInfo != null);
        return activity;
    }

    private static String confirmText(VerifyActivity activity) {
        // Reads the confirm button's text in resultDialog, which exists only after a goddess tap
        // has created it.
        return ((TextView) activity.resultDialog.findViewById(R.id.tv_verify_confirm)).getText().toString();
    }

    @Test
    public void unverifiedUserIsSentToTheFaceCheckWhoseSuccessRestylesTheButton() {
        VerifyActivity activity = open("13800000002");
        assertTrue(activity.mTvReal.isEnabled());
        assertEquals("去认证", activity.mTvGoddess.getText().toString());

        click(activity.mTvReal);
        ShadowActivity.IntentForResult face = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(FaceAuthenticationActivity.class.getName(), face.intent.getComponent().getClassName());
        // The face check is started for a result with request code 17.
        assertEquals(17, face.requestCode);
        // A start for a result is also recorded as a started activity. Clearing here keeps the
        // later null check limited to what the goddess confirm starts.
        shadowOf(activity).clearNextStartedActivities();
        // A RESULT_OK reply marks real-person verification done: the button text changes and the
        // button is disabled.
        shadowOf(activity).receiveResult(face.intent, Activity.RESULT_OK, null);
        assertEquals("已认证", activity.mTvReal.getText().toString());
        assertFalse(activity.mTvReal.isEnabled());

        // The goddess dialog's confirm needs real-person verification first: the server's text.
        click(activity.mTvGoddess);
        assertTrue(activity.resultDialog.isShowing());
        assertEquals("立即录制", confirmText(activity));
        click(activity.resultDialog.findViewById(R.id.tv_verify_confirm));
        assertEquals(activity.authenticateInfo.getAuditContent(), ShadowToast.getTextOfLatestToast());
        // The confirm stops at the toast and starts no screen.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void aPassedFaceCheckLetsTheGoddessApplicationOpenWithoutReopening() throws Exception {
        VerifyActivity activity = open("13800000002");
        click(activity.mTvReal);
        ShadowActivity.IntentForResult face = shadowOf(activity).getNextStartedActivityForResult();
        // Builds the face-check screen from the very Intent VerifyActivity started, then waits for
        // that screen's own authenticateInfo.
        FaceAuthenticationActivity check = Robolectric.buildActivity(FaceAuthenticationActivity.class, face.intent).setup().get();
        StubServerRule.waitUntil(() -> check.authenticateInfo != null);
        File photo = new File(check.getCacheDir(), "me.png");
        Files.write(photo.toPath(), new byte[1_000]);
        ArrayList<LocalMedia> picked = new ArrayList<>(List.of(new LocalMedia(photo.getPath(), "image/png", 1)));
        // Hands back a 1,000-byte photo as the picked result for request 18. The upload finishing
        // shows as a non-empty imgUrl.
        check.onActivityResult(18, Activity.RESULT_OK, new Intent().putExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        StubServerRule.waitUntil(() -> !check.authenticateInfo.getImgUrl().isEmpty());
        click(check.mTvStart);
        StubServerRule.waitUntil(() -> check.resultDialog.isShowing());
        click(check.resultDialog.findViewById(R.id.iv_verify_close));
        // Whatever result code closing the dialog left on the face check is handed to
        // VerifyActivity as the reply to its request.
        shadowOf(activity).receiveResult(face.intent, shadowOf(check).getResultCode(), null);

        click(activity.mTvGoddess);
        click(activity.resultDialog.findViewById(R.id.tv_verify_confirm));
        // After the passed check, the goddess confirm starts GoddessAuthenticationActivity in the
        // same VerifyActivity.
        Intent goddess = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoddessAuthenticationActivity.class.getName(), goddess.getComponent().getClassName());
    }

    @Test
    public void verifiedWomanAppliesAsGoddessAndIsThenUnderReview() {
        VerifyActivity activity = open("13800000004");
        // This account is already verified, so the real-person button starts disabled.
        assertEquals("已认证", activity.mTvReal.getText().toString());
        assertFalse(activity.mTvReal.isEnabled());

        click(activity.mTvGoddess);
        TextView hint = activity.resultDialog.findViewById(R.id.tv_verify_content);
        // The dialog body is authenticateInfo's goddess confirm text.
        assertEquals(activity.authenticateInfo.getGoddessConfirmTxt(), hint.getText().toString());
        click(activity.resultDialog.findViewById(R.id.tv_verify_confirm));
        ShadowActivity.IntentForResult goddess = shadowOf(activity).getNextStartedActivityForResult();
        // Started for a result with request code 18, carrying the video intro and goddessStatus 3.
        assertEquals(18, goddess.requestCode);
        Intent intent = goddess.intent;
        assertEquals(GoddessAuthenticationActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(activity.authenticateInfo.getGoddessVideoIntro(), intent.getStringExtra("goddessVideoIntro"));
        assertEquals(3, intent.getIntExtra("goddessStatus", 0));

        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        // A RESULT_OK reply switches the label to 审核中. After that, a goddess tap only shows a
        // toast and leaves the dialog closed.
        assertEquals("审核中", activity.mTvGoddess.getText().toString());
        activity.resultDialog.dismiss();
        click(activity.mTvGoddess);
        assertEquals("您的申请尚在审核中，请耐心等待！", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.resultDialog.isShowing());
    }

    @Test
    public void ineligibleUserIsToldAndConfirmOnlyAcknowledges() {
        VerifyActivity activity = open("13800000001");
        click(activity.mTvGoddess);
        // This account is refused with a toast. The dialog's confirm then only acknowledges and
        // starts nothing.
        assertEquals("您未满足女神认证申请条件！", ShadowToast.getTextOfLatestToast());
        assertEquals("知道了", confirmText(activity));
        click(activity.resultDialog.findViewById(R.id.tv_verify_confirm));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void goddessButtonFollowsTheStatus() {
        VerifyActivity activity = open("13800000002");
        int red = activity.getColor(R.color.red_F24179);
        int grey = activity.getColor(R.color.color_C8C8CC);
        // Each row holds a status code, the expected label and the expected color. For example,
        // code 2 gives 未通过 in grey, while -1 and 3 both give 去认证 in red.
        Object[][] cases = {{0, "审核中", red}, {1, "去更新", red}, {2, "未通过", grey}, {-1, "去认证", red},
                {3, "去认证", red}};
        for (Object[] c : cases) {
            // Rendering another code first (0 before code 2, and 2 before every other code) makes
            // each check see a change rather than a value left from the previous row.
            activity.renderGoddessStatus(2 == (int) c[0] ? 0 : 2);
            activity.renderGoddessStatus((int) c[0]);
            assertEquals(c[1], activity.mTvGoddess.getText().toString());
            assertEquals((int) c[2], activity.mTvGoddess.getCurrentTextColor());
        }
        // Any other code leaves the button as it was.
        activity.renderGoddessStatus(7);
        assertEquals("去认证", activity.mTvGoddess.getText().toString());
    }
}
