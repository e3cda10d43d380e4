/*
 * Robolectric tests of DynamicAdapter as the plaza feed in DynamicFragment shows it, run against
 * the stub server from StubServerRule. Posts are either published on the server as seeded users
 * with publish, or built locally with post and swapped in with show. open logs in as the viewer
 * and hosts a new fragment in a bare activity, and row lays out the RecyclerView tall enough that
 * any row can be read. Each test checks one area: paging and filters, row binding, the photo grid,
 * likes, the comment gates, the row menu and the avatar tap. Which gate applies depends on the
 * viewer's gender, VIP and verification status.
 */
package com.sollano.yinyu.adapter;

import static com.sollano.yinyu.StubServerRule.login;
import static com.sollano.yinyu.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.sollano.yinyu.R;
import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.activity.AlbumPreviewActivity;
import com.sollano.yinyu.activity.MemberCenterActivity;
import com.sollano.yinyu.activity.PersonalDetailsActivity;
import com.sollano.yinyu.activity.ReportActivity;
import com.sollano.yinyu.bean.AppointmentInfo;
import com.sollano.yinyu.bean.PhotoInfo;
import com.sollano.yinyu.bean.PlazaInfo;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.bean.PublishBean;
import com.sollano.yinyu.fragment.DynamicFragment;
import com.sollano.yinyu.widget.InputTextMsgDialog;
import com.sollano.yinyu.widget.PersonalDetailPayDialog;
import com.umeng.pro.ApiClient;
import com.umeng.pro.PlazaClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class DynamicAdapterTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /** Seeded users: a VIP man, a verified woman, an unverified woman, a man who is not VIP. */
    public static final String VIP_MAN = "13800000006", WOMAN = "13800000004", NEW_WOMAN = "13800000002",
            MAN = "13800000001";

    public DynamicFragment fragment;

    @Before
    public void allowThePlaza() {
        // The flag is static, so it is set false before each test and does not keep a value from
        // an earlier one.
        PlazaClickListener.restricted = false;
    }

    /** Publishes a post (comments open) as this user; it is listed for a VIP man or verified woman. */
    public static int publish(String mobile, String content, String img) {
        login(mobile);
        AtomicReference<PublishBean> out = new AtomicReference<>();
        // Comment status 1 keeps comments open; an error is ignored, so a failing publish only
        // shows as the wait timing out.
        ApiClient.getInstance().publishPost(content, img, 1, 0).subscribe(out::set, e -> { });
        waitUntil(() -> out.get() != null);
        return out.get().getPlazaId();
    }

    /** Logs in as the viewer and opens the feed; returns once its first page is shown. */
    public DynamicFragment open(String mobile) {
        login(mobile);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        fragment = DynamicFragment.newInstance(0);
        // commitNow attaches the fragment at once, so its adapter exists before the wait below
        // reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        waitUntil(() -> !fragment.adapter.getData().isEmpty());
        return fragment;
    }

    /**
     * The row at this position, laid out tall enough for every row; load-more is turned off first,
     * else the footer bound too would ask for the next page on its own.
     */
    public View row(int position) {
        fragment.prlDynamic.setPushRefreshEnable(false);
        RecyclerView rv = fragment.prlDynamic.getRecyclerView();
        // 320 x 20000 px is tall enough that each row in these tests is bound and
        // findViewHolderForAdapterPosition is not null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 320, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void feedShowsPagesRefreshesFiltersAndReloadsATappedRow() {
        // Eleven posts make a first page of ten with one left over, plus the broadcast.
        for (int i = 1; i <= 11; i++) {
            publish(VIP_MAN, "post " + i, "");
        }
        open(WOMAN);
        // Newest first, ten a page; the broadcast is the oldest post.
        assertEquals(10, fragment.adapter.getData().size());
        assertEquals("post 11", text(row(0), R.id.tv_itemTwo_introduce));
        fragment.onLoadMore();
        // Page two brings the eleventh post and the broadcast, type 3, as item index 11.
        waitUntil(() -> fragment.adapter.getData().size() == 12);
        assertEquals(3, fragment.adapter.getData().get(11).getType());
        fragment.onRefresh();
        // A refresh drops back to the first page of ten.
        waitUntil(() -> fragment.adapter.getData().size() == 10);

        fragment.showFilterDialog();
        fragment.filterDialog.findViewById(R.id.rb_filter_woman).performClick();
        fragment.filterDialog.findViewById(R.id.tv_filter_confirm).performClick();
        // With the woman filter only WOMAN-side posts remain, here one, and the fragment records
        // gender 1.
        waitUntil(() -> fragment.adapter.getData().size() == 1);
        assertEquals(1, fragment.gender);

        AppointmentInfo before = fragment.adapter.getData().get(0);
        row(0).findViewById(R.id.ll_item).performClick();
        // Tapping a row reloads that post from the server, so the list holds a new object with the
        // same plazaId.
        waitUntil(() -> fragment.adapter.getData().get(0) != before);
        assertEquals(before.getPlazaInfo().getPlazaId(), fragment.adapter.getData().get(0).getPlazaInfo().getPlazaId());
    }

    /** A post held locally: by uid (gender 0 man, 1 woman), plaza type, with these photos. */
    public static AppointmentInfo post(long uid, int gender, int type, String... imgs) {
        UserInfo user = new UserInfo();
        user.setUid(uid);
        user.setGender(gender);
        user.setNickname("u" + uid);
        user.setVerifyStatus(1);
        PlazaInfo plaza = new PlazaInfo();
        // plazaId equals the uid, so tests can tell local posts apart; createTime is now, so the
        // row shows a fresh time.
        plaza.setPlazaId((int) uid);
        plaza.setType(type);
        plaza.setCommentStatus(1);
        plaza.setCreateTime(String.valueOf(System.currentTimeMillis()));
        plaza.setImgList(Arrays.asList(imgs));
        AppointmentInfo info = new AppointmentInfo();
        info.setType(type);
        info.setUserInfo(user);
        info.setPlazaInfo(plaza);
        return info;
    }

    public void show(AppointmentInfo... posts) {
        // Replaces the whole list, so local posts can be bound without going through the server.
        fragment.adapter.setNewData(new ArrayList<>(Arrays.asList(posts)));
    }

    public static int vis(View row, int id) {
        return row.findViewById(id).getVisibility();
    }

    public static int res(View row, int id) {
        // Compares the drawable's source resource id, so the test can check which icon was chosen
        // rather than comparing pixels.
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void rowBindsCityBadgesTimeContentAndCountsByTheRules() {
        open(WOMAN);
        AppointmentInfo goddess = post(20001, 1, 2);
        goddess.getUserInfo().setGoddessStatus(1);
        goddess.getPlazaInfo().setMeetCityName("上海");
        goddess.getPlazaInfo().setContent("hi");
        // Created 300 000 ms ago, i.e. 5 minutes, so the row reads "5分钟前".
        goddess.getPlazaInfo().setCreateTime(String.valueOf(System.currentTimeMillis() - 300_000));
        goddess.getPlazaInfo().setLikeStatus(1);
        goddess.getPlazaInfo().setLikeNum(3);
        goddess.getPlazaInfo().setCommentNum(2);
        goddess.getPlazaInfo().setIsComment(1);
        AppointmentInfo vipMan = post(20002, 0, 2);
        vipMan.getUserInfo().setIsVip(1);
        vipMan.getPlazaInfo().setCommentStatus(0);
        AppointmentInfo unverified = post(20003, 1, 2);
        // A woman with verifyStatus 0 gets no verify badge; a verified man in row 1 gets none
        // either.
        unverified.getUserInfo().setVerifyStatus(0);
        // uid 10004 is the viewer's own uid, so this row shows the self label and hides the VIP
        // icon even though isVip is 1.
        AppointmentInfo mine = post(10004, 1, 2);
        mine.getUserInfo().setIsVip(1);
        // Type 3 is the broadcast, whose row hides the menu, sex, VIP, verify and self views.
        show(goddess, vipMan, unverified, mine, post(10000, 1, 3));

        View r = row(0);
        assertEquals("上海", text(r, R.id.tv_location));
        assertEquals(R.mipmap.icon_woman, res(r, R.id.iv_itemone_sex));
        assertEquals(R.mipmap.icon_goddess, res(r, R.id.iv_item_verify));
        assertEquals(View.GONE, vis(r, R.id.iv_vip));
        assertEquals(View.GONE, vis(r, R.id.tv_item_self));
        assertEquals("5分钟前", text(r, R.id.tv_itemone_time));
        assertEquals("hi", text(r, R.id.tv_itemTwo_introduce));
        // No images, so the whole photo block is gone.
        assertEquals(View.GONE, vis(r, R.id.rl_photos));
        assertEquals("3", text(r, R.id.tv_itemThree_give));
        assertEquals(R.mipmap.btn_dianzan_per, res(r, R.id.iv_itemThree_give));
        assertEquals("2", text(r, R.id.tv_itemThree_discuss));
        assertEquals(R.mipmap.btn_pinglun_num, res(r, R.id.iv_itemThree_discuss));

        r = row(1);
        assertEquals(View.GONE, vis(r, R.id.tv_location));
        assertEquals(R.mipmap.icon_man, res(r, R.id.iv_itemone_sex));
        assertEquals(View.VISIBLE, vis(r, R.id.iv_vip));
        assertEquals(View.GONE, vis(r, R.id.iv_item_verify));
        assertEquals(View.GONE, vis(r, R.id.tv_itemTwo_introduce));
        // Zero likes show the word "赞" instead of a number; commentStatus 0 shows "已禁言" and
        // disables the comment button.
        assertEquals("赞", text(r, R.id.tv_itemThree_give));
        assertEquals("已禁言", text(r, R.id.tv_itemThree_discuss));
        assertFalse(r.findViewById(R.id.rl_itemThree_discuss).isEnabled());

        assertEquals(View.GONE, vis(row(2), R.id.iv_item_verify));
        r = row(3);
        assertEquals(View.VISIBLE, vis(r, R.id.tv_item_self));
        assertEquals(View.GONE, vis(r, R.id.iv_vip));
        r = row(4);
        for (int id : new int[]{R.id.iv_itemone_tip, R.id.iv_itemone_sex, R.id.iv_vip, R.id.iv_item_verify, R.id.tv_item_self}) {
            assertEquals(View.GONE, vis(r, id));
        }
    }

    /** Row width 290 px (320 screen less two 15 dp margins at 1x): 1, 2, 3 and 4-6 photo layouts. */
    @Test
    @SuppressWarnings("unchecked")
    public void photoGridIsSizedByCountAndATapPreviewsThatPhoto() {
        open(WOMAN);
        show(post(1, 0, 2, "a"), post(2, 0, 2, "a", "b"), post(3, 0, 2, "a", "b", "c"),
                post(4, 0, 2, "a", "b", "c", "d", "e", "f", "g"));
        // Width and height pairs per visible photo: one photo 190 x 298, two at 141 x 189, three
        // with the first 190 x 251 and two of 92 x 121, and from four up 91 x 91 each.
        int[][] sizes = {{190, 298}, {141, 189, 141, 189}, {190, 251, 92, 121, 92, 121}, new int[12]};
        // The seventh image of the last post gets no slot: six photo views exist, all shown at 91
        // x 91.
        Arrays.fill(sizes[3], 91);
        int[] photos = {R.id.iv_photo1, R.id.iv_photo2, R.id.iv_photo3, R.id.iv_photo4, R.id.iv_photo5, R.id.iv_photo6};
        for (int p = 0; p < sizes.length; p++) {
            View r = row(p);
            for (int i = 0; i < 6; i++) {
                View photo = r.findViewById(photos[i]);
                // Photo i is expected visible only when its width/height pair exists, i.e. i * 2
                // is within the array.
                if (i * 2 < sizes[p].length) {
                    assertEquals(View.VISIBLE, photo.getVisibility());
                    assertEquals(sizes[p][i * 2], photo.getLayoutParams().width);
                    assertEquals(sizes[p][i * 2 + 1], photo.getLayoutParams().height);
                } else {
                    assertEquals(View.GONE, photo.getVisibility());
                }
            }
        }
        // The third of three stacks under the second; in a grid it sits beside it.
        int[] rules = ((RelativeLayout.LayoutParams) row(2).findViewById(R.id.iv_photo3).getLayoutParams()).getRules();
        assertEquals(R.id.iv_photo2, rules[RelativeLayout.BELOW]);
        rules = ((RelativeLayout.LayoutParams) row(3).findViewById(R.id.iv_photo3).getLayoutParams()).getRules();
        assertEquals(R.id.iv_photo2, rules[RelativeLayout.RIGHT_OF]);

        // Tapping the third photo sends the whole list with position 2, so the preview opens at
        // "c".
        row(2).findViewById(R.id.iv_photo3).performClick();
        Intent preview = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(AlbumPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getIntExtra("position", 0));
        assertEquals("c", ((List<PhotoInfo>) preview.getSerializableExtra("photos")).get(2).getUrl());
    }

    @Test
    public void likeAndUnlikeFollowTheServerAndARefusalToasts() {
        int id = publish(VIP_MAN, "like me", "");
        open(WOMAN);
        View r = row(0);
        r.findViewById(R.id.rl_itemThree_give).performClick();
        // The count changes only after the server answers, hence the wait.
        waitUntil(() -> text(r, R.id.tv_itemThree_give).equals("1"));
        assertEquals(R.mipmap.btn_dianzan_per, res(r, R.id.iv_itemThree_give));
        // Bound again, the row keeps the count.
        fragment.adapter.notifyItemChanged(0);
        assertEquals("1", text(row(0), R.id.tv_itemThree_give));
        r.findViewById(R.id.rl_itemThree_give).performClick();
        waitUntil(() -> text(r, R.id.tv_itemThree_give).equals("赞"));
        assertEquals(R.mipmap.btn_dianzan, res(r, R.id.iv_itemThree_give));

        login(VIP_MAN);
        AtomicReference<Object> deleted = new AtomicReference<>();
        ApiClient.getInstance().deletePlaza(id).subscribe(deleted::set, deleted::set);
        waitUntil(() -> deleted.get() != null);
        login(WOMAN);
        // The post was deleted by its author, so the server refuses the like, the toast shows and
        // the count stays at "赞".
        r.findViewById(R.id.rl_itemThree_give).performClick();
        waitUntil(() -> "动态不存在或已删除".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("赞", text(r, R.id.tv_itemThree_give));
    }

    @Test
    public void commentGatesRefuseInOrderThenACleanCommentIsPosted() {
        publish(WOMAN, "her post", "");
        // Published last, so his post is row 0 and hers row 1 in a newest-first feed.
        publish(VIP_MAN, "his post", "");
        // A man who is not VIP: the pay dialog with the server's texts, its action the member center.
        open(MAN);
        // A man who is not VIP commenting on her post gets the pay dialog, whose texts come from
        // the server reply.
        row(1).findViewById(R.id.rl_itemThree_discuss).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() instanceof PersonalDetailPayDialog);
        PersonalDetailPayDialog pay = (PersonalDetailPayDialog) ShadowDialog.getLatestDialog();
        assertEquals("开通会员后即可评论动态", pay.tvContent.getText().toString());
        assertEquals("开通会员", pay.tvAction.getText().toString());
        pay.tvAction.performClick();
        ShadowActivity.IntentForResult member = shadowOf(fragment.getActivity()).getNextStartedActivityForResult();
        assertEquals(MemberCenterActivity.class.getName(), member.intent.getComponent().getClassName());
        // The low 16 bits hold the request code 108; Fragment.startActivityForResult uses the
        // upper bits for its own routing.
        assertEquals(108, member.requestCode & 0xffff);
        shadowOf(fragment.getActivity()).clearNextStartedActivities();

        // A woman not verified: the verify tip.
        open(NEW_WOMAN);
        // An unverified woman is stopped before the comment box by an alert whose positive button
        // opens VerifyActivity with eventCode 9.
        row(0).findViewById(R.id.rl_itemThree_discuss).performClick();
        AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("完成真人认证后才可以评论哦", shadowOf(tip).getMessage().toString());
        tip.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent verify = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals("com.sollano.yinyu.activity.VerifyActivity", verify.getComponent().getClassName());
        assertEquals(9, verify.getIntExtra("eventCode", 0));

        // Another woman's program post is refused to a woman.
        open(WOMAN);
        // A local type 1 post by another woman goes first; the server post by the VIP man follows
        // as row 1.
        show(post(20001, 1, 1), fragment.adapter.getData().get(0));
        row(0).findViewById(R.id.rl_itemThree_discuss).performClick();
        assertEquals("不能评论其他女士的节目哦~", ShadowToast.getTextOfLatestToast());

        View r = row(1);
        r.findViewById(R.id.rl_itemThree_discuss).performClick();
        InputTextMsgDialog input = (InputTextMsgDialog) ShadowDialog.getLatestDialog();
        // This text is rejected before sending: the toast shows and the dialog stays open.
        input.etInput.setText("加我微信");
        input.findViewById(R.id.tv_input_send).performClick();
        assertEquals("发布失败，评论含有违规信息！", ShadowToast.getTextOfLatestToast());
        assertTrue(input.isShowing());
        input.etInput.setText("你好");
        input.findViewById(R.id.tv_input_send).performClick();
        assertFalse(input.isShowing());
        // A clean comment closes the dialog, and the count turns to 1 once the server confirms it.
        waitUntil(() -> text(r, R.id.tv_itemThree_discuss).equals("1"));
        assertEquals(R.mipmap.btn_pinglun_num, res(r, R.id.iv_itemThree_discuss));
        // Bound again (scrolled away and back), the row still shows the comment.
        fragment.adapter.notifyItemChanged(1);
        assertEquals("1", text(row(1), R.id.tv_itemThree_discuss));
        assertEquals(R.mipmap.btn_pinglun_num, res(row(1), R.id.iv_itemThree_discuss));
    }

    @Test
    public void rowMenuTogglesCommentsAndDeletesOwnPostsAndReportsOthers() {
        publish(WOMAN, "her post", "");
        publish(VIP_MAN, "mine", "");
        open(VIP_MAN);
        View r = row(0);
        // On the viewer's own post the menu offers the comment toggle and delete.
        r.findViewById(R.id.iv_itemone_tip).performClick();
        DynamicAdapter adapter = fragment.adapter;
        assertTrue(adapter.popupWindow.isShowing());
        assertEquals("禁止评论", adapter.tvPopupText.getText().toString());
        assertEquals("删除动态", adapter.tvPopupDelete.getText().toString());
        adapter.tvPopupText.performClick();
        waitUntil(() -> text(r, R.id.tv_itemThree_discuss).equals("已禁言"));
        assertEquals("已关闭评论", ShadowToast.getTextOfLatestToast());
        // The toggle label flips so the next tap reopens comments.
        assertEquals("允许评论", adapter.tvPopupText.getText().toString());

        // The delete does not rest on a row-tap listener.
        adapter.setItemClickListener(null);
        r.findViewById(R.id.iv_itemone_tip).performClick();
        adapter.tvPopupDelete.performClick();
        // Three items before the delete: her post, his post and the broadcast.
        waitUntil(() -> adapter.getData().size() == 2);
        assertEquals("删除动态成功", ShadowToast.getTextOfLatestToast());

        View other = row(0);
        other.findViewById(R.id.iv_itemone_tip).performClick();
        // On someone else's post the menu only offers an anonymous report and hides delete.
        assertEquals("匿名举报", adapter.tvPopupText.getText().toString());
        assertEquals(View.GONE, adapter.tvPopupDelete.getVisibility());
        adapter.tvPopupText.performClick();
        Intent report = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report carries the poster's uid, 10004 for WOMAN, and the post's plazaId.
        assertEquals(10004, report.getIntExtra("uid", 0));
        assertEquals(adapter.getData().get(0).getPlazaInfo().getPlazaId(), report.getIntExtra("plazaId", 0));
    }

    @Test
    public void avatarOpensOppositeGenderDetailsAndToastsOtherwise() {
        publish(VIP_MAN, "his post", "");
        publish(WOMAN, "her post", "");
        open(WOMAN);
        // Row 0 is the viewer's own post, row 1 his, and row 2 the broadcast, which only toasts.
        row(0).findViewById(R.id.iv_itemone_userIcon).performClick();
        assertEquals("这是自己发布的动态哟~", ShadowToast.getTextOfLatestToast());
        row(2).findViewById(R.id.iv_itemone_userIcon).performClick();
        assertEquals("这是官方广播哟~", ShadowToast.getTextOfLatestToast());
        row(1).findViewById(R.id.iv_itemone_userIcon).performClick();
        Intent details = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(10006, details.getIntExtra("uid", 0));
        assertEquals("大卫", details.getStringExtra("nickname"));
        // The details screen gets the poster's uid, nickname and a type of 2.
        assertEquals(2, details.getIntExtra("type", 0));

        show(post(20001, 1, 2));
        // A woman tapping another woman's avatar is refused with a toast instead of opening the
        // details screen.
        row(0).findViewById(R.id.iv_itemone_userIcon).performClick();
        assertEquals("抱歉，不能查看其他女士的资料", ShadowToast.getTextOfLatestToast());
    }
}
