/*
 * Drives PublishDynamicActivity through picking and uploading photos, the photo grid with its
 * trailing add tile, publishing, the throttle on the publish button, the fee tip, and the pay
 * dialog shown when a post must be paid for. Each test signs in a StubServer account through open,
 * then acts on the activity's fields. It also feeds callbacks directly: uploaded builds the list
 * an upload would return, and pickResult delivers a picker result. setUp resets MMKV, the
 * MethodThrottle call history and the recorded analytics events before each test, and tearDown
 * stops the StubServer, so no test sees another's state.
 */
package com.sollano.yinyu.activity;

import static com.sollano.yinyu.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.sollano.yinyu.R;
import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.bean.AppointmentInfo;
import com.sollano.yinyu.bean.LimitQueue;
import com.sollano.yinyu.bean.OSSImageBean;
import com.sollano.yinyu.bean.PhotoInfo;
import com.sollano.yinyu.bean.PublishBean;
import com.sollano.yinyu.bean.PublishVideoBean;
import com.sollano.yinyu.bean.respond.AppointmentRespondBean;
import com.sollano.yinyu.stubserver.StubServer;
import com.sollano.yinyu.widget.PayDialog;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.pro.ApiClient;
import com.umeng.pro.MethodThrottle;
import com.umeng.pro.PayConstants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class PublishDynamicActivityTest {
    /**
     * Set by open. A test that calls open again works on the newest instance.
     */
    private PublishDynamicActivity activity;

    @Before
    public void setUp() {
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // A fresh LimitQueue holds no earlier taps, so none counts toward the publish button's
        // throttle in this test.
        MethodThrottle.recentCalls = new LimitQueue<>(20);
        // Cleared so that event() finds only the events this test caused.
        MobclickAgent.events.clear();
    }

    @After
    public void tearDown() {
        StubServer.stop();
    }

    /** Signs in, opens the screen with the fee extra and waits for the photo grid's adapter. */
    private void open(String mobile, int fee) {
        // The mobile number picks the StubServer account. The tests rely on different numbers
        // getting different fee tips and pay dialogs.
        StubServerRule.signIn(mobile);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PublishDynamicActivity.class)
                .putExtra("fee", fee);
        activity = Robolectric.buildActivity(PublishDynamicActivity.class, intent).setup().get();
        // photoAdapter can be set after setup returns, so this polls for it before any tile is
        // tapped.
        waitUntil(() -> activity.photoAdapter != null);
    }

    /** Taps a view of the grid's tile at position (its photo or its delete badge). */
    private void tapTile(int position, int viewId) {
        // Idling first lets pending layout run. Without it findViewHolderForAdapterPosition can
        // return null, and the chained call then throws. The second idle runs what the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        activity.rcvPublishPhotos.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void publish(String content) {
        activity.etPublishInstruction.setText(content);
        // The click reads the text set just above. Idling delivers any toast at once, and callers
        // wait separately for server replies.
        activity.btPublilshSure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Feeds the upload callback n uploaded photos, as FileUploader does. */
    private void uploaded(int n, int failNum) {
        // Each bean gets its own url meet/k<i>.jpg and path /p<i>.jpg, so tests can tell where
        // each one landed in photoList. For example, n=2 gives /p0.jpg and /p1.jpg.
        List<OSSImageBean> results = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            OSSImageBean bean = new OSSImageBean();
            bean.setUrl("meet/k" + i + ".jpg");
            bean.setPath("/p" + i + ".jpg");
            results.add(bean);
        }
        // Calls the callback directly, as if an upload had finished. failNum is the count reported
        // as failed alongside the results.
        new PublishDynamicActivity.ImageUploadCallback(activity).onUploadResult(results, failNum);
    }

    private static LocalMedia media(File file, String mimeType) {
        // The media model comes from the MIME type, so image/jpeg and video/quicktime reach the
        // activity as different kinds.
        return new LocalMedia(file.getPath(), mimeType, PictureMimeType.chooseModelOf(mimeType));
    }

    private void pickResult(ShadowActivity.IntentForResult pick, LocalMedia... picked) {
        // Replies to the exact request the pick started, with RESULT_OK and the picked list under
        // EXTRA_RESULT_SELECTION.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent()
                .putExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(picked))));
    }

    @Test
    public void photosArePickedUploadedToTheFrontAndPreviewedWithoutTheAddTile() throws Exception {
        open("13800000001", 0);
        // An empty grid holds only the add tile.
        assertEquals(1, activity.photoAdapter.getItemCount());
        tapTile(0, R.id.iv_with_picture);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(909, pick.requestCode);
        // Request 909 allows 6 picks here because nothing is stored yet. Later the allowance is
        // six minus the photos already stored.
        assertEquals(6, pick.intent.getIntExtra("picker_max", 0));
        File a = new File(activity.getCacheDir(), "a.jpg");
        Files.write(a.toPath(), new byte[]{1, 2, 3});
        // The second file is gone, so only the first is stored and the failure is counted.
        pickResult(pick, media(a, "image/jpeg"), media(new File(activity.getCacheDir(), "gone.jpg"), "image/jpeg"));
        // Size 2 is the one stored photo plus the add tile at the end.
        waitUntil(() -> activity.photoList.size() == 2);
        assertEquals("有1张图片上传失败", ShadowToast.getTextOfLatestToast());
        assertEquals(a.getPath(), activity.photoList.get(0).getUrl());
        // The blur url is stored under the prefix meet/10001/ while the url stays the local path.
        assertTrue(activity.photoList.get(0).getImgBlurUrl().startsWith("meet/10001/"));
        assertEquals("add", activity.photoList.get(1).getHost());
        // No loading dialog is left showing once the results are in.
        assertFalse(activity.loadingDialog.isShowing());

        // Tapping a stored photo, not the add tile, opens the preview instead of the picker.
        tapTile(0, R.id.iv_with_picture);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        List<PhotoInfo> shown = (List<PhotoInfo>) preview.getSerializableExtra("photos");
        // The add tile is left out of what the preview gets, so one of the two grid entries is
        // passed on.
        assertEquals(1, shown.size());
        assertEquals(a.getPath(), shown.get(0).getUrl());
    }

    @Test
    public void aNonMp4VideoAbortsThePick() {
        open("13800000001", 0);
        tapTile(0, R.id.iv_with_picture);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        File dir = activity.getCacheDir();
        pickResult(pick, media(new File(dir, "a.jpg"), "image/jpeg"), media(new File(dir, "v.mov"), "video/quicktime"));
        assertEquals("视频仅支持mp4，请重选", ShadowToast.getTextOfLatestToast());
        // The pick is refused before any upload starts: loadingDialog was never created.
        assertNull(activity.loadingDialog);
    }

    @Test
    public void theAddTileLeavesAtSixPhotosAndComesBackWhenOneIsRemoved() {
        open("13800000001", 0);
        uploaded(2, 0);
        // Two photos plus the add tile.
        assertEquals(3, activity.photoList.size());
        tapTile(2, R.id.iv_with_picture);
        // Position 2 is the add tile. With two photos stored the picker may take 6 - 2 = 4 more.
        assertEquals(4, shadowOf(activity).getNextStartedActivityForResult().intent.getIntExtra("picker_max", 0));

        uploaded(4, 0);
        // Four more make six, and the add tile is removed rather than making a seventh entry.
        assertEquals(6, activity.photoList.size());
        assertFalse(activity.hasAddButton);
        // New uploads go to the front. The second batch's /p0.jpg is first, and the first batch's
        // /p1.jpg has been pushed back four places to the end.
        assertEquals("/p0.jpg", activity.photoList.get(0).getUrl());
        assertEquals("/p1.jpg", activity.photoList.get(5).getUrl());

        // Deleting one of six frees a slot, so the add tile returns at the end. The count stays
        // six: five photos plus the tile.
        tapTile(2, R.id.iv_with_picture_delete);
        assertEquals(6, activity.photoList.size());
        assertTrue(activity.hasAddButton);
        assertEquals("add", activity.photoList.get(5).getHost());
        assertEquals(6, activity.photoAdapter.getItemCount());

        // No photo stored: the list stays as it is.
        uploaded(0, 2);
        assertEquals("上传图片失败，请重试", ShadowToast.getTextOfLatestToast());
        assertEquals(6, activity.photoList.size());
    }

    @Test
    public void publishSendsContentKeysAndSwitchStatesThenFinishesWithResultOne() throws Exception {
        open("13800000006", 0);
        uploaded(2, 0);
        // One click on svPublishForbid; the stored post then reads back with commentStatus 0.
        activity.svPublishForbid.performClick();
        // The spaces around the text are trimmed before sending, so the stored content has none.
        publish("  周末去爬山  ");
        waitUntil(activity::isFinishing);
        // The activity finishes with result code 1, a custom code rather than RESULT_OK.
        assertEquals(1, shadowOf(activity).getResultCode());
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        AtomicReference<AppointmentRespondBean> page = new AtomicReference<>();
        // Reads the newest page of appointments through ApiClient to see what the publish stored.
        // The error handler does nothing, so a failed call leaves page null while waitUntil polls.
        ApiClient.getInstance().getAppointments(1, 0, "", 0).subscribe(page::set, e -> { });
        waitUntil(() -> page.get() != null);
        AppointmentInfo post = page.get().getList().get(0);
        assertEquals("周末去爬山", post.getPlazaInfo().getContent());
        // The image urls come back with a prefix, so only their tails are checked. They are the
        // two keys the upload returned, in upload order.
        assertTrue(post.getPlazaInfo().getImgList().get(0).endsWith("/meet/k0.jpg"));
        assertTrue(post.getPlazaInfo().getImgList().get(1).endsWith("/meet/k1.jpg"));
        assertEquals(0, post.getPlazaInfo().getCommentStatus());
    }

    @Test
    public void emptyOrSensitiveContentIsRefusedAndTheButtonComesBack() {
        open("13800000006", 0);
        // Whitespace alone counts as empty content, and the button is enabled again after the
        // refusal.
        publish("   ");
        assertEquals("请输入动态内容", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.btPublilshSure.isEnabled());
        // Moves the clock past the throttle, so the next tap isn't dropped as a repeat.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        publish("加我好友");
        assertEquals("发布失败，动态内容含有违规信息！", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.btPublilshSure.isEnabled());
        // Neither refusal creates a loading dialog.
        assertNull(activity.loadingDialog);
    }

    @Test
    public void thePublishButtonDropsATapInsideASecond() {
        open("13800000006", 0);
        publish("");
        // No time passes between the two taps, so the second is dropped and only one toast shows.
        publish("");
        assertEquals(1, ShadowToast.shownToastCount());
        // After two seconds a third tap is accepted again, and the toast count becomes 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        publish("");
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void theFeeTipFollowsTheGender() {
        // With fee 10 the tip uses vip_publish_tips for one account and certify_publish_tips for
        // the other. With fee 0 it is empty. Each open replaces activity.
        open("13800000001", 10);
        assertEquals(activity.getString(R.string.vip_publish_tips, 10), activity.tvPublilshCostTips.getText().toString());
        open("13800000002", 10);
        assertEquals(activity.getString(R.string.certify_publish_tips, 10), activity.tvPublilshCostTips.getText().toString());
        open("13800000002", 0);
        assertEquals("", activity.tvPublilshCostTips.getText().toString());
    }

    @Test
    public void aManWhoMustPayGetsMembershipOrCoinAndAnUnpaidOrderKeepsTheScreenOpen() {
        open("13800000001", 0);
        publish("第一条动态");
        // The pay dialog follows the server's reply, so the test polls for it. The publish button
        // is enabled again while the dialog shows.
        waitUntil(() -> activity.payDialog != null && activity.payDialog.isShowing());
        assertTrue(activity.btPublilshSure.isEnabled());
        assertEquals("发个动态", activity.payDialog.tvContent.getText().toString());
        assertEquals(activity.getString(R.string.vip_to_publish), activity.payDialog.tvAction.getText().toString());
        assertEquals("付费发布(10金币)", activity.payDialog.tvPay.getText().toString());
        assertEquals("让更多女士主动联系你", activity.payDialog.tvHint.getText().toString());

        activity.payDialog.tvAction.performClick();
        Intent member = shadowOf(activity).getNextStartedActivity();
        assertEquals(MemberCenterActivity.class.getName(), member.getComponent().getClassName());
        // The member center gets eventCode 10 and rechargeCode 88.
        assertEquals(10, member.getIntExtra("eventCode", 0));
        assertEquals(88, member.getIntExtra("rechargeCode", 0));

        activity.payDialog.tvPay.performClick();
        PayDialog pay = (PayDialog) ShadowDialog.getLatestDialog();
        assertEquals("解锁动态发布权限（次）", pay.tvTitle.getText().toString());
        assertEquals("10金币", pay.tvAmount.getText().toString());
        // Confirming starts a payment with no result status queued on PayTask. Event 80506 is then
        // recorded with PAY_CANCEL, and the test polls for it.
        pay.findViewById(R.id.tv_pay_dialog_confirm).performClick();
        waitUntil(() -> event("80506") != null);
        assertEquals(PayConstants.PAY_CANCEL, event("80506").attributes.get("result"));
        assertTrue(pay.tradeNo.startsWith("YY"));
        // An unpaid order leaves the screen open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void aPaidOrderFinishesWithResultOne() {
        open("13800000001", 0);
        publish("付费的动态");
        waitUntil(() -> activity.payDialog != null && activity.payDialog.isShowing());
        activity.payDialog.tvPay.performClick();
        // Queues 9000 as PayTask's next result before confirming. With it the activity finishes
        // with result code 1.
        PayTask.setNextResultStatus("9000");
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_pay_dialog_confirm).performClick();
        waitUntil(activity::isFinishing);
        assertEquals(1, shadowOf(activity).getResultCode());
    }

    @Test
    public void anUnverifiedWomanGetsVerificationOrCoin() {
        open("13800000002", 0);
        publish("女士的动态");
        waitUntil(() -> activity.payDialog != null && activity.payDialog.isShowing());
        assertEquals("认证女士权益", activity.payDialog.tvContent.getText().toString());
        assertEquals(activity.getString(R.string.verify_to_publish), activity.payDialog.tvAction.getText().toString());
        activity.payDialog.tvAction.performClick();
        Intent verify = shadowOf(activity).getNextStartedActivity();
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        // Verification gets eventCode 11, where the member center got 10.
        assertEquals(11, verify.getIntExtra("eventCode", 0));
    }

    @Test
    public void theServersContentTextsReplaceTheDefaults() {
        open("13800000001", 0);
        // Builds by hand a reply with pay set to 1 and hands it straight to PublishResultConsumer.
        // The dialog's action and hint texts then come from this bean's content instead of the
        // defaults.
        PublishBean bean = new PublishBean();
        bean.setPay(1);
        bean.setPaymentInfo(new PublishBean.PaymentInfoBean());
        PublishVideoBean.ContentBean content = new PublishVideoBean.ContentBean();
        content.setPayButton("开通会员");
        content.setButtonDesc("会员无限发布");
        bean.setContent(content);
        new PublishDynamicActivity.PublishResultConsumer(activity).accept(bean);
        assertEquals("开通会员", activity.payDialog.tvAction.getText().toString());
        assertEquals("会员无限发布", activity.payDialog.tvHint.getText().toString());
    }

    private static MobclickAgent.Event event(String id) {
        // Returns the first event with the id, or null when none is recorded yet. The scan holds
        // the list's lock because the payment event is awaited by polling and may be added during
        // a scan.
        synchronized (MobclickAgent.events) {
            for (MobclickAgent.Event e : MobclickAgent.events) {
                if (e.id.equals(id)) {
                    return e;
                }
            }
        }
        return null;
    }
}
