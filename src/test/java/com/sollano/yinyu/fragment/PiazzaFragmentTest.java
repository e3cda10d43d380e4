/*
 * Exercises PiazzaFragment, the plaza page, under Robolectric against the StubServerRule server:
 * the account check that sets PlazaClickListener's static restricted flag and message, the feed
 * child fragment, the filter and publish buttons, and hosting by type. open signs in, then either
 * builds MainActivity, which hosts the type 0 page under the "plaza" tag, or adds a new instance
 * of another type to a bare AppCompatActivity, storing the page in the piazza field the tests
 * read. The restriction statics are shared between tests, so allowThePlaza clears them first, and
 * a test that needs to see the flag change sets it to the opposite value beforehand.
 */
package com.sollano.yinyu.fragment;

import static com.sollano.yinyu.StubServerRule.login;
import static com.sollano.yinyu.StubServerRule.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.sollano.yinyu.R;
import com.sollano.yinyu.StubServerRule;
import com.sollano.yinyu.activity.MainActivity;
import com.sollano.yinyu.activity.PublishDynamicActivity;
import com.sollano.yinyu.widget.MainDialog;
import com.umeng.pro.PlazaClickListener;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PiazzaFragmentTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    /**
     * Set by each open call; a second open in a test replaces it.
     */
    private PiazzaFragment piazza;

    @Before
    public void allowThePlaza() {
        PlazaClickListener.restricted = false;
        PlazaClickListener.restrictedMessage = null;
    }

    /** Type 0 is the page MainActivity hosts; another type is hosted alone. */
    private PiazzaFragment open(String mobile, int type) {
        login(mobile);
        if (type == 0) {
            // setup runs the full lifecycle, so the page's account check starts here.
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            piazza = (PiazzaFragment) main.getSupportFragmentManager().findFragmentByTag("plaza");
            return piazza;
        }
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        piazza = PiazzaFragment.newInstance(type);
        // commitNow attaches the page at once, so its views can be read on return.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, piazza).commitNow();
        return piazza;
    }

    @Test
    public void pageShowsTheFeedTabChecksTheAccountAndItsButtonsFilterAndPublishOnceForFastTaps() {
        // Set true first so the wait below passes only once this account's check has cleared it.
        PlazaClickListener.restricted = true;
        open("13800000006", 0);
        waitUntil(() -> !PlazaClickListener.restricted);
        assertEquals("动态", piazza.mTabLayout.getTabAt(0).getText().toString());
        DynamicFragment feed = piazza.dynamicFragment;
        waitUntil(() -> feed.adapter != null && !feed.adapter.getData().isEmpty());
        // The feed is the page's first child fragment.
        assertSame(feed, piazza.getChildFragmentManager().getFragments().get(0));

        View filter = piazza.rootView.findViewById(R.id.iv_filter);
        // Both clicks come without the clock moving, so the second counts as a fast repeat and the
        // dismissed dialog stays hidden.
        piazza.onViewClicked(filter);
        assertTrue(feed.filterDialog.isShowing());
        feed.filterDialog.dismiss();
        piazza.onViewClicked(filter);
        assertFalse(feed.filterDialog.isShowing());

        // The same fast-tap guard lets only one PublishDynamicActivity start through; the next pop
        // finds none.
        piazza.onViewClicked(piazza.mIvPublish);
        piazza.onViewClicked(piazza.mIvPublish);
        ShadowActivity host = shadowOf(piazza.getActivity());
        assertEquals(PublishDynamicActivity.class.getName(), host.getNextStartedActivity().getComponent().getClassName());
        assertNull(host.getNextStartedActivity());
    }

    @Test
    public void restrictedAccountSeesTheMessageOnceAndRowsRefuseWithIt() {
        // This account's check sets the flag and message, and the page's MainDialog shows that
        // message.
        open("13800000005", 0);
        waitUntil(() -> PlazaClickListener.restricted);
        String msg = "您因多次违规发言，已被禁止进入广场";
        assertEquals(msg, PlazaClickListener.restrictedMessage);
        MainDialog dialog = piazza.mainDialog;
        assertTrue(dialog.isShowing());
        assertEquals(msg, dialog.tvMessage.getText().toString());
        // showDialog while the dialog is up creates no second dialog.
        piazza.showDialog("again");
        assertSame(dialog, ShadowDialog.getLatestDialog());

        DynamicFragment feed = piazza.dynamicFragment;
        waitUntil(() -> feed.adapter != null && !feed.adapter.getData().isEmpty());
        View row = feed.prlDynamic.getRecyclerView().findViewHolderForAdapterPosition(0).itemView;
        // Tapping the like area of the first row shows a new MainDialog with the same message, and
        // the like count stays 0.
        row.findViewById(R.id.rl_itemThree_give).performClick();
        Dialog refusal = ShadowDialog.getLatestDialog();
        assertNotSame(dialog, refusal);
        assertEquals(msg, ((MainDialog) refusal).tvMessage.getText().toString());
        assertEquals(0, feed.adapter.getData().get(0).getPlazaInfo().getLikeNum());
    }

    @Test
    public void otherCheckErrorsToastAndTypeOneHidesTheHeaderAndSkipsTheCheck() {
        // With an empty mobile the check fails with a different error, shown only as a toast; the
        // flag stays false.
        open("", 0);
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertFalse(PlazaClickListener.restricted);

        // Set true so that type 1 skipping the check shows as the flag still being true after its
        // feed loads.
        PlazaClickListener.restricted = true;
        open("13800000006", 1);
        // Type 1 hides the header row and the publish button.
        assertEquals(View.GONE, piazza.mLlDynamic.getVisibility());
        assertEquals(View.GONE, piazza.mIvPublish.getVisibility());
        waitUntil(() -> piazza.dynamicFragment.adapter != null && !piazza.dynamicFragment.adapter.getData().isEmpty());
        assertTrue(PlazaClickListener.restricted);
    }
}
