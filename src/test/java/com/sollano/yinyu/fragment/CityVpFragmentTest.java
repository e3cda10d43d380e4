/*
 * Drives the main screen's city page under Robolectric against the server run by StubServerRule,
 * and checks what its six CityVpFragment lists load, show and do on taps, events and load-more.
 * Each test first calls openCity, which builds MainActivity, switches to the city tab and waits
 * until each list holds its first page. The helpers tab, adapter, row and footer then reach into
 * one list by its kind number. The static CityFragment fields reset in setUp are shared by every
 * list, so a test that changes them must do so before openCity or before the reload it checks. The
 * test subscribes itself to the default EventBus to record SearchStatusBean posts, and
 * unsubscribes in tearDown before the activity is torn down.
 */
package com.sollano.yinyu.fragment;

import static com.sollano.yinyu.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.chad.library.adapter.base.BaseViewHolder;
import com.sollano.yinyu.R;
import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.activity.MainActivity;
import com.sollano.yinyu.activity.MemberCenterActivity;
import com.sollano.yinyu.activity.PersonalDetailsActivity;
import com.sollano.yinyu.activity.WebActivity;
import com.sollano.yinyu.adapter.CityUserListAdapter;
import com.sollano.yinyu.bean.AddBalckList;
import com.sollano.yinyu.bean.CityForestListBean;
import com.sollano.yinyu.bean.LocationBean;
import com.sollano.yinyu.bean.SearchStatusBean;
import com.sollano.yinyu.bean.UserInfo;
import com.sollano.yinyu.widget.FemaleStatusDialog;
import com.sollano.yinyu.widget.VisitorDialog;
import com.umeng.pro.DisplayUtils;
import com.umeng.pro.InterProcessKv;
import com.umeng.pro.UserCache;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The city page in the main screen against the server stand-in, signed in as a man who is not a
 * member; the stand-in pages the five other users three at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class CityVpFragmentTest {
    /**
     * The rule runs the server every request here goes to; login and waitUntil come from the same
     * class.
     */
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set only by openCity; tearDown skips the lifecycle teardown when a test never opened the
     * page.
     */
    private ActivityController<MainActivity> controller;
    /**
     * Found by openCity among the activity's fragments; every tab lookup goes through its child
     * fragment manager.
     */
    private CityFragment city;
    /**
     * Every SearchStatusBean posted while this instance is subscribed, in posting order; a test
     * that checks a later post clears it first.
     */
    private final List<SearchStatusBean> searchStatus = new ArrayList<>();

    @Before
    public void setUp() {
        // These statics outlive each test, so they are reset before login; online mode 0 makes
        // openCity expect three rows per list.
        CityFragment.onlineMode = 0;
        CityFragment.locationCode = "0";
        CityFragment.locationStatus = 0;
        StubServerRule.login("13800000001");
        // Subscribing before the page opens lets onSearchStatus catch the posts the page makes
        // while loading; EventBus refuses to register a class with no @Subscribe method.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the old instance would stay on the shared default bus and collect the
        // posts of later tests.
        EventBus.getDefault().unregister(this);
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * EventBus's default mode delivers on the posting thread, so main-thread posts arrive here in
     * posting order.
     */
    @Subscribe
    public void onSearchStatus(SearchStatusBean bean) {
        searchStatus.add(bean);
    }

    /** Opens the main screen on the city page and waits until every list shows its first page. */
    private void openCity() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.tv_tab_city).performClick();
        // Keeps the last CityFragment found; assertNotNull fails the test if the tab click added
        // none.
        for (androidx.fragment.app.Fragment f : controller.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof CityFragment) {
                city = (CityFragment) f;
            }
        }
        assertNotNull(city);
        // All six child fragments must exist before tab() can look them up by kind.
        waitUntil(() -> city.getChildFragmentManager().getFragments().size() == 6);
        for (int kind : new int[]{1, 3, 4, 5, 6, 7}) {
            // In online mode 1 every first page holds four rows rather than three, so each list
            // waits for 4.
            waitLoaded(kind, CityFragment.onlineMode == 1 ? 4 : 3);
        }
    }

    /**
     * Matches the kind against the ARG_IMAGE_RESOURCE argument each list fragment carries; any
     * kind other than 1, 3, 4, 5, 6 or 7 ends in the AssertionError.
     */
    private CityVpFragment tab(int kind) {
        for (androidx.fragment.app.Fragment f : city.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("ARG_IMAGE_RESOURCE") == kind) {
                return (CityVpFragment) f;
            }
        }
        throw new AssertionError("no tab " + kind);
    }

    private static CityUserListAdapter adapter(CityVpFragment f) {
        return (CityUserListAdapter) f.prlList.adapter;
    }

    private void waitLoaded(int kind, int rows) {
        CityVpFragment f = tab(kind);
        // Both the row count and the refresh state must settle; the idle afterwards runs the
        // main-looper work the load queued.
        waitUntil(() -> adapter(f).getData().size() == rows && !f.prlList.isRefreshing());
        idle();
    }

    private static void idle() {
        // Runs every task already due on the main looper without moving its clock, so delayed
        // tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void sleep() {
        try {
            // Gives the background request time between idle calls; 500 rounds of 10 ms bound the
            // toast wait near five seconds.
            Thread.sleep(10);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static long uid(CityForestListBean row) {
        return row.getUserInfo().getUid();
    }

    /**
     * The laid-out row at this position; load-more is turned off first, else the footer laid out
     * too would ask for the next page on its own.
     */
    private static View row(CityVpFragment f, int position) {
        f.prlList.setPushRefreshEnable(false);
        RecyclerView rv = f.prlList.getRecyclerView();
        // A fixed 480 by 4000 pixel size lays out every row of these short pages at once; a
        // position not laid out would give a null holder and throw.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The footer, bound as when it scrolls into view (which asks for more while load-more is on). */
    private static TextView footer(CityVpFragment f) {
        CityUserListAdapter a = adapter(f);
        // The footer is the adapter's last item, one past the data: with three rows loaded it sits
        // at position 3.
        int last = a.getItemCount() - 1;
        // Creating and binding a holder directly, with no layout pass, gives the footer the same
        // bind it gets on screen, including its load-more request.
        BaseViewHolder holder = a.createViewHolder(f.prlList.getRecyclerView(), a.getItemViewType(last));
        a.bindViewHolder(holder, last);
        return (TextView) holder.itemView;
    }

    /**
     * Each call pops the oldest start still recorded, so repeated calls return successive starts.
     */
    private Intent nextStarted() {
        return shadowOf(controller.get()).getNextStartedActivity();
    }

    @Test
    public void cityPageHostsOneListPerKindEachShowingItsFirstPage() {
        openCity();
        // Only the first tab label is checked; kind 5 uses a linear list in online mode 0.
        assertEquals(6, city.mTabLayout.getTabCount());
        assertEquals("推荐", city.mTabLayout.getTabAt(0).getText().toString());
        assertTrue(tab(5).prlList.getLayoutManager() instanceof LinearLayoutManager);
        // Kind 1's first page holds the first three of the five other users, in server order.
        assertEquals(Arrays.asList(10002L, 10003L, 10004L), Arrays.asList(uid(adapter(tab(1)).getData().get(0)),
                uid(adapter(tab(1)).getData().get(1)), uid(adapter(tab(1)).getData().get(2))));
        assertFalse(tab(1).prlList.getSwipeRefreshLayout().isRefreshing());
        // The first list keeps its page for the next start and reports the search state.
        assertEquals(3, UserCache.getInstance().getCachedCityList().size());
        // The first SearchStatusBean recorded carries searchShow 1.
        assertEquals(1, searchStatus.get(0).searchShow);
    }

    @Test
    public void loadMoreAppendsTheNextPageDropsRowsShownAndStopsAtTheEnd() {
        openCity();
        CityVpFragment f = tab(1);
        // Page 2 holds the last two of the five users, so the list grows from 3 to 5 with 10006
        // last, and the footer switches to its end text.
        f.prlList.onLoadMoreRequested();
        waitLoaded(1, 5);
        assertEquals(10006L, uid(adapter(f).getData().get(4)));
        assertEquals("没有更多了", footer(f).getText().toString());
        // A later page's rows already shown are dropped.
        CityForestListBean shown = adapter(f).getData().get(0);
        CityForestListBean fresh = new CityForestListBean();
        UserInfo user = new UserInfo();
        user.setUid(20001);
        fresh.setUserInfo(user);
        // setListData treats the list as a later page: shown is dropped since its uid is already
        // present, and 20001 is appended, so 5 + 1 = 6.
        f.setListData(new ArrayList<>(Arrays.asList(shown, fresh)));
        assertEquals(6, adapter(f).getData().size());
        assertEquals(20001L, uid(adapter(f).getData().get(5)));
        // Pull to refresh starts again from page 1.
        f.prlList.onRefresh();
        // A refresh replaces the five rows with page 1's three.
        waitLoaded(1, 3);
    }

    @Test
    public void failedLoadMoreStepsThePageBackAfterItsDelay() {
        openCity();
        CityVpFragment f = tab(1);
        // The real token is kept for the retry; the expired one makes the server refuse the page-2
        // request.
        String token = InterProcessKv.getString("token");
        InterProcessKv.putString("token", "expired");
        // Binding the footer here is what sends the page-2 request; the footer shows its loading
        // text.
        assertEquals("加载中…", footer(f).getText().toString());
        // The refusal is shown at once; the main clock stands still meanwhile.
        for (int i = 0; i < 500 && ShadowToast.getLatestToast() == null; i++) {
            idle();
            sleep();
        }
        assertNotNull(ShadowToast.getLatestToast());
        // The footer still shows loading because the failure waits on the main clock, which idle()
        // never moves.
        assertEquals("加载中…", footer(f).getText().toString());
        // Moving the main clock 1.5 s runs the delayed failure, which turns the footer into its
        // retry text.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        TextView retry = footer(f);
        assertEquals("加载失败，点击重试", retry.getText().toString());
        // The retry asks for page 2 again.
        InterProcessKv.putString("token", token);
        retry.performClick();
        // Binding the reset footer again, as scrolling would, sends page 2 again, now with the
        // real token, so the list reaches 5.
        footer(f);
        waitLoaded(1, 5);
    }

    @Test
    public void onlineModeShowsTwoColumnsAndTheBannerRowNavigates() {
        // Set before openCity so every list waits for four rows.
        CityFragment.onlineMode = 1;
        openCity();
        CityVpFragment f = tab(7);
        assertEquals(2, ((StaggeredGridLayoutManager) f.prlList.getLayoutManager()).getSpanCount());
        // Position 1 of kind 7 is a banner row of type "activity"; tapping it opens WebActivity
        // with a url ending in www/index.html.
        assertEquals("activity", adapter(f).getData().get(1).getBannerType());
        row(f, 1).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("www/index.html"));
        // In online mode 1 the online refresh reloads the online list only.
        tab(1).prlList.onLoadMoreRequested();
        f.prlList.onLoadMoreRequested();
        waitLoaded(1, 6);
        waitLoaded(7, 6);
        // In this mode the "login" string post reloads kind 7 alone, back to four rows, while kind
        // 1 keeps its six.
        EventBus.getDefault().post("login");
        waitLoaded(7, 4);
        assertEquals(6, adapter(tab(1)).getData().size());
    }

    @Test
    public void floatingIconShowsAnImageOrALoopingAnimationAndNavigates() {
        openCity();
        assertEquals(View.VISIBLE, tab(1).mIvBanner.getVisibility());
        // Kinds 1, 5 and 6 size their floating icon 48, 82 and 72 dp wide.
        assertEquals(DisplayUtils.dp2px(48), tab(1).mIvBanner.getLayoutParams().width);
        assertEquals(DisplayUtils.dp2px(82), tab(5).mIvBanner.getLayoutParams().width);
        assertEquals(DisplayUtils.dp2px(72), tab(6).mIvBanner.getLayoutParams().width);
        // The card (82 wide) and the holiday (72 wide) animations from the assets, set to loop
        // (Robolectric's animators run an endless repeat once more instead).
        for (int kind : new int[]{5, 6}) {
            // The composition is present only once the asset animation has loaded, so it is
            // awaited before its bounds are read.
            waitUntil(() -> tab(kind).mIvBanner.getComposition() != null);
            assertEquals(kind == 5 ? 82 : 72, tab(kind).mIvBanner.getComposition().getBounds().width());
            assertNotEquals(0, tab(kind).mIvBanner.getRepeatCount());
        }
        // Kind 1's image icon opens WebActivity.
        tab(1).mIvBanner.performClick();
        assertEquals(WebActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void newcomersAreLockedForVisitorsUntilTheyBecomeMembers() {
        openCity();
        CityVpFragment f = tab(6);
        // Kind 6 rows show a lock to this non-member; tapping one shows VisitorDialog instead of
        // the user's details.
        assertEquals(View.VISIBLE, row(f, 0).findViewById(R.id.tv_item_lock).getVisibility());
        row(f, 0).performClick();
        VisitorDialog dialog = (VisitorDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Confirming opens the member centre and dismisses the dialog.
        dialog.findViewById(R.id.tv_visitor_confirm).performClick();
        assertEquals(MemberCenterActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertFalse(dialog.isShowing());

        UserInfo me = UserCache.getInstance().getCachedUserInfo();
        // The cached user becomes a member; the pause and resume let the page pick this up, after
        // which the lock is gone and a tap opens the details.
        me.setIsVip(1);
        UserCache.getInstance().updateUserInfo(me);
        controller.pause().resume();
        idle();
        assertEquals(View.GONE, row(f, 0).findViewById(R.id.tv_item_lock).getVisibility());
        row(f, 0).performClick();
        assertEquals(PersonalDetailsActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void verifyIconOpensTheStatusDialog() {
        openCity();
        // Row 2 of kind 1 shows its verify icon while row 0's is gone; tapping it opens
        // FemaleStatusDialog with that row user's nickname.
        View verified = row(tab(1), 2).findViewById(R.id.iv_item_verify);
        assertEquals(View.GONE, row(tab(1), 0).findViewById(R.id.iv_item_verify).getVisibility());
        verified.performClick();
        FemaleStatusDialog dialog = (FemaleStatusDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("安然", ((TextView) dialog.findViewById(R.id.tv_status_nickname)).getText().toString());
    }

    @Test
    public void rowTapOpensTheUsersDetailsWithStartCodeAndType() {
        openCity();
        // Each triple is kind, startCode and type; for example kind 7 gives startCode 114 and type
        // -4.
        int[][] expected = {{1, 113, 1}, {3, 114, 1}, {7, 114, -4}};
        for (int[] e : expected) {
            row(tab(e[0]), 0).performClick();
            Intent details = nextStarted();
            assertEquals(PersonalDetailsActivity.class.getName(), details.getComponent().getClassName());
            // Row 0 of each of these lists is user 10002.
            assertEquals(10002, details.getIntExtra("uid", 0));
            assertEquals(e[1], details.getIntExtra("startCode", 0));
            assertEquals(e[2], details.getIntExtra("type", 0));
        }
    }

    /**
     * Posts the block result event the lists subscribe to; startCode tells which tabs it concerns,
     * as the test below shows.
     */
    private static void postBlock(boolean isBlack, int startCode) {
        AddBalckList event = new AddBalckList();
        event.isBlack = isBlack;
        event.startCode = startCode;
        EventBus.getDefault().post(event);
    }

    private int size(int kind) {
        return adapter(tab(kind)).getData().size();
    }

    @Test
    public void blockResultRemovesTheTappedRowOnTheTabsOfItsStartCode() {
        openCity();
        // Tapping row 1 of kind 1, user 10003, makes it the row a block result removes.
        row(tab(1), 1).performClick();
        // With isBlack false the list keeps all three rows.
        postBlock(false, 113);
        assertEquals(3, size(1));
        // A block with startCode 113 removes 10003, leaving 10002 and 10004.
        postBlock(true, 113);
        assertEquals(Arrays.asList(10002L, 10004L), Arrays.asList(uid(adapter(tab(1)).getData().get(0)),
                uid(adapter(tab(1)).getData().get(1))));
        assertEquals(3, size(3));
        // Kind 3 answers to startCode 114: tapping row 2, user 10004, then blocking leaves 10003
        // at index 1.
        row(tab(3), 2).performClick();
        postBlock(true, 114);
        assertEquals(2, size(3));
        assertEquals(10003L, uid(adapter(tab(3)).getData().get(1)));
        // Only the tab whose row was tapped loses it, whichever tab that is.
        assertEquals(3, size(4));
        // Kind 5 also answers to 114, yet only kind 5 loses its tapped row; kinds 3 and 1 stay at
        // two rows.
        row(tab(5), 0).performClick();
        postBlock(true, 114);
        assertEquals(2, size(5));
        assertEquals(2, size(3));
        assertEquals(2, size(1));
    }

    @Test
    public void onlineRefreshAndLocationEventsReloadTheirLists() {
        openCity();
        // Both lists grow to five rows so a reload shows as a drop back to three.
        for (int kind : new int[]{1, 7}) {
            tab(kind).prlList.onLoadMoreRequested();
            waitLoaded(kind, 5);
        }
        // LocationBean(true) reloads kind 7 alone; kind 1 keeps its five rows.
        EventBus.getDefault().post(new LocationBean(true));
        waitLoaded(7, 3);
        assertEquals(5, size(1));
        // In online mode 0 the "login" string post reloads kind 1.
        EventBus.getDefault().post("login");
        waitLoaded(1, 3);
        tab(1).prlList.onLoadMoreRequested();
        waitLoaded(1, 5);
        // LocationBean(false) also reloads kind 1.
        EventBus.getDefault().post(new LocationBean(false));
        waitLoaded(1, 3);
    }

    @Test
    public void chosenLocationShowsItsStripWhoseDeleteDropsIt() {
        openCity();
        // The chosen location is set on the shared statics before the reload that should use it.
        CityFragment.locationCode = "310106";
        CityFragment.selectedLocation = new CityFragment.LocationInfo("31.22", "121.44", "上海市静安区", "静安寺");
        tab(1).prlList.onLoadMoreRequested();
        tab(3).prlList.onLoadMoreRequested();
        waitLoaded(1, 5);
        waitLoaded(3, 5);
        // LocationBean(false) reloads both kinds 1 and 3 back to three rows.
        EventBus.getDefault().post(new LocationBean(false));
        waitLoaded(1, 3);
        waitLoaded(3, 3);
        // Only kind 1 shows the location strip, with the chosen place's name.
        assertEquals(View.VISIBLE, tab(1).mFlLocation.getVisibility());
        assertEquals("上海市静安区", tab(1).mTvLocation.getText().toString());
        assertEquals(View.GONE, tab(3).mFlLocation.getVisibility());

        // Cleared so index 0 is the post made by the delete.
        searchStatus.clear();
        // onClick is called directly with the delete icon; it hides the strip, resets locationCode
        // to "0" and posts locationShow 0.
        tab(1).onClick(tab(1).mFlLocation.findViewById(R.id.iv_deleteLocation));
        assertEquals(View.GONE, tab(1).mFlLocation.getVisibility());
        assertEquals("0", CityFragment.locationCode);
        assertEquals(0, searchStatus.get(0).locationShow);
    }
}
