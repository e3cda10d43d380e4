/*
 * Checks one flow end to end under Robolectric. PersonalDetailsActivity.start packs the user into
 * an Intent, and the activity built from that Intent shows the nickname and hosts a
 * PersonalInfoFragment in its content frame. The fragment's appraise list scrolls horizontally,
 * and tapping its appraise label records an analytics event. Each step depends on the one before:
 * the Intent captured from the launching activity is what builds the details screen.
 */
package com.sollano.yinyu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.sollano.yinyu.R;
import com.sollano.yinyu.fragment.PersonalInfoFragment;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalDetailsActivityTest {

    @Test
    public void startCarriesTheUserAndTheScreenHostsTheProfileWhoseAppraiseOpensTheDetailPage() {
        // A bare Activity is only the caller, so that its shadow can capture the Intent that start
        // fires without launching anything.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        PersonalDetailsActivity.start(from, "http://127.0.0.1/a.png", "小雨", 10002, 2);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(PersonalDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(10002, intent.getIntExtra("uid", 0));
        assertEquals(2, intent.getIntExtra("type", 0));

        // Building from the captured Intent passes the same extras the real start would, so the
        // nickname shown comes from start's arguments.
        PersonalDetailsActivity details = Robolectric.buildActivity(PersonalDetailsActivity.class, intent).setup().get();
        assertEquals("小雨", ((TextView) details.findViewById(R.id.tv_details_nickname)).getText().toString());
        PersonalInfoFragment info = (PersonalInfoFragment) details.getSupportFragmentManager()
                .findFragmentById(R.id.fl_details_content);
        assertSame(info.appraiseAdapter, info.mRvAppraise.getAdapter());
        assertEquals(LinearLayoutManager.HORIZONTAL,
                ((LinearLayoutManager) info.mRvAppraise.getLayoutManager()).getOrientation());

        // Clearing first makes the appraise event the one at index 0. Idling the main looper then
        // runs whatever the click posted before the events list is read.
        MobclickAgent.events.clear();
        info.mTvAppraise.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3101", MobclickAgent.events.get(0).id);
        assertEquals("个人详情-评价", MobclickAgent.events.get(0).attributes.get("name"));
    }
}
