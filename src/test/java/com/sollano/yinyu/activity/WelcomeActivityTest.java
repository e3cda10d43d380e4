/*
 * Robolectric test of WelcomeActivity's guide pager for a logged-in user whose profile is
 * incomplete. It reads the first page's texts and the indicator dots, turns to the last page to
 * check the moving dot's margin and the button that appears there, then taps the button. The
 * button's routing relies on the stub server, so the test waits for the activity to finish before
 * reading the started intent.
 */
package com.sollano.yinyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sollano.yinyu.R;
import com.sollano.yinyu.StubServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    @Rule
    public StubServerRule server = new StubServerRule();

    @Test
    public void guideShowsItsPagesAndTheButtonRoutesAnIncompleteProfile() {
        // This seeded account has an unfinished profile, which is why the button below leads to
        // PerfectInfoActivity.
        StubServerRule.login("13800000003");
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        View page = activity.mViewPager.getChildAt(0);
        assertEquals("遇见心动的人", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("在广场发布动态，让有趣的人看见你",
                ((TextView) page.findViewById(R.id.tv_content)).getText().toString());
        assertEquals(3, activity.mIn_ll.getChildCount());
        assertEquals(View.INVISIBLE, activity.mButton.getVisibility());

        activity.mViewPager.setCurrentItem(2, false);
        // The moving dot's left margin is the page index times lightStep, so on page 2 it is 2 *
        // lightStep.
        assertTrue(activity.lightStep > 0);
        assertEquals(2 * activity.lightStep,
                ((RelativeLayout.LayoutParams) activity.mLight_dots.getLayoutParams()).leftMargin);
        assertEquals(View.VISIBLE, activity.mButton.getVisibility());

        activity.mButton.performClick();
        // Routing waits for the server's reply, so the test polls until the activity finishes.
        StubServerRule.waitUntil(activity::isFinishing);
        assertEquals(PerfectInfoActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
